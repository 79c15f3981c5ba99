package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.db.DbGalleryIdMapping
import com.dalvavel.concepts.storage.db.GalleryIdMappingDao
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.IdGenerator
import com.dalvavel.concepts.storage.model.GalleryId

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

import timber.log.Timber

/**
 * Converts Gallery ids to File System ids and vice versa.
 */
@Singleton
class GalleryIdMapper @Inject constructor(
    internal val idMappingDao: GalleryIdMappingDao,
    private val idGenerator: IdGenerator
) {

    /**
     * Converts roots to mappings so the Gallery knows what the storage ids
     * map to on its return.
     * **Must be called before loading gallery**
     */
    suspend fun initialiseRoots(
        fileSystemIds: List<FileSystemId>
    ) = withContext(Dispatchers.IO) {
        // This method must be called before everything else so no need to delete all
        fileSystemIds.forEach {
            // Each root's gallery id is built from its source alone, so each source has one root
            // id.
            val galleryId = GalleryId(it.source)
            idMappingDao.set(
                DbGalleryIdMapping(
                    uuid = galleryId.stringValue,
                    fileSystemSource = it.source,
                    fileSystemId = it.stringId,
                    isDrawing = false
                )
            )
        }
    }

    /** Finds a gallery id in the database */
    suspend fun getFileSystemId(galleryId: GalleryId): FileSystemId? = withContext(Dispatchers.IO) {
        idMappingDao.getFromGalleryId(galleryId.stringValue)?.let {
            // Roots from initialiseRoots are always stored with isDrawing false, so they come back
            // as Folder.
            if (it.isDrawing) {
                FileSystemId.Drawing(it.fileSystemSource, it.fileSystemId)
            } else {
                FileSystemId.Folder(it.fileSystemSource, it.fileSystemId)
            }
        }
    }

    /**
     * Creates a new gallery ud if it is not in the db or returns what is in the db
     */
    suspend fun getGalleryId(
        fileSystemId: FileSystemId
    ): GalleryId = withContext(Dispatchers.IO) {
        // The lookup uses only stringId, not source, and an existing uuid is reused so gallery ids
        // stay stable.
        idMappingDao.getFromFileSystemId(
            fileSystemId.stringId
        )?.uuid?.let { return@withContext GalleryId(it) }

        val galId = idGenerator.createNewId(fileSystemId.stringId)
        idMappingDao.set(
            DbGalleryIdMapping(
                uuid = galId,
                fileSystemSource = fileSystemId.source,
                fileSystemId = fileSystemId.stringId,
                isDrawing = fileSystemId is FileSystemId.Drawing
            )
        )
        return@withContext GalleryId(galId)
    }

    /**
     * Move either a drawing or a folder to newFileSystemId; a null id removes the mapping
     */
    suspend fun change(gallery: GalleryId, newFileSystemId: FileSystemId?) = withContext(
        Dispatchers.IO
    ) {
        when (newFileSystemId) {
            is FileSystemId.Drawing -> changeDrawing(gallery, newFileSystemId)
            is FileSystemId.Folder -> changeFolder(gallery, newFileSystemId)
            // Only this gallery id's row is deleted; children keep their mappings.
            null -> {
                idMappingDao.delete(gallery.stringValue)
            }
        }
    }

    /**
     * Removes fileSystemId from the gallery
     */
    suspend fun remove(newFileSystemId: FileSystemId) = withContext(Dispatchers.IO) {
        idMappingDao.deleteFsid(newFileSystemId.source, newFileSystemId.stringId)
    }

    /**
     * Removes fileSystemId and its children from the gallery
     */
    suspend fun removeAll(newFileSystemId: FileSystemId) = withContext(Dispatchers.IO) {
        // The item's own entry is removed, then the pattern matches every stored id in this source
        // that starts with stringId plus "/", so entries for children are removed too.
        idMappingDao.deleteFsid(newFileSystemId.source, newFileSystemId.stringId)
        idMappingDao.deleteAllFsid(
            newFileSystemId.source,
            "${newFileSystemId.stringId}/%",
        )
    }

    /**
     * Only local sources are included.
     */
    fun getAllDrawingsFlow(): Flow<List<DbGalleryIdMapping>> = idMappingDao.flowDrawingIds(
        listOf(ProjectSource.LocalPrivate, ProjectSource.LocalPublic)
    )

    /**
     * Child ids are stored as the parent id plus "/" plus the rest. A folder move therefore
     * rewrites the folder row and then every child prefix.
     */
    private suspend fun changeFolder(
        gallery: GalleryId,
        newFileSystemId: FileSystemId.Folder
    ) {
        val currentId = idMappingDao.getFromGalleryId(gallery.stringValue)
        Timber.d("change folder ${currentId?.fileSystemId} -> ${newFileSystemId.stringId}")
        if (currentId == null) {
            // First move it is required to create the id
            idMappingDao.set(
                DbGalleryIdMapping(
                    uuid = gallery.stringValue,
                    isDrawing = false,
                    fileSystemSource = newFileSystemId.source,
                    fileSystemId = newFileSystemId.stringId
                )
            )
        } else {
            // Configures new id for the moved folder
            idMappingDao.updateFileSystemId(
                oldfsid = currentId.fileSystemId,
                newfsid = newFileSystemId.stringId,
                newfsSource = newFileSystemId.source
            )
            // Configures new id for children
            idMappingDao.updateChildFileSystemIds(
                oldfsid = "${currentId.fileSystemId}/",
                newfsid = "${newFileSystemId.stringId}/"
            )
        }
    }

    private suspend fun changeDrawing(
        gallery: GalleryId,
        newFileSystemId: FileSystemId.Drawing
    ) {
        val currentId = idMappingDao.getFromGalleryId(gallery.stringValue)
        // Before making this change we need to remove the previous id
        // associated with the new fileSystemId for this matter no drawing
        // can be easily relocated
        idMappingDao.deleteFsid(
            newFileSystemId.source,
            newFileSystemId.stringId
        )
        // With no existing row there is nothing of our own to delete, and the insert below creates
        // the mapping.
        if (currentId != null) {
            // Remove old storage id on this entry
            idMappingDao.delete(gallery.stringValue)
        }

        Timber.d("change drawing ${currentId?.fileSystemId} -> ${newFileSystemId.stringId}")
        // Now the database should be empty, we insert again
        idMappingDao.set(
            DbGalleryIdMapping(
                uuid = gallery.stringValue,
                isDrawing = true,
                fileSystemSource = newFileSystemId.source,
                fileSystemId = newFileSystemId.stringId
            )
        )
    }

    /**Returns the size of the underlying database table */
    suspend fun getSize(): Int {
        // This is not moved to Dispatchers.IO, unlike the other calls.
        return idMappingDao.debugInfo()
    }

}
