/*
 * Runs the storage migrations for the gallery. A first install only gets a default folder. An
 * existing install has its legacy data scanned, and the migration runs only when that scan finds
 * something.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.gallery.migration.InternalFileStorageMigration
import com.dalvavel.concepts.gallery.migration.MigrationIdsToNames
import com.dalvavel.concepts.storage.DrawingFileStorage
import com.dalvavel.concepts.storage.Versioning
import com.dalvavel.concepts.storage.model.LastDrawing

class Migrations(
    private val versioning: Versioning,
    private val drawingFileStorage: DrawingFileStorage,
    private val lastDrawing: LastDrawing,
    private val newFileStorageMigration: InternalFileStorageMigration,

    private val defaultDrawingName: String,
    private val defaultFolderName: String,
) {
    suspend fun runMigrations() {
        // If this is a first install, there is nothing to migrate
        if (versioning.isFirstInstall) {
            newFileStorageMigration.createDefaultFolder()
            return
        }

        // The migration object is built on each call. migrate runs only when scanLegacy returns
        // true, so a false scan skips the migration entirely.
        MigrationIdsToNames(
            drawingFileStorage,
            newFileStorageMigration,
            lastDrawing,
            defaultDrawingName,
            defaultFolderName,
        ).takeIf { it.scanLegacy() }?.migrate()
    }
}
