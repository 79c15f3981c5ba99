/*
 * Copies a document picked through a content URI into an "import" subfolder of the cache directory
 * under a random eight-character name, and reports the outcome as a CopyResult. HEIC/HEIF sources
 * are decoded from the URI and re-encoded as JPEG, WebP sources are decoded from the opened stream
 * and re-encoded as PNG, and anything else is copied byte for byte. copyRaw writes a byte array
 * into the same folder with the raw extension. cleanupLegacyImports deletes files with either
 * extension that sit directly in the cache directory, not in the import subfolder.
 */
package com.dalvavel.concepts.importsupport

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import com.dalvavel.concepts.extensions.copyFile
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import timber.log.Timber

class ImportFileCopy(
    uncheckedCacheDir: String
) {
    /**
     * Drops one trailing slash only, so "/data/cache/" becomes "/data/cache" but "/data/cache//"
     * keeps one slash.
     */
    private val legacyCacheDir: String = uncheckedCacheDir.takeIf { !uncheckedCacheDir.endsWith("/") } ?: uncheckedCacheDir.dropLast(
        1
    )
    /**
     * The "import" subfolder has no extension, so the legacy cleanup's extension filter never
     * deletes it.
     */
    private val importFolderPath: String = File(uncheckedCacheDir.takeIf { !uncheckedCacheDir.endsWith("/") } ?: uncheckedCacheDir.dropLast(
        1
    ), "import").absolutePath

    /**
     * mkdirs is called on every use so the folder exists even if the cache was cleared; its result
     * is ignored when the folder already exists.
     */
    private fun getImportFolder(): File {
        val newImportFolder = File(importFolderPath)
        newImportFolder.mkdirs()
        return newImportFolder
    }

    fun copy(contentResolver: ContentResolver, fileUri: Uri, mimeType: String?): CopyResult {
        val importFolder = getImportFolder()
        // The name is the first eight characters of a random UUID plus the import extension, for
        // example "3f2a9c1b.import".
        val cleanFileName = UUID.randomUUID().toString().take(8) + ".$IMPORT_EXTENSION"
        val newFile = File(importFolder, cleanFileName)
        // The early returns inside these inline lambdas still pass through use, so the output
        // stream is closed on every path.
        return newFile.outputStream().use { outputStream ->
            if (mimeType == "image/heic" || mimeType == "image/heif") {
                // HEIC/HEIF reads from the URI through ImageDecoder, so no input stream is opened
                // for this branch.
                if (convertHeicFile(contentResolver, fileUri, outputStream)) CopyResult.Success(newFile.absolutePath) else CopyResult.ErrorConversionFailed
            } else {
                // Missing files and permission errors return ErrorIOException at once; any other
                // exception is logged and yields null, which ends in ErrorLoadFailed below.
                val inputStream = try {
                    contentResolver.openInputStream(fileUri)
                } catch (fileNotFound: FileNotFoundException) {
                    Timber.d("File not found for URL $fileUri: ${fileNotFound.message}")
                    return CopyResult.ErrorIOException
                } catch (permissionError: SecurityException) {
                    Timber.d("Security exception for URL $fileUri: ${permissionError.message}")
                    return CopyResult.ErrorIOException
                } catch (generalError: Exception) {
                    Timber.e(generalError, "Failed to open URL $fileUri")
                    null
                }

                inputStream?.use {
                    if (mimeType == "image/webp") {
                        // Conversion to PNG is lossless, so the quality value of 100 has no
                        // effect.
                        return if (convertWebpFile(inputStream, outputStream)) CopyResult.Success(newFile.absolutePath) else CopyResult.ErrorConversionFailed
                    } else {
                        try {
                            copyFile(inputStream, outputStream)
                        } catch (copyError: IOException) {
                            // Only IOException is mapped here; other exceptions from copyFile
                            // propagate to the caller.
                            return CopyResult.ErrorIOException
                        }
                    }
                } ?: return CopyResult.ErrorLoadFailed
                CopyResult.Success(newFile.absolutePath)
            }
        }
    }

    private fun convertWebpFile(inputStream: InputStream, outputStream: FileOutputStream): Boolean {
        // decodeStream returns null for data it cannot decode, which makes the result false.
        val decodedWepbFile = BitmapFactory.decodeStream(inputStream)
        return decodedWepbFile?.compress(Bitmap.CompressFormat.PNG, 100, outputStream) ?: false
    }

    private fun convertHeicFile(contentResolver: ContentResolver, fileUri: Uri, outputStream: FileOutputStream): Boolean {
        // ImageDecoder needs API 28, so older devices always get ErrorConversionFailed for
        // HEIC/HEIF.
        if (Build.VERSION.SDK_INT < 28) {
            return false
        }

        val heicImageSource = ImageDecoder.createSource(contentResolver, fileUri)
        var convertedFile: Bitmap?
        try {
            convertedFile = ImageDecoder.decodeBitmap(heicImageSource)
        } catch (error: IOException) {
            Timber.e(error)
            convertedFile = null
        }
        // The JPEG is written at quality 85; a null bitmap compares unequal to true and gives
        // false.
        return convertedFile?.compress(Bitmap.CompressFormat.JPEG, 85, outputStream) == true
    }

    /**
     * Writes the bytes unchanged and returns the new absolute path; write errors propagate.
     */
    fun copyRaw(rawString: ByteArray): String {
        val importFolder = getImportFolder()
        val cleanFileName = UUID.randomUUID().toString().take(8) + ".$RAW_EXTENSION"
        val newFile = File(importFolder, cleanFileName)
        newFile.outputStream().use {
            it.write(rawString)
        }
        return newFile.absolutePath
    }

    fun cleanupLegacyImports(): LegacyImportsResult {
        val cacheFolder = File(legacyCacheDir)
        // listFiles is not recursive and returns null when the directory is missing or unreadable,
        // giving a count of 0.
        val listFiles = cacheFolder.listFiles()
        val filteredFiles = listFiles?.filter {
            (it.extension == IMPORT_EXTENSION || it.extension == RAW_EXTENSION)
        }
        filteredFiles?.forEach {
            it.delete()
        }
        Timber.d("found ${filteredFiles?.size ?: 0} legacy import files")
        // The count is of matched files, not of successful deletions, since delete results are
        // ignored.
        return LegacyImportsResult(filteredFiles?.size ?: 0)
    }

    data class LegacyImportsResult(
        val count: Int
    )

    sealed class CopyResult {
        data class Success(val destinationPath: String): CopyResult()
        data object ErrorLoadFailed: CopyResult()
        data object ErrorConversionFailed: CopyResult()
        data object ErrorIOException: CopyResult()
    }

    companion object {
        const val IMPORT_EXTENSION = "import"
        const val RAW_EXTENSION = "decode"
    }
}
