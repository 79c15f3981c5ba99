/*
 * A legacy gallery drawing whose versionId simply reuses the modified date string.
 */
package com.dalvavel.concepts.model

data class LegacyGalleryDrawing(
    override val id: String,
    override val name: String,
    override val createdDate: String,
    override val modifiedDate: String
) : LegacyGalleryItem(id, name, createdDate, modifiedDate) {
    val versionId: String = modifiedDate
}
