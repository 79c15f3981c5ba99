/*
 * Describes one drawing in the gallery, together with its backup state.
 */
package com.dalvavel.concepts.storage.model

data class GalleryDrawing(
    override val id: GalleryId,
    override val name: String,
    override val createdDate: String,
    override val modifiedDate: String,
    val backupState: DrawingBackupState = DrawingBackupState.Unknown
) : GalleryItem(id, name, createdDate, modifiedDate) {
    /**
     * The modified date serves as the version, so equal modified dates give equal versions.
     */
    val versionId get() = modifiedDate
}
