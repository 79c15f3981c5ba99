/*
 * Implements FileIndexer on the local file system, where every folder and drawing id is used
 * directly as a file path: folders are directories and drawings are files ending in ".concepts".
 * Lookup and listing calls build FileIndexer.File records from File metadata and format dates with
 * iso8601Format. Create, copy, move and rename calls first pick a free name through
 * ensureUniqueDrawingName or ensureUniqueFolderName, which append " 2", " 3" and so on until no
 * file exists at the path. Folder change listeners are kept in a map keyed by folder id, and
 * project notes live in a Notes.txt file inside each folder.
 */
package com.dalvavel.concepts.storage.filesystem

import com.google.gson.Gson
import com.dalvavel.concepts.extensions.dateCreated
import com.dalvavel.concepts.extensions.replaceLast
import com.dalvavel.concepts.iso8601Format
import com.dalvavel.concepts.storage.data.MetadataLoader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class LocalFileIndexer(private val localFileRoot: String,
                       private val gson: Gson,
                       private val metadataLoader: MetadataLoader
): FileIndexer {
    /**
     * clearNonRootListeners keeps only the listener whose key equals this exact string, so the
     * root must be registered under the same spelling to survive.
     */
    override val root = localFileRoot

    /**
     * Holds one listener per folder id; the first registration for an id wins.
     */
    private val folderChangeListeners = mutableMapOf<String, LocalFileChangeListener>()

    override fun registerListener(folderId: String, parentFolderId: String?, listener: FolderChangeListener) {
        // The log strips the root's parent path from each key so the registered folders read
        // relative to it.
        Timber.d("registerListener $folderId - existing: ${folderChangeListeners.keys.map { it.removePrefix(localFileRoot.substring(0, localFileRoot.lastIndexOf('/'))) }}")
        // A second registration for the same folder is ignored and the original listener keeps
        // running; call unregisterListener first to replace it.
        if (!folderChangeListeners.contains(folderId)) {
            folderChangeListeners.put(folderId, LocalFileChangeListener(folderId, parentFolderId, listener))
        }
    }

    override fun clearNonRootListeners() {
        // filter builds a separate list of keys before forEach removes entries, so the map is not
        // changed while its own key set is being iterated.
        folderChangeListeners.keys.filter { it != localFileRoot }.forEach(::unregisterListener)
    }

    override fun unregisterListener(folderId: String) {
        // remove returns null for an unknown folder, so stop is only called on a listener that was
        // actually registered.
        folderChangeListeners.remove(folderId)?.stop()
    }

    override suspend fun initialise() {
        File(localFileRoot).mkdirs()
    }

    override suspend fun listChildren(parentId: String): List<FileIndexer.File> {
        Timber.d("listChildren: [$parentId], path ${parentId}")
        // listFiles returns null when the path is not a readable directory, and that case yields
        // an empty list.
        var listFiles = File(parentId).listFiles()

        if (listFiles != null) {

            // Keeps subfolders and files whose name ends with "concepts", so other files such as
            // Notes.txt are left out; "Sketch.concepts" becomes an entry named "Sketch".
            return listFiles.filter {
                it.isDirectory || it.name.endsWith("concepts")
            }.map{
                FileIndexer.File(it.absolutePath, it.nameWithoutExtension, it.isDirectory, dateCreated(it),
                    Date(it.lastModified()).iso8601Format(), it.length())
            }
        } else {
            return emptyList()
        }
    }

    // Drawings prefer the creation date stored in their metadata over the file system date
    private fun dateCreated(file: File): String {
        // Used only for folders, or when the metadata has no creation date for a drawing.
        val fileDateCreated = Date(file.dateCreated()).iso8601Format()
        if (!file.isDirectory) {
            // The metadata value is returned as is, without going through iso8601Format here.
            metadataLoader.loadDateCreatedFromFile(file)?.let { return it }
        }
        return fileDateCreated
    }

    private fun childPath(parentPath: String, childName: String): String {
        // A plain join with '/'; the parent is not normalised, so a trailing slash in parentPath
        // gives a double slash.
        return "$parentPath/$childName"
    }

    override suspend fun getFolder(folderId: String): FileIndexer.File? {
        return if (File(folderId).exists()) {
            val folder = File(folderId)
            FileIndexer.File(folderId, folder.nameWithoutExtension,
                true, Date(folder.dateCreated()).iso8601Format(), Date(folder.lastModified()).iso8601Format(), folder.length())
        } else {
            Timber.e("getFolder $folderId not in id mapping")
            null
        }
    }

    override suspend fun idExists(id: String): Boolean {
        val f = File(id)
        return idExists(f)
    }

    override suspend fun drawingExists(id: String): Boolean {
        val f = File(id)
        // An existing but empty file, as left by createDrawing, does not count as a drawing.
        return idExists(f) && f.length() != 0L
    }

    private fun idExists(file: File) = file.exists()

    override suspend fun idProperties(id: String): FileIndexer.File? {
        val file = File(id)
        return if (idExists(file)) {
            FileIndexer.File(
                file.absolutePath,
                file.nameWithoutExtension,
                file.isDirectory,
                Date(file.dateCreated()).iso8601Format(),
                Date(file.lastModified()).iso8601Format(),
                file.length()
            )
        } else {
            null
        }
    }

    override suspend fun loadIntoOutputStream(drawingId: String, outputStream: OutputStream) {
        // A missing file throws here and the exception reaches the caller; only the input stream
        // is closed, and the caller keeps ownership of outputStream.
        val inputStream = File(drawingId).inputStream()
        inputStream.use { it.copyTo(outputStream) }
    }

    override suspend fun loadInputStream(drawingId: String): InputStream? {
        val file = File(drawingId)
        return try {
            // The caller owns the returned stream and must close it; failure to open it gives null
            // and logs the size in KiB.
            return file.inputStream()
        } catch (e: Exception) {
            Timber.e(e, "file size ${file.length() / 1024}")
            null
        }
    }

    override suspend fun loadDrawingThumbnail(drawingId: String): FileIndexer.Thumbnail? {
        return loadConceptsThumbnail(drawingId, gson)
    }

    override suspend fun writeFile(drawingId: String, inputStream: InputStream) {
        Timber.d("writing file to $drawingId")
        // FileOutputStream truncates an existing file; the caller's inputStream is not closed
        // here.
        val outputStream = FileOutputStream(File(drawingId))
        outputStream.use { inputStream.copyTo(it) }
    }

    override suspend fun createDrawing(folderId: String, drawingName: String): FileIndexer.File? {
        // For folder "/root/A" and name "Sketch" this gives "/root/A/Sketch.concepts"; if that is
        // taken the name becomes "Sketch 2".
        val newPath = childPath(folderId, "$drawingName.concepts")
        Timber.d("createDrawing: $folderId $drawingName, $newPath")

        val (uniqueFilePath, uniqueName) = ensureUniqueDrawingName(newPath, drawingName)
        Timber.d("writing file to $uniqueFilePath")
        return try {
            // The result of createNewFile is not checked, and the record reports size 0, so
            // drawingExists stays false until content is written.
            File(uniqueFilePath).createNewFile()
            FileIndexer.File(uniqueFilePath, uniqueName, false, Date().iso8601Format(), Date().iso8601Format(), 0)
        } catch(e: Exception) {
            Timber.e(e)
            null
        }
    }

    override suspend fun copyDrawingFromPath(sourceFilePath: String, folderId: String, drawingName: String): FileIndexer.File?{
        // The source stream is closed once the copy finishes, because copyDrawingFromStream leaves
        // its input open.
        return File(sourceFilePath).inputStream().use {
            copyDrawingFromStream(it, folderId, drawingName)
        }
    }

    override suspend fun copyDrawingFromStream(inputStream: InputStream, toFolderId: String, drawingName: String): FileIndexer.File? {
        val newPath = childPath(toFolderId, "$drawingName.concepts")
        // change the name if needed
        val (uniqueFilePath, uniqueName) = ensureUniqueDrawingName(newPath, drawingName)
        Timber.d("copyDrawing $toFolderId $drawingName -> $uniqueFilePath")

        val outputFile= File(uniqueFilePath)
        // Creates the destination folder when missing, so copying into a not yet created folder
        // works.
        outputFile.parent?.let {
            File(it).mkdirs()
        }
        return try {
            // copyTo returns the number of bytes copied, which becomes the reported size.
            val contentSize = outputFile.outputStream().use {
                inputStream.copyTo(it)
            }
            FileIndexer.File(uniqueFilePath, uniqueName, false,
                Date().iso8601Format(),
                Date().iso8601Format(),
                contentSize)
        } catch (e: Exception) {
            Timber.e(e, "Failed to create drawing $uniqueFilePath, parent ${outputFile.parent}")
            null
        }
    }

    override suspend fun moveDrawing(drawingId: String, drawingName: String, destProjectId: String): FileIndexer.MoveResult {
        return try {
            // Only the first component, the free path, is taken; the adjusted name is discarded.
            val (canvasFile) = ensureUniqueDrawingName(childPath(destProjectId, "$drawingName.concepts"), drawingName)
            val file = File(drawingId)
            val contentSize = file.inputStream().use { input ->
                FileOutputStream(File(canvasFile)).use {
                    input.copyTo(it)
                }
            }

            // The source is deleted only after a non-empty copy; an empty source is kept, its
            // empty copy is removed and Error is returned.
            if (contentSize > 0) {
                file.delete()
                FileIndexer.MoveResult.Success(canvasFile)
            } else {
                File(canvasFile).delete()
                FileIndexer.MoveResult.Error
            }
        } catch (e: Exception) {
            Timber.w(e)
            // Failures are logged and rethrown, so callers see the exception rather than an Error
            // result.
            throw e
        }
    }

    override suspend fun createFolder(parentId: String, folderName: String, reuseIfPresent: Boolean): String {
        // The unique name differs from folderName only when that folder already exists; with
        // reuseIfPresent the existing "/r/Work" is returned instead of creating "/r/Work 2".
        val (folderPath, name) = ensureUniqueFolderName(parentId, folderName)
        if (reuseIfPresent && name != folderName) {
            val existingPath = childPath(parentId, folderName)
            Timber.d("reusing folder $existingPath")
            return existingPath
        } else {
            Timber.d("writing folder to $folderPath")
            File(folderPath).mkdirs()
        }
        return folderPath
    }

    override suspend fun renameFolder(folderId: String, toName: String): FileIndexer.RenameFolderResult {
        val newFolderPath = folderId.replaceLastFolder(toName)

        val file = File(folderId)

        val dateCreated = Date(file.dateCreated()).iso8601Format()
        val lastModified = Date(file.lastModified()).iso8601Format()

        Timber.d("renameFolder $folderId $newFolderPath")

        // Renaming to the same path succeeds without touching the disk.
        if (folderId != newFolderPath) {
            if (File(newFolderPath).exists()) {
                return FileIndexer.RenameFolderResult.FolderExists
            } else {
                // renameTo reports failure by returning false rather than throwing, which maps to
                // Error.
                if (file.renameTo(File(newFolderPath))) {
                    Timber.d("renameFolder $folderId $file -> $newFolderPath")
                    val newFile = FileIndexer.File(folderId, toName, true, dateCreated, lastModified, 0)
                    return FileIndexer.RenameFolderResult.Success(newFolderPath)
                } else {
                    return FileIndexer.RenameFolderResult.Error
                }
            }
        } else {
            return FileIndexer.RenameFolderResult.Success(folderId)
        }

    }

    override suspend fun renameDrawing(drawingId: String, toName: String): FileIndexer.RenameDrawingResult {
        val (uniqueFilePath, uniqueName) = ensureUniqueDrawingName(drawingId, toName)
        val newName = File(uniqueFilePath)
        val originalFile = File(drawingId)
        val dateCreated = Date(originalFile.dateCreated()).iso8601Format()

        val success = originalFile.renameTo(newName)

        Timber.d("renameDrawing $drawingId -> $uniqueFilePath  success: $success, createdDate:$dateCreated")

        return if (success) {
            FileIndexer.RenameDrawingResult.Success(uniqueFilePath, uniqueName)
        } else {
            FileIndexer.RenameDrawingResult.Error
        }
    }

    override suspend fun generateNewIdFromName(drawingId: String, toName: String): String? {
        // Returns the path only when toName is free, and null when a numeric suffix would be
        // needed, so a caller can detect a clash without renaming anything.
        val (uniqueFilePath, uniqueName) = ensureUniqueDrawingName(drawingId, toName)
        return if (uniqueName == toName) {
            uniqueFilePath
        } else {
            null
        }
    }

    override suspend fun canRenameTo(drawingId: String, toName: String): Boolean {
        // Only checks existence at call time; nothing is reserved for a later rename.
        return !File(drawingId.replaceFileName(toName)).exists()
    }

    override suspend fun saveProjectNotes(folderId: String, notes: String) {
        val file = File(noteFilePath(folderId))
        Timber.d("saveProjectNotes [$notes] to ${file.path}")
        // The old notes file is removed first, so saving an empty string leaves no file and
        // loadProjectNotes then returns an empty string.
        if (file.exists()) {
            file.delete()
        }
        if (notes.isNotEmpty()) {
            file.createNewFile()
            file.writeText(notes)
        }
    }

    override suspend fun loadProjectNotes(folderId: String): String {
        val file = File(noteFilePath(folderId))
        return if (file.exists()) {
            file.readText()
        } else {
            ""
        }
    }

    private fun noteFilePath(folderId: String): String {
        // Notes sit beside the drawings in the same folder; listChildren filters them out because
        // the name does not end with "concepts".
        return childPath(folderId, "Notes.txt")
    }

    override suspend fun deleteFolderNotes(folderId: String) {
        val file = File(noteFilePath(folderId))
        if (file.exists()) {
            Timber.d("clearProjectNotes ${file.path}")
            file.delete()
        }
    }

    override suspend fun copy(drawingId: String, drawingName: String): FileIndexer.File? {
        var newName = ""
        try {
            // Numbering starts at 2, so copies of "Sketch" are named "Sketch 2", "Sketch 3" and so
            // on until a free path is found.
            var i = 2
            while (true) {
                newName = "$drawingName $i"
                val destinationName = drawingId.replaceLast(drawingName, newName)

                if (!File(destinationName).exists()) {
                    Timber.d("copy from $drawingId -> $destinationName")

                    val file = File(drawingId)
                    file.copyTo(File(destinationName))

                    // Both dates in the returned record come from the source's last-modified time,
                    // not from when the copy was made.
                    val dateCreated = Date(file.lastModified()).iso8601Format()

                    return FileIndexer.File(destinationName, newName, false, dateCreated, dateCreated, file.length())
                }
                i++
            }
        } catch (e: Exception) {
            // Any failure ends the loop, and the method then returns null.
            Timber.e(e)
        }
        return null
    }

    override suspend fun copyDrawingToFile(drawingId: String, destinationFile: File): Boolean {
        val file = File(drawingId)
        return if (file.exists()) {
            try {
                // The copy runs on the IO dispatcher, and overwrite replaces any existing
                // destination file.
                withContext(Dispatchers.IO) {
                    file.copyTo(destinationFile, overwrite = true)
                }
                true
            } catch (e: Exception) {
                Timber.e(e)
                false
            }
        } else {
            false
        }
    }

    override suspend fun deleteFolder(folderId: String, onlyIfEmpty: Boolean): Boolean {
        val folderFile = File(folderId)
        return try {
            // delete on a non-empty directory returns false, so onlyIfEmpty leaves its contents in
            // place.
            if (onlyIfEmpty) {
                folderFile.delete()
            } else {
                // deleteRecursively can return false after removing only part of the tree.
                folderFile.deleteRecursively()
            }
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    override suspend fun deleteDrawing(drawingId: String): Boolean {
        return try {
            File(drawingId).delete()
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    private fun ensureUniqueDrawingName(existingPath: String, name: String): Pair<String, String> {
        var modifiedName: String
        var modifiedPath: String

        var suffix = 0
        do {
            // suffix 0 tries the plain name and suffix 1 tries "name 2", so "name 1" is never
            // produced; if "Sketch" and "Sketch 2" exist the result is "Sketch 3".
            modifiedName = if (suffix > 0) { "$name ${suffix + 1}"} else name
            modifiedPath = existingPath.replaceFileName(modifiedName)
            suffix++
        } while (File(modifiedPath).exists())

        return Pair(modifiedPath, modifiedName)
    }

    private fun ensureUniqueFolderName(existingPath: String, name: String): Pair<String, String> {
        var modifiedName: String
        var modifiedPath: String

        var suffix = 0
        do {
            modifiedName = if (suffix > 0) { "$name ${suffix+1}"} else name
            // Unlike the drawing variant, existingPath here is the parent folder and the candidate
            // is built by appending the name to it.
            modifiedPath = "$existingPath/$modifiedName"
            suffix++
        } while (File(modifiedPath).exists())

        return Pair(modifiedPath, modifiedName)
    }
}
