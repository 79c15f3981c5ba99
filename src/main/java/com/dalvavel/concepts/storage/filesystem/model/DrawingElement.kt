/*
 * Models drawing-filesystem entries as a sealed set of two kinds, folders and drawings, so a
 * `when` over them can be exhaustive; each kind overrides the shared id, name and date fields.
 */
package com.dalvavel.concepts.storage.filesystem.model

sealed class DrawingElement(
    open val uid: String,
    open val name: String,
    open val createdDate: String,
    open val modifiedDate: String
) {
    /**
     * Adds a description; dates stay unparsed strings.
     */
    data class Folder(
        override val uid: String,
        override val name: String,
        val description: String,
        override val createdDate: String,
        override val modifiedDate: String
    ) : DrawingElement(uid, name, createdDate, modifiedDate)

    /**
     * Adds a size held as a Long.
     */
    data class Drawing(
        override val uid: String,
        override val name: String,
        override val createdDate: String,
        override val modifiedDate: String,
        val size: Long
    ) : DrawingElement(uid, name, createdDate, modifiedDate)
}
