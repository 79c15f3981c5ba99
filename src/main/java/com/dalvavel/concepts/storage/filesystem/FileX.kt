package com.dalvavel.concepts.storage.filesystem

import com.google.gson.Gson
import com.dalvavel.concepts.extensions.htmlColorToInt
import com.dalvavel.concepts.storage.model.JsonDrawingMetadata
import java.util.zip.ZipFile

/**
 * Loads the thumbnail of a drawing file
 *
 * @param filePath - local file path
 * @return A thumbnail, or null if it doesn't exist or an error occurred
 */
fun loadConceptsThumbnail(filePath: String, gson: Gson): FileIndexer.Thumbnail? {
    try {
        // A missing thumb.jpg or metadata.json entry makes the read throw, and the catch below
        // turns that into null.
        ZipFile(filePath).use { f ->
            f.getInputStream(f.getEntry("thumb.jpg"))
                .use { s -> s.readBytes() }
                .also { thumb ->
                    val metadataJson = String(f.getInputStream(f.getEntry("metadata.json")).use { it.readBytes() })
                    val metadata = gson.fromJson<JsonDrawingMetadata>(metadataJson, JsonDrawingMetadata::class.java)
                    // Returning from inside use closes the archive. The background colour is null
                    // when the metadata has none.
                    return FileIndexer.Thumbnail(thumb, metadata.backgroundColor?.htmlColorToInt())
                }
        }
    } catch (t: Throwable) {
        return null
    }
}

/**
 * Replace the last folder in a path with a new path
 *
 * @param newName - the new folder name
 * @return - the new path result
 */
fun String.replaceLastFolder(newName: String): String {
    val lastSlashIndex = this.lastIndexOf('/')

    return if (lastSlashIndex != -1) {
        // Everything after the last slash is replaced, e.g. "a/b/c" with "d" gives "a/b/d". A path
        // with no slash becomes just newName.
        this.take(lastSlashIndex + 1) + newName
    } else {
        newName
    }
}

/**
 * Replace the filename preserving the file extension
 *
 * @param newName - the new file name
 * @return - the new file name result
 */
fun String.replaceFileName(newName: String): String {
    val startIndex = this.lastIndexOf('/')
    val endIndex = this.lastIndexOf('.').takeIf { it > startIndex } ?: -1

    return if (startIndex == -1 || endIndex == -1) {
        this
    } else {
        // The extension is kept, e.g. "dir/old.png" with "new" gives "dir/new.png". The path is
        // returned unchanged if it has no slash or no dot.
        this.take(startIndex + 1) + newName + this.substring(endIndex)
    }
}

/**
 * Returns the extracted file name from path
 */
fun String.fileName(): String {
    val lastDirIndex = this.lastIndexOf('/')
    val lastDotIndex = this.lastIndexOf('.').takeIf { it > lastDirIndex } ?: -1

    return when {
        // Both the folder and the extension are removed, e.g. "a/b.png" gives "b".
        lastDirIndex != -1 && lastDotIndex != -1 -> this.substring(lastDirIndex + 1, lastDotIndex)
        lastDirIndex == -1 && lastDotIndex != -1 -> this.substring(0, lastDotIndex)
        lastDirIndex != -1 && lastDotIndex == -1 -> this.substring(lastDirIndex + 1)
        else -> this
    }
}

fun String.validateFileName(): FilenameValidation {
    if (this.matches(FilenameValidation.regex)) {
        return FilenameValidation(true)
    }

    // Each invalid character in the name is reported once, in the order of the invalidChars list.
    val invalidChars = FilenameValidation.invalidChars.filter { this.contains(it) }

    return FilenameValidation(false, invalidChars.joinToString(""))
}

fun String.trimInvalidCharacters(ifEmpty: String): String {
    // If stripping and trimming leave nothing usable, the caller's fallback name is used.
    val filtered = this.filter { it !in FilenameValidation.invalidChars }.trim()
    return if (filtered.isBlank()) ifEmpty else filtered
}
