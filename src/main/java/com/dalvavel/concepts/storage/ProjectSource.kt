/*
 * Lists the places where projects can live, with flags for deleting, drag export and creating.
 * Trash is the only source that allows neither delete nor create.
 */
package com.dalvavel.concepts.storage

enum class ProjectSource(
    val isDeletable: Boolean,
    val supportsDragToExport: Boolean,
    val supportsCreate: Boolean
) {
    LocalPrivate(isDeletable = true, supportsDragToExport = true, supportsCreate = true),
    LocalPublic(isDeletable = true, supportsDragToExport = true, supportsCreate = true),
    GDrive(isDeletable = true, supportsDragToExport = true, supportsCreate = true),
    Trash(isDeletable = false, supportsDragToExport = true, supportsCreate = false);

    /**
     * Every returned string except "Trash" differs from its constant's name.
     */
    fun id(): String {
        return when(this) {
            LocalPrivate -> "Private"
            LocalPublic -> "Public"
            GDrive -> "GoogleDrive"
            Trash -> "Trash"
        }
    }
}
