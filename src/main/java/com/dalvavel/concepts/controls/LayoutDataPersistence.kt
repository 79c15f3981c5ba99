/*
 * Loads and saves the workspace layout as JSON through the given loader and saver functions.
 * Loading checks the string's format: the controls-positions shape is migrated, one recognised
 * shape yields null, and anything else is read as snake-case LayoutData and upgraded where needed.
 * Any parse failure also yields null. Saving always stamps the current version.
 */
package com.dalvavel.concepts.controls

import com.google.gson.Gson
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.controls.archive.ControlsPositions
import com.dalvavel.concepts.extensions.round

class LayoutDataPersistence(
    private val defaultGson: Gson,
    private val snakeCaseGson: Gson,
    private val loader: () -> String,
    private val saver: (String) -> Unit
) {
    fun loadLayoutData(screenHeight: Int): LayoutData? {
        val string = loader()

        try {
            // Order matters: a string that passes the controls-positions check takes that path
            // even if it also contains the keys isWindows looks for.
            return when {
                isControlsPositionsFormat(string) -> WorkspaceMigration.toLayoutData(
                    defaultGson.fromJson(
                        string,
                        ControlsPositions::class.java
                    ), screenHeight
                )

                isWindows(string) -> null
                else -> {
                    val layoutData = snakeCaseGson.fromJson(string, LayoutData::class.java)

                    // Without a stored objects corner, the objects are reset to defaults and the
                    // version-1 zoom scaling below is skipped.
                    return if (layoutData.objects?.corner != null) {
                        if (layoutData.version == 1) {
                            // Version-1 zoom levels are scaled by 1.5 before rounding, so a stored
                            // 1.0 becomes 1.5.
                            layoutData.copy(
                                version = LayoutData.Version,
                                toolWheel = layoutData.toolWheel.copy(
                                    zoomLevel = layoutData.toolWheel.zoomLevel.times(1.5f).round(2)
                                        .toFloat()
                                )
                            )
                        } else layoutData
                    } else layoutData.copy(
                        objects = WorkspaceMigration.defaultObjectsPosition()
                    )
                }
            }
        } catch (e: Exception) {
            // Unreadable layout data is treated as absent
        }

        return null
    }

    private fun isControlsPositionsFormat(json: String): Boolean =
        json.contains("toolWheelPosition", ignoreCase = true)

    private fun isWindows(json: String): Boolean {
        return json.contains("ToolWheelOffset") || json.contains("IsLayersMenuOpen")
    }

    fun saveLayoutData(layoutData: LayoutData) {
        val json = snakeCaseGson.toJson(layoutData.copy(version = LayoutData.Version))
        saver.invoke(json)
    }

}
