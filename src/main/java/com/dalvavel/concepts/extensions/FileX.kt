/*
 * Helpers for reading bundled assets, deleting and copying files, mapping files under a size cap
 * and reading creation times. Asset lookups build each child path as path/name and probe it with
 * list. Folder deletion clears the contents on the IO dispatcher before removing the folder
 * itself. Mapping reports oversized or empty files through MappedByteBufferResult instead of
 * mapping them.
 */
package com.dalvavel.concepts.extensions

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.FileChannel
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Files above this many bytes (209,715,200) are reported as too large rather than mapped.
 */
private const val MAX_FILE_SIZE: Long = 200 * 1024 * 1024 // 200MB
/**
 * Returns the paths of folders containing at least one file withing the provided path.
 */
fun AssetManager.foldersIn(path: String): List<String> {
    val assets = list(path)
    val folders = mutableListOf<String>()

    assets?.let {
        it.forEach { asset ->
            val filePath = "$path/$asset"
            val files = list(filePath)
            // Entries whose listing is null or empty are skipped, so only folders with at least
            // one child are kept.
            if (files != null && files.isNotEmpty()) {
                folders.add(filePath)
            }
        }
    }

    return folders
}

fun AssetManager.findFile(
    path: String,
    search: String,
    extension: String? = null
): String? {
    // A null extension accepts any name; otherwise the first listed name that contains search and
    // ends in extension wins.
    return list(path)?.firstOrNull { it.contains(search) && (extension?.let { ext -> it.endsWith(ext) } ?: true) }
}

/**
 * Returns the paths of *empty* folders within the provided path that contain the search string in their name.
 */
fun AssetManager.findFiles(path: String, search: String): List<String> {
    val assets = list(path)
    val folders = mutableListOf<String>()

    assets?.let {
        it.filter { it.contains(search) }
            .forEach { folderName ->
                val folderPath = "$path/$folderName"
                val files = list(folderPath)
                if (files != null && files.isEmpty()) {
                    folders.add(folderPath)
                }
            }
    }

    return folders
}

fun AssetManager.loadJSONFromAsset(filePath: String): String? {
    var json: String? = null

    try {
        val inputStream = open(filePath)
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        json = String(buffer, charset("UTF-8"))
    } catch (ex: IOException) {
        ex.printStackTrace()
        return null
    }

    return json
}

fun AssetManager.loadPngFromAsset(filePath: String): Bitmap? {
    var bitmap: Bitmap? = null
    val stream: InputStream?

    try {
        stream = open(filePath)
        // use closes the stream even if decoding throws; undecodable data yields null without an
        // exception.
        bitmap = stream.use { BitmapFactory.decodeStream(it) }
    } catch (ex: IOException) {
        return null
    }
    return bitmap
}

/**
 * This can actually block the UI thread (read from the disk, basically) if it's a large folder!
 * Don't ignore the suspend keyword!
 */
suspend fun deleteFolder(folderPath: String) {
    // Contents go first because File.delete leaves a non-empty directory in place.
    deleteFolderContents(folderPath)
    File(folderPath).delete()
}

fun deleteFolderSafe(folderPath: String) {
    File(folderPath).delete()
}

fun deleteFoldersSafe(folderPath: String) {
    File(folderPath).deleteRecursively()
}

/**
 * Runs on the IO dispatcher and returns null when the folder cannot be listed. depth limits
 * descent: at depth 0, subfolders are not cleared, so deleting them fails if they hold anything.
 */
suspend fun deleteFolderContents(
    folderPath: String,
    depth: Int = Int.MAX_VALUE,
    cancel: () -> Boolean = { false }
): Unit? = withContext(Dispatchers.IO) {
    File(folderPath).listFiles()?.let { files ->
        for (file in files) {
            if (cancel()) break
            if (file.isDirectory && depth > 0) deleteFolderContents(file.absolutePath, depth - 1)
            file.delete()
        }
    }
}

fun copyFile(inputStream: InputStream, outputStream: OutputStream) {
    val buffer = ByteArray(8 * 1024)
    var read: Int = inputStream.read(buffer)

    while (read != -1) {
        outputStream.write(buffer, 0, read)
        read = inputStream.read(buffer)
        // Interruption is checked after each chunk, and Thread.interrupted also clears the flag.
        // Neither stream is closed here.
        if (Thread.interrupted()) throw InterruptedException()
    }
}

fun FileInputStream.createMappedByteBuffer(): MappedByteBufferResult =
    channel.use { fileChannel ->
        val size = fileChannel.size()
        when {
            // Integer division truncates, e.g. 300,000,000 bytes reports 286 MB.
            size > MAX_FILE_SIZE -> MappedByteBufferResult.FileTooLarge((size / (1024 * 1024)).toInt())
            size == 0L -> MappedByteBufferResult.FileEmpty
            else -> MappedByteBufferResult.Success(fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, size))
        }
    }

/**
 * Any Throwable while reading attributes falls back to the last-modified time.
 */
fun File.dateCreated(): Long = try {
    val fileAttr = Files.readAttributes(toPath(), BasicFileAttributes::class.java)
    fileAttr.creationTime().toMillis()
} catch (e: Throwable) {
    lastModified()
}
