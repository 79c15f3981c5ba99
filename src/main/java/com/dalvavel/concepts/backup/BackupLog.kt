package com.dalvavel.concepts.backup

import com.dalvavel.concepts.iso8601Format
import com.dalvavel.concepts.storage.db.DbGalleryBackup
import com.dalvavel.concepts.storage.db.GalleryBackupDao

import java.util.Date

/**
 * Maintains track of backed up files and their versions.
 * @param backupDao where we write the information
 * @param timeStampCreator creates a string representation of the backup time. By default we
 * use ISO8601 representation of the current date.
 */
class BackupLog(private val backupDao: GalleryBackupDao,
                private val timeStampCreator: () -> String = { Date().iso8601Format() }) {

    suspend fun isBackedUp(fileVersion: BackupFileVersion): Boolean {
        // A missing record gives null, which never equals the version string, so a file that was
        // never logged reads as not backed up.
        return backupDao.getDrawing(fileVersion.id.stringValue)?.version == fileVersion.version
    }

    // The timestamp is taken when this is called, not when the backup itself happened.
    suspend fun setBackedUp(backupFile: BackupFileVersion) {
        backupDao.setDrawing(DbGalleryBackup(
            uuid = backupFile.id.stringValue,
            version = backupFile.version,
            backupDateIso = timeStampCreator()))
    }

    suspend fun clear() {
        backupDao.clear()
    }
}
