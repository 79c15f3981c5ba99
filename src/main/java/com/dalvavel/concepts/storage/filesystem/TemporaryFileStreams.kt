/*
 * Keeps one working temporary file in the cache folder's "working" subfolder and hands out streams
 * to it. createTemporaryFiles names the file from the gallery id, records its path in
 * currentTempFilePath, recreates the folder, deletes every .tmp file there, and may then fill the
 * new file through the copy function. inputStream and outputStream open a fresh stream on the
 * recorded path at each call, so they throw IllegalStateException until a path has been recorded.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.extensions.sha1
import com.dalvavel.concepts.storage.model.GalleryId
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.reflect.KFunction
import timber.log.Timber

class TemporaryFileStreams(cachePath: String) {

    private val tempFileFolder = "$cachePath/working"
    private val tempFileExtension = ".tmp"
    private val tempFileSalt = "workingfile"

    var currentTempFilePath: String? = null
        private set

    /**
     * Each read of this property opens a new FileOutputStream, which truncates the file, and the
     * caller must close it.
     */
    private val outputStream: OutputStream
        get() = currentTempFilePath?.run { FileOutputStream(File(this)) }?.run { this }
            ?: throw IllegalStateException("Null temp file path")

    fun inputStream(): InputStream {
        return currentTempFilePath?.run { FileInputStream(File(this)) }?.run { this }
            ?: throw IllegalStateException("Null temp file path")
    }

    suspend fun createTemporaryFiles(
        galleryId: GalleryId,
        createFile: Boolean,
        fileSystemId: String,
        copyFunction: KFunction<Unit>): String? {
        val destinationFilePath = "$tempFileFolder/${createHashedName(galleryId.stringValue)}$tempFileExtension"
        currentTempFilePath = destinationFilePath

        File(tempFileFolder).mkdirs()
        // This runs after the path is recorded, so an earlier file with the same name is deleted
        // as well.
        clearTempFiles()

        if (!createFile) return destinationFilePath

        return try {
            // copyFunction is a suspending copy of (fileSystemId, destination stream)
            outputStream.use { (copyFunction as suspend (String, OutputStream) -> Unit)(fileSystemId, it) }

            destinationFilePath
        } catch (ex: Exception) {
            Timber.w("Failed to create temporary file ${ex::class.java.simpleName} ${ex.message}")
            null
        }
    }

    fun clearTempFiles() {
        File(tempFileFolder).listFiles()?.filter { it.isFile }?.filter { it.name.endsWith(tempFileExtension) }
            ?.forEach { it.delete() }
    }

    private fun createHashedName(stringToHash: String): String {
        return "$tempFileSalt$stringToHash".sha1().take(20)
    }

}
