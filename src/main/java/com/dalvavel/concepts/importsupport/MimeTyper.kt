/*
 * Looks up and debug-logs a content URI's MIME type, returning null when the resolver reports
 * none.
 */
package com.dalvavel.concepts.importsupport

import android.content.ContentResolver
import android.net.Uri
import timber.log.Timber

class MimeTyper(private val contentResolver: ContentResolver) {
    fun getType(uri: Uri): String? {
        val mime = contentResolver.getType(uri)
        Timber.d("MimeTyper $uri -> $mime")
        return mime
    }
}
