/*
 * Gives the single fixed cache-directory file used for camera captures, the same path every call.
 */
package com.dalvavel.concepts.importsupport

import android.content.Context
import java.io.File

object Camera {
    private const val TAKE_PICTURE_REQUEST_FILENAME = "JPEG_IMPORT"

    fun cameraCacheFile(context: Context) =
            File(context.cacheDir, TAKE_PICTURE_REQUEST_FILENAME)
}
