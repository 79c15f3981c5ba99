/*
 * Connects the clipboard to the import flow. It reports which importable MIME types are on the
 * primary clip, and it loads the first clip item as a memory-mapped buffer. Both paths guard
 * clipboard reads against SecurityException and fall back to an empty set or null. Whether an
 * image is allowed depends on the importUnlimited flags and the shared ImageFreeUsage count, which
 * a successful image load lowers.
 */
package com.dalvavel.concepts.importsupport

import android.content.ClipboardManager
import android.content.ContentResolver
import com.dalvavel.concepts.core.ResourceType
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Suppress("Deprecation")
class ClipboardAdapter(
    private val clipboardManager: ClipboardManager,
    private val contentResolver: ContentResolver,
    private val importFileCopy: ImportFileCopy,
    private val imageFreeUsage: ImageFreeUsage,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    init {
        // The lambda reads clipboardChangedListener when a change happens, so a listener set later
        // still gets notified, and a null listener is skipped.
        clipboardManager.addPrimaryClipChangedListener {
            clipboardChangedListener?.onClipboardChanged()
        }
    }

    private val mimeTyper = MimeTyper(contentResolver)
    private val fileNamer = FileNamer(contentResolver)

    var clipboardChangedListener: ClipboardChangedListener? = null

    interface ClipboardChangedListener {
        fun onClipboardChanged()
    }

    /**
     * Must be assigned before mimeTypesOnClipboard is called, or the lateinit access throws. The
     * first value is unlimited imports and the second is whether PDFs are allowed.
     */
    lateinit var importUnlimited: () -> Pair<Boolean, Boolean>

    fun mimeTypesOnClipboard(): Set<String> {
        val (unlimitedImports, pdfAllowed) = importUnlimited()
        return if (clipboardManager.hasPrimaryClip()) {
            try {
                val clipData = clipboardManager.primaryClip
                clipData?.let {
                    ClipboardItem
                        .clipDataMimeTypes(it, mimeTyper, fileNamer)
                        .filter { clipDataMimeType ->
                            validMimeType(clipDataMimeType, unlimitedImports, pdfAllowed)
                        }
                        .toSet()
                } ?: emptySet()
            } catch (e: SecurityException) {
                // Denied clipboard access is treated the same as an empty clipboard.
                emptySet()
            }
        } else {
            emptySet()
        }
    }

    private fun validMimeType(
        mimeType: String,
        unlimitedImports: Boolean,
        pdfAllowed: Boolean
    ): Boolean {
        return when {
            mimeType == "application/concepts-content" -> true
            // This matches "image/" anywhere in the type. For example, "image/png" with limited
            // imports and no free usages left is rejected.
            mimeType.contains("image/") && (unlimitedImports || imageFreeUsage.hasFreeUsageRemaining) -> true
            mimeType == "application/pdf" && pdfAllowed -> true
            else -> false
        }
    }

    /**
     * Returns null when there is no clip, no items or no URI, and also when the copy fails or
     * access is denied.
     */
    suspend fun loadClipboardImage(): ByteBuffer? {
        return try {
            val clipData = clipboardManager.primaryClip

            val clipboardItems = clipData?.processClipData(contentResolver)
            val firstClipboardItem = clipboardItems?.items?.firstOrNull()

            firstClipboardItem?.clipboardData?.uri()?.let { uri ->
                val copyResult = withContext(ioDispatcher) {
                    // The copy runs on the IO dispatcher because it reads the content URI and
                    // writes a local file.
                    importFileCopy.copy(contentResolver, uri, firstClipboardItem.mimeType)
                }
                when (copyResult) {
                    is ImportFileCopy.CopyResult.Success -> {
                        val firstItem = clipboardItems?.items?.firstOrNull()
                        // Only image items use up a free usage, and only after the copy succeeds,
                        // so failed imports cost nothing.
                        if (firstItem?.type === ResourceType.Image) {
                            imageFreeUsage.decrementFreeUsages()
                        }
                        // This return exits loadClipboardImage directly from inside the let block.
                        return loadBuffer(File(copyResult.destinationPath))
                    }

                    is ImportFileCopy.CopyResult.ErrorIOException,
                    is ImportFileCopy.CopyResult.ErrorLoadFailed -> null

                    is ImportFileCopy.CopyResult.ErrorConversionFailed -> {
                        Timber.e(
                            UnknownImageFormatConversionException(firstClipboardItem.mimeType)
                        )
                        null
                    }
                }
            }
        } catch (e: SecurityException) {
            // Clipboard access can be denied; report no image instead of crashing
            null
        }
    }

    private fun loadBuffer(file: File): ByteBuffer? {
        return try {
            FileInputStream(file).use { inputStream ->
                val channel = inputStream.channel

                // Maps the whole copied file. The mapping stays valid after the stream and channel
                // are closed, and an empty file gives a zero-length buffer.
                channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
            }
        } catch (e: IOException) {
            null
        }
    }
}
