/*
 * Maps the ids of trashed items to what they were before trashing, stored through the trash DAO:
 * the original name plus the source and string id of the original parent. Each lookup returns null
 * when the DAO has no row for the id.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.DbTrashFile
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.TrashFileNameDao
import timber.log.Timber

class TrashFileNameMapping(private val trashDao: TrashFileNameDao, private val idGenerator: IdGenerator) : FileNameMapping {


    override suspend fun getName(id: String): String? = trashDao.get(id)
        .also { Timber.v("getName $id -> $it") }
        ?.originalName


    override suspend fun getFileSystemId(id: String, isDrawing: Boolean): FileSystemId? = trashDao.get(id)
        .also { Timber.v("getSource $id -> $it") }
        ?.run {
            when {
                // Both variants are rebuilt from the same stored parent values, and only the
                // caller's isDrawing flag picks the type.
                isDrawing -> FileSystemId.Drawing(source = originalSource, stringId = originalFileSystemId)
                else -> FileSystemId.Folder(source = originalSource, stringId = originalFileSystemId)
            }
        }

    override suspend fun getSource(id: String): ProjectSource? = trashDao.get(id)
            .also { Timber.v("getSource $id -> $it") }
            ?.originalSource

    override fun createId() = idGenerator.createNewId("")

    override suspend fun setName(id: String, name: String, originalParentFileSystemId: FileSystemId) {
        Timber.v("setName ($id, $name, $originalParentFileSystemId)")
        // The stored source and id belong to the parent, not to the item, so getFileSystemId later
        // yields the original parent location.
        trashDao.save(DbTrashFile(id = id, originalName = name,
                originalSource = originalParentFileSystemId.source,
                originalFileSystemId = originalParentFileSystemId.stringId))
    }

    override suspend fun delete(id: String) {
        trashDao.delete(id)
    }

    override suspend fun deleteAll(idMatcher: String) {
        // Wraps the matcher as a contains pattern, so "abc" becomes "%abc%".
        trashDao.deleteAll("%$idMatcher%")
    }

}
