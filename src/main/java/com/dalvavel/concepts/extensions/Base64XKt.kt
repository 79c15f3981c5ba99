/*
 * Decodes Base64 text with default flags and writes the bytes to a file, replacing its contents;
 * IOException propagates to the caller.
 */
package com.dalvavel.concepts.extensions

import android.util.Base64

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@Throws(IOException::class)
fun saveBase64ToFile(file: File, base64Content: String) {
    val base64 = base64Content.toByteArray()
    val data = Base64.decode(base64, Base64.DEFAULT)
    FileOutputStream(file).use { it.write(data) }
}
