package com.dalvavel.concepts.backup

import com.dalvavel.concepts.storage.model.GalleryId

/**
 * The state of specific a backup file - includes its [GalleryId] identifier and also a version string.
 * @param id of the backup
 * @param version string of the backed up file.
 */
data class BackupFileVersion(val id: GalleryId, val version: String)
