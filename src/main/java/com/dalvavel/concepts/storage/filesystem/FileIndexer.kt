package com.dalvavel.concepts.storage.filesystem

import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

/**
 * Indexes the drawings and folders of a project file system and manages them by id.
 */
interface FileIndexer {
    /**
     * A plain class rather than a data class, so two thumbnails are equal only when they are the
     * same instance. The ByteArray contents are never compared.
     */
    @Suppress("unused")
    class Thumbnail(val data: ByteArray, val backgroundColor: Int?)

    /**
     * A data class with id as its only field, so two changes for the same id are equal.
     */
    data class Change(val id: String)

    /**
     * Move outcomes are modelled as a sealed result rather than thrown exceptions, so a `when`
     * over MoveResult must cover both cases.
     */
    sealed class MoveResult {
        /**
         * newId is returned because a moved drawing is identified by this id rather than by the
         * drawingId that was passed in.
         */
        data class Success(val newId: String) : MoveResult()
        /**
         * A single shared instance that carries no cause, so callers can only tell that the move
         * failed.
         */
        data object Error : MoveResult()
    }

    /**
     * Both rename outcomes are returned as values, so callers branch on the result rather than
     * catching exceptions.
     */
    sealed class RenameDrawingResult {
        /**
         * The final name is returned with the new id, so callers need not assume the stored name
         * is exactly toName.
         */
        data class Success(val newId: String, val newName: String): RenameDrawingResult()
        data object Error : RenameDrawingResult()
    }

    /**
     * Unlike the drawing rename, a name clash is reported as its own case, FolderExists. Callers
     * can then handle it apart from other failures.
     */
    sealed class RenameFolderResult {
        data class Success(val newId: String) : RenameFolderResult()
        /**
         * Returned instead of Success when the name clashes with an existing folder. No id is
         * given for the existing folder.
         */
        data object FolderExists : RenameFolderResult()
        /**
         * A catch-all failure with no details, separate from FolderExists.
         */
        data object Error : RenameFolderResult()
    }

    /**
     * Used to list and manage files or folders
     * @property id Identifier of the file or folder
     * @property name Name of the file or folder
     * @property isFolder Whether this is a folder or not
     * @property createdDate The creation date of this item
     * @property modifiedDate The last modification date of this item
     * @property size The size in bytes of the item
     */
    data class File(
        val id: String,
        val name: String,
        val isFolder: Boolean,
        val createdDate: String,
        val modifiedDate: String,
        val size: Long = 0
    )

    /**
     * Initialises the indexer so that it is able to load and create projects
     */
    suspend fun initialise()

    /**
     * Gets the ID of the root folder used by the indexer
     */
    val root: String

    /**
     * Gets the folder info for the requested folder id
     */
    suspend fun getFolder(folderId: String): File?

    /**
     *  Gets the properties for the requested file or folder id, or null if there are none.
     */
    suspend fun idProperties(id: String): File?

    /**
     * Returns whether an id is mapped to a folder or drawing
     * @param id The id to check for
     */
    suspend fun idExists(id: String): Boolean

    /**
     * Returns whether a drawing with this ID exists
     */
    suspend fun drawingExists(id: String): Boolean

    /**
     * Lists the children for a given folder id
     * @param parentId The id of the folder to query
     */
    suspend fun listChildren(parentId: String): List<File>

    /**
     * Creates a new drawing
     * @param folderId The folderId to create the drawing inside
     * @param drawingName The name of the drawing to create
     * @return The created drawing
     */
    suspend fun createDrawing(
        folderId: String,
        drawingName: String
    ): File?

    /**
     * Copies an existing drawing to a new drawing
     * @param drawingId The drawingId to copy
     * @param drawingName The name for the copied drawing
     * @return The copied drawing
     */
    suspend fun copy(
        drawingId: String,
        drawingName: String
    ): File?

    /**
     * Moves an existing drawing to a new destination project
     * @param drawingId The ID of the drawing to move
     * @param drawingName The name of the file to create
     * @param destProjectId The project folder to move the drawing to
     * @return The result of the move operation
     */
    suspend fun moveDrawing(
        drawingId: String,
        drawingName: String,
        destProjectId: String
    ): MoveResult

    /**
     * Creates a new folder with a given path
     * @param parentId The ID of the parent for the new folder. If a root folder, this will be 'Local',
     * 'External Service Name' etc.
     * @param folderName The name of the folder to add / open
     * @param reuseIfPresent Whether an existing folder of the same name may be returned
     * @return The ID of the new or reused folder
     */
    suspend fun createFolder(
        parentId: String,
        folderName: String,
        reuseIfPresent: Boolean = false
    ): String

    /**
     * Loads the input stream for a given drawing
     * @param drawingId The ID of the drawing to load
     */
    suspend fun loadInputStream(
        drawingId: String
    ): InputStream?

    /**
     * Copies the data for the drawing to the given output stream
     * @param drawingId The ID of the drawing to copy data from
     * @param outputStream The output stream to write the data
     */
    @Throws(FileNotFoundException::class)
    suspend fun loadIntoOutputStream(drawingId: String, outputStream: OutputStream)

    /**
     * The result is nullable, so callers must handle a drawing without a thumbnail.
     */
    suspend fun loadDrawingThumbnail(drawingId: String): Thumbnail?

    /**
     * Writes an input stream into a drawing
     * @param drawingId The ID of the drawing to load into
     */
    suspend fun writeFile(drawingId: String, inputStream: InputStream)

    /**
     * Generates a new unique ID for the given file name. This can be used as the ID prior to attempting to create / move / rename the file
     * @param drawingId The original drawingId to rename
     * @param toName The name to rename the file to
     * @return The new ID
     */
    suspend fun generateNewIdFromName(drawingId: String, toName: String): String?

    /**
     * Renames an existing drawing
     * @param drawingId The existing drawing id to rename
     * @param toName The name to rename the drawing to
     * @return The new drawing ID and name, or an error result
     */
    suspend fun renameDrawing(drawingId: String, toName: String): RenameDrawingResult

    /**
     * Renames an existing folder
     * @param folderId The existing folder id to rename
     * @param toName The name to rename the folder to
     * @return The new folder ID, or a result telling that the folder exists or that an error occurred
     */
    suspend fun renameFolder(folderId: String, toName: String): RenameFolderResult

    /**
     * Deletes a drawing from the file system
     * @param drawingId The drawing ID to delete
     */
    suspend fun deleteDrawing(drawingId: String): Boolean

    /**
     * Copies a drawing to the given file
     * @param drawingId The drawing ID to copy
     * @param destinationFile The file to copy to
     * @return true if the file was written successfully
     */
    suspend fun copyDrawingToFile(drawingId: String, destinationFile: java.io.File): Boolean

    /**
     * Copies a drawing into the given folder using the given filepath
     * @param sourceFilePath The path to the drawing to copy from
     * @param folderId The folder to copy into
     * @param drawingName The name of the new drawing
     */
    suspend fun copyDrawingFromPath(sourceFilePath: String, folderId: String, drawingName: String): File?

    /**
     * Copies a drawing into the given folder from a stream
     * @param inputStream The contents of the drawing to copy
     * @param toFolderId The folder to copy into
     * @param drawingName The name the user has given the new file
     */
    suspend fun copyDrawingFromStream(inputStream: InputStream, toFolderId: String, drawingName: String): File?

    /**
     * Deletes a folder from the file system
     * @param folderId The folder ID to delete.
     * @param onlyIfEmpty if true will not delete if the folder is not empty
     */
    suspend fun deleteFolder(folderId: String, onlyIfEmpty: Boolean): Boolean

    /**
     * Loads the notes of a project folder
     * @param folderId ID of the folder to get notes for
     */
    suspend fun loadProjectNotes(folderId: String): String

    /**
     * Saves the notes of a project folder
     * @param folderId
     * @param notes
     */
    suspend fun saveProjectNotes(folderId: String, notes: String)

    /**
     * Deletes the project notes
     * @param folderId The ID of the folder to delete the notes from
     */
    suspend fun deleteFolderNotes(folderId: String)

    /**
     * Registers a folder change listener, folders can be unregistered later when notifications are no longer required
     * @param folderId The ID of the folder to send change notifications for
     * @param parentFolderId The ID of the parent folder
     * @param listener Callback to send change notifications to
     */
    fun registerListener(folderId: String, parentFolderId: String?, listener: FolderChangeListener)

    /**
     * Clears all listeners except those of the root folder
     */
    fun clearNonRootListeners()

    /**
     * Unregisters a folder change listener.
     * @param folderId The ID to remove a listener for
     */
    fun unregisterListener(folderId: String)

    /**
     * Checks if a drawing can be renamed to a certain name in the same folder
     */
    suspend fun canRenameTo(drawingId: String, toName: String): Boolean

}
