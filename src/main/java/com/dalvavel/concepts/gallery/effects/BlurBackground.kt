package com.dalvavel.concepts.gallery.effects

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.view.View
import com.dalvavel.concepts.extensions.BitmapX
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface BlurBackground {
    /**
     * Load the blurred gallery background from its cache file
     */
    suspend fun loadBlurBitmap()

    /**
     * Generate blurred background when a new thumbnail is provided.
     */
    suspend fun updateBlurBitmap(newThumbnail: Bitmap?)

    /**
     * Generate the blurred background from encoded thumbnail data.
     */
    fun updateBlurBitmap(data: ByteArray)

    /**
     * Set blurred gallery background
     */
    fun setBlurredBackground(windowSize: Point, view: View)

    /**
     * Set gallery background when loading a window
     */
    fun setBlurredLoadingBackground(windowSize: Point, view: View)

    suspend fun saveBlurBitmapToFile(filePath: String, bmp: Bitmap) {
        withContext(Dispatchers.IO) {
            // Overwrites any existing file. PNG is lossless, so the quality value 90 is ignored.
            FileOutputStream(File(filePath)).use { fos ->
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fos)
            }
        }
    }

    suspend fun loadBlurBitmap(blurFilePath: String): Bitmap {
        return withContext(Dispatchers.IO) {
            try {
                // A missing or unreadable cache file does not throw. It falls back to a 96x96
                // white bitmap, the same width as the generated blur.
                FileInputStream(File(blurFilePath)).use { fis ->
                    BitmapFactory.decodeStream(fis)
                }
            } catch (ex: Exception) {
                BitmapX.empty(96, 96, Color.WHITE)
            }
        }
    }
}
