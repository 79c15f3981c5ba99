package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.ProjectSource

/**
 * Maps ids to names, sources and file system ids.
 */
interface FileNameMapping {
    /**
     * Gets the name of a file
     */
    suspend fun getName(id: String): String?

    /**
     * Generates a new unique Id to use for a drawing or folder.
     */
    fun createId(): String

    /**
     * Gets the project source of an entry. The result is nullable, so callers must handle a
     * missing source.
     */
    suspend fun getSource(id: String): ProjectSource?

    /**
     * Gets the existing file system id of an entry.
     */
    suspend fun getFileSystemId(id: String, isDrawing: Boolean): FileSystemId?

    /**
     * Deletes this entry
     */
    suspend fun delete(id: String)

    /**
     * Deletes all entries that match the 'idMatcher'
     */
    suspend fun deleteAll(idMatcher: String)

    /**
     * Changes the name for the entry.
     * @param id The id of the entry to change
     * @param name The new name for this file
     * @param originalParentFileSystemId The original parent file system Id
     */
    suspend fun setName(id: String, name: String, originalParentFileSystemId: FileSystemId)
}
