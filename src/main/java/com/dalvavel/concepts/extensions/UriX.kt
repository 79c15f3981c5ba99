package com.dalvavel.concepts.extensions

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

/**
 * Gets the original filename of this URI.
 *
 * @param contentResolver resolve content URIs
 * @param defaultFileName if unable to load file name from URI
 * @return Pair<Filename, Exception> Pair of name and
 * exception if retrieval failed during execution.
 */
fun Uri.getOriginalFilename(
    contentResolver: ContentResolver,
    defaultFileName: String,
): Pair<String, Exception?> {
    var fileName = defaultFileName
    var resolvingError : Exception? = null
    val uriStr = this.toString()
    try {
        if (this.isContent()) {
            // A null cursor or an empty result leaves the default name.
            contentResolver.query(this, null, null, null, null, null)?.use { cursor ->
                // Source is Content
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (columnIndex >= 0) {
                        fileName = cursor.getString(columnIndex)
                    }
                }
            }
        } else if (this.isFile()) {
            // Source is File
            fileName = uriStr.substring(uriStr.lastIndexOf('/') + 1)
        }
    } catch (e: SecurityException) {
        // Errors are returned rather than thrown. The name is still the default or whatever was
        // already read.
        resolvingError = e
    } catch (e: IllegalArgumentException) {
        resolvingError = e
    } catch (e: UnsupportedOperationException) {
        resolvingError = e
    } catch (e: NullPointerException) {
        resolvingError = e
    }
    return fileName to resolvingError
}

fun Uri.isContent() = toString().startsWith("content://")
/**
 * The prefix needs three slashes, so a file URI with a host is not matched.
 */
fun Uri.isFile() = toString().startsWith("file:///")
