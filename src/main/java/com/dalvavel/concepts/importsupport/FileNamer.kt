/*
 * Looks up a content Uri's original file name through the ContentResolver and trims its number
 * suffix, falling back to the previous name. It also turns any lookup exception into a
 * DroppedFileError, so callers get a name and an error together.
 */
package com.dalvavel.concepts.importsupport

import android.content.ContentResolver
import android.net.Uri
import com.dalvavel.concepts.extensions.getOriginalFilename
import com.dalvavel.concepts.extensions.trimFileNumberSuffix

class FileNamer(private val contentResolver: ContentResolver) {
    fun getOriginalFilename(
        uri: Uri,
        previous: String?
    ): Pair<String?, ClipboardItem.DroppedFileError?> {
        val (originalFileName, exception) = uri.getOriginalFilename(contentResolver, "")
        // The previous name is used when the lookup or the trim yields null; previous may itself
        // be null.
        val displayName = if (originalFileName != null) {
            originalFileName.trimFileNumberSuffix() ?: previous
        } else {
            previous
        }

        return Pair(
            displayName,
            exception.mapException()
        )
    }

    /**
     * Both UnsupportedOperationException and NullPointerException map to UnsupportedSource; a null
     * receiver or any other exception gives no error.
     */
    private fun Exception?.mapException() = when (this) {
        is SecurityException -> ClipboardItem.DroppedFileError.SourceRequiresPermission
        is IllegalArgumentException -> ClipboardItem.DroppedFileError.InvalidContentFromSource
        is UnsupportedOperationException -> ClipboardItem.DroppedFileError.UnsupportedSource
        is NullPointerException -> ClipboardItem.DroppedFileError.UnsupportedSource
        else -> null
    }
}
