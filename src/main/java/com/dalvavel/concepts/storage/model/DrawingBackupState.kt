/*
 * Enumerates backup states for a gallery drawing; GalleryDrawing defaults to Unknown.
 */
package com.dalvavel.concepts.storage.model

enum class DrawingBackupState {
    Unknown,
    BackupNotActive,
    NotBackedUp,
    BackingUp,
    BackedUp
}
