/*
 * Tracks the last open drawing, reading and writing it through injected callbacks keyed by the
 * string constants. The constructor loads the project source and drawing id once into properties
 * that only this class can set.
 */
package com.dalvavel.concepts.storage.model

class LastDrawing(
    loadString: (String) -> String,
    private val saveString: (String, String) -> Unit,
    loadInt: (String) -> Int,
    private val saveInt: (String, Int) -> Unit
) {
    companion object {
        const val keyOldDrawingId = "openDrawingId"
        const val keyDrawingId = "openPersistentDrawingId"
        const val keyProjectSource = "openProjectSource"
    }

    var autoOpenProjectSource = loadInt(keyProjectSource)
        private set
    var autoOpenDrawingId = loadString(keyDrawingId)
        private set

    /**
     * Both parts must be set: a negative source, such as the -1 left by clearing, or an empty id,
     * yields false.
     */
    val gotAutoOpenDrawing: Boolean
        get() = autoOpenProjectSource >= 0 && autoOpenDrawingId.isNotEmpty()

    fun clearLastOpenDrawing() {
        autoOpenProjectSource = -1
        autoOpenDrawingId = ""
        saveInt(keyProjectSource, autoOpenProjectSource)
        saveString(keyDrawingId, autoOpenDrawingId)
        // Also clear the legacy drawing id.
        saveString(keyOldDrawingId, "")
    }

    /**
     * Writes storage only; this instance's loaded properties keep their old values.
     */
    fun saveLastOpenDrawing(projectSourceOrdinal: Int, persistentDrawingId: String) {
        saveInt(keyProjectSource, projectSourceOrdinal)
        saveString(keyDrawingId, persistentDrawingId)
    }
}
