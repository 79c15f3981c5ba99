/*
 * Decodes an image from a file path or an input stream into a Bitmap no wider than a given width,
 * and reports the outcome as a ResizeBitmapResult instead of throwing. Both entry points go
 * through the stream overload, which closes the stream and turns exceptions into error results.
 * When the stream supports mark/reset, the bounds are read first to choose a power-of-two sample
 * size, the stream is rewound, the image is decoded subsampled and then scaled exactly. Other
 * streams are decoded at full size and then scaled.
 */
package com.dalvavel.concepts.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToInt
import timber.log.Timber

class ResizeBitmap {

    fun resizeFilePath(exportFilePath: String, width: Int): ResizeBitmapResult {
        return loadResizedBitmapToMaxWidth(exportFilePath, width)
    }

    fun resizeInputStream(inputStream: InputStream, width: Int): ResizeBitmapResult {
        return loadResizedBitmapToMaxWidth(inputStream, width)
    }

    /**
     * A missing file makes FileInputStream throw FileNotFoundException, which is an IOException,
     * so the result is IoError. A plain FileInputStream does not support mark, so file paths take
     * the full-size decode branch.
     */
    private fun loadResizedBitmapToMaxWidth(filePath: String, maxWidth: Int): ResizeBitmapResult {
        val stream = try {
            FileInputStream(File(filePath))
        } catch (e: IOException) {
            return ResizeBitmapResult.Error.IoError
        }
        return loadResizedBitmapToMaxWidth(stream, maxWidth)
    }
    /**
     * use closes the stream on every exit, including the decoder's early error returns, so a
     * stream passed to resizeInputStream is closed when the result comes back.
     */
    private fun loadResizedBitmapToMaxWidth(stream: InputStream, maxWidth: Int): ResizeBitmapResult {
        return try {
            stream.use {
                decodeAndResizeBitmapFromStreamToMaxWidth(it, maxWidth)
            }
        } catch (e: IOException) {
            ResizeBitmapResult.Error.IoError
        } catch (e: Exception) { // Catch other unexpected exceptions
            ResizeBitmapResult.Error.UnknownError(e)
        }
    }

    private fun decodeAndResizeBitmapFromStreamToMaxWidth(
        inputStream: InputStream,
        maxWidth: Int
    ):  ResizeBitmapResult {
        try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // Without mark support the bounds pass could not be rewound, so the image is decoded
            // once at full resolution with no subsampling.
            if (!inputStream.markSupported()) {
                // Stream doesn't support mark, just decode the whole thing
                options.inJustDecodeBounds = false
                val decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options)
                if(decodedBitmap != null) {
                    val scaledBitmap = scaleBitmapToMaxWidth(decodedBitmap, maxWidth)
                    return if(scaledBitmap == decodedBitmap) {
                        // This bitmap has not been changed, so just use it
                        ResizeBitmapResult.Success(scaledBitmap)
                    } else {
                        ResizeBitmapResult.Success(scaledBitmap)
                    }

                }
                return ResizeBitmapResult.Error.InvalidImageError
            }

            // Stream supports mark/reset
            inputStream.mark(1 * 1024 * 1024) // Allow mark up to 1MB

            // First decode with inJustDecodeBounds=true to get dimensions
            BitmapFactory.decodeStream(inputStream, null, options)

            val imageHeight = options.outHeight
            val imageWidth = options.outWidth

            if (imageWidth <= 0 || imageHeight <= 0) {
                Timber.e("Invalid image dimensions: ${imageWidth}x$imageHeight")
                return ResizeBitmapResult.Error.InvalidImageError
            }

            // The target height keeps the aspect ratio at maxWidth. For 4000x3000 and maxWidth
            // 1000 it is round(0.75*1000)=750, the sample size is 4, and the decode yields about
            // 1000x750.
            options.inSampleSize =
                calculateInSampleSize(options, maxWidth.toFloat(), (imageHeight.toFloat() / imageWidth * maxWidth.toFloat()).roundToInt().toFloat())
            options.inJustDecodeBounds = false

            try {
                inputStream.reset() // Rewind the stream
            } catch (e: IOException) {
                Timber.e(e, "Failed to reset InputStream")
                return ResizeBitmapResult.Error.IoError
            }

            val partiallyScaledBitmap = BitmapFactory.decodeStream(inputStream, null, options)

            if (partiallyScaledBitmap != null) {
                // Subsampling only divides by powers of two and can leave the image wider than
                // maxWidth, so an exact scale follows.
                val finallyScaledBitmap = scaleBitmapToMaxWidth(partiallyScaledBitmap, maxWidth)
                return ResizeBitmapResult.Success(finallyScaledBitmap)
            } else {
                return ResizeBitmapResult.Error.InvalidImageError
            }

        } catch (e: OutOfMemoryError) {
            Timber.e(e, "OutOfMemoryError")
            return ResizeBitmapResult.Error.OutOfMemory
        } catch (e: Exception) {
            Timber.e(e, "Error decoding/resizing bitmap")
            return ResizeBitmapResult.Error.UnknownError(e)
        }
    }

    /**
     * Doubles the sample size while half the image still meets both requested sides. For 4000x3000
     * against 1000x750 the halves are 2000 and 1500; the checks pass at 1 and 2 and fail at 4 (500
     * < 1000), so the result is 4. An image already within both bounds keeps 1.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Float,
        reqHeight: Float
    ): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (width > reqWidth || height > reqHeight) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Returns the source unchanged when it is no wider than maxWidth, has a non-positive side, or
     * fails to scale. Otherwise the height follows the aspect ratio, so 1500x1000 at maxWidth 1000
     * becomes 1000x667.
     */
    private fun scaleBitmapToMaxWidth(sourceBitmap: Bitmap, maxWidth: Int): Bitmap {
        val width = sourceBitmap.width
        val height = sourceBitmap.height

        if (width <= 0 || height <= 0) return sourceBitmap

        // Only shrink bitmaps wider than maxWidth
        if (width <= maxWidth) return sourceBitmap

        val aspectRatio = height.toFloat() / width.toFloat()

        val newWidth = maxWidth
        val newHeight = (maxWidth * aspectRatio).roundToInt()

        if (newWidth <= 0 || newHeight <= 0) return sourceBitmap

        return try {
            val scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, true)
            // Once a new bitmap exists the source is recycled, so callers may only use the
            // returned bitmap.
            if (scaledBitmap != sourceBitmap) {
                sourceBitmap.recycle()
            }
            scaledBitmap
        } catch (e: OutOfMemoryError) {
            Timber.e(e, "OOM during final scaling to max width")
            sourceBitmap // Return original on OOM
        } catch (e: Exception) {
            Timber.e(e, "Error during final scaling to max width")
            sourceBitmap
        }
    }

    sealed class ResizeBitmapResult {

        data class Success(val bitmap: Bitmap) : ResizeBitmapResult()

        sealed class Error : ResizeBitmapResult() {
            data object InvalidImageError : Error() // Not a valid image format
            data object IoError : Error() // General I/O system errors
            data object OutOfMemory : Error()
            data class UnknownError(val exception: Exception) : Error()
        }


    }
}
