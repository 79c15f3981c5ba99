/*
 * Helpers for moving legacy projects and drawings into folders under a root directory. Each
 * suspend method switches to the IO dispatcher. They check whether names exist, pick free names
 * through UniqueNameCreator, rename files into place and write a notes file for each moved
 * project. createDefaultFolder also records the new folder as the current project in user
 * preferences.
 */
package com.dalvavel.concepts.gallery.migration

import com.dalvavel.concepts.UniqueNameCreator
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class InternalFileStorageMigration(
    private val rootFolder: String,
    val defaultFolderName: String,
    private val userPreferences: UserPreferences,
    private val galleryRepository: GalleryRepository
) {

    suspend fun createDefaultFolder() {
        // Creates the default folder in the private local gallery and remembers it as the current source and project.
        withContext(Dispatchers.IO) {
            val defaultFolderId = galleryRepository.createFolder(
                ProjectSource.LocalPrivate, GalleryId(ProjectSource.LocalPrivate), defaultFolderName, ""
            )
            // The enum's ordinal is persisted, so reordering ProjectSource would change what
            // stored values mean.
            userPreferences.saveSourceId(ProjectSource.LocalPrivate.ordinal)
            userPreferences.saveProjectId(defaultFolderId.stringValue)
        }
    }

    suspend fun projectExists(name: String) = withContext(Dispatchers.IO) {
        File("$rootFolder/$name").exists()
    }

    suspend fun drawingExists(projectName: String, drawingName: String) = withContext(Dispatchers.IO) {
        val file = File("$rootFolder/$projectName/$drawingName.concepts")
        // Empty drawing files count as missing.
        file.exists() && file.length() > 0
    }

    suspend fun moveProject(notes: String, legacyFilePath: String, newFolderPath: String): Boolean {
        return withContext(Dispatchers.IO) {
            // renameTo reports failure by returning false, not by throwing, so the result is
            // checked.
            val ok = File(legacyFilePath).renameTo(File(newFolderPath))
            if (ok) {
                // create notes file
                val file = File("${newFolderPath}Notes.txt")
                file.createNewFile()
                // Overwrites any existing notes file, since createNewFile's result is ignored.
                file.writeText(notes)
            } else {
                Timber.e("migration failed to rename $legacyFilePath to $newFolderPath")
            }
            ok
        }
    }

    suspend fun moveDrawing(legacyFilePath: String, newFilePath: String) = withContext(Dispatchers.IO) {
        File(legacyFilePath).renameTo(File(newFilePath))
    }

    suspend fun findUniqueFolderName(name: String) = withContext(Dispatchers.IO) {
        // listFiles returns null for a missing or unreadable root, which is treated as no existing
        // names. Only directories are compared.
        UniqueNameCreator(File(rootFolder).listFiles()?.filter { it.isDirectory }?.map { it.name }?.toSet() ?: setOf()).create(name)
    }

    suspend fun findUniqueDrawingName(projectName: String, name: String) = withContext(Dispatchers.IO) {
        // Strips the extension so drawing names are compared without ".concepts". Subdirectories
        // are ignored.
        val uniqueName = UniqueNameCreator(File("$rootFolder/$projectName").listFiles()?.filterNot { it.isDirectory }?.map { it.name.removeSuffix(".concepts") }?.toSet() ?: setOf()).create(name)
        uniqueName
    }

}
