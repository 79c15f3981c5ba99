/*
 * Keeps a small blurred copy of a thumbnail in memory and uses it as the view background for the
 * gallery and loading screens. The update methods produce this bitmap, and loadBlurBitmap restores
 * it from the cache file. The set methods read whatever bitmap is held when they are called, so
 * they must run after an update or load to show it.
 */
package com.dalvavel.concepts.gallery.effects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import com.dalvavel.concepts.common.effects.CenterCropDrawable
import com.dalvavel.concepts.extensions.blur
import com.dalvavel.concepts.gallery.R
import kotlin.math.roundToInt

/**
 * Keeps a small (96px wide) blurred bitmap of the last thumbnail and caches it to a file,
 * so it can be shown as the gallery background.
 */
class BlurBackgroundAndroid11(private val context: Context) : BlurBackground {
    /**
     * When this is null, both backgrounds fall back to the plain gallery color.
     */
    private var blurredBmp: Bitmap? = null
    private val blurFilePath = "${context.cacheDir}/gallery.blur"

    override suspend fun loadBlurBitmap() {
        blurredBmp = loadBlurBitmap(blurFilePath)
    }

    override suspend fun updateBlurBitmap(newThumbnail: Bitmap?) {
        // This is cleared first so that a null thumbnail leaves no stale blur behind, and the
        // cache file is not touched in that case.
        blurredBmp = null
        val bmp = newThumbnail?.let { createBlurredBitmap(it) } ?: return
        // The new blur is shown at once and also saved to the cache file.
        blurredBmp = bmp
        saveBlurBitmapToFile(blurFilePath, bmp)
    }

    /**
     * Unlike the suspend overload, this keeps the result only in memory, and undecodable data
     * leaves blurredBmp null.
     */
    override fun updateBlurBitmap(data: ByteArray) {
        val bmp: Bitmap? = BitmapFactory.decodeByteArray(data, 0, data.size)
        blurredBmp = bmp?.let { createBlurredBitmap(it) }
    }

    private fun createBlurredGalleryBackground(): Drawable {
        return createBlurredBackground(0.2f)
    }

    private fun createBlurredLoadingBackground(): Drawable {
        return createBlurredBackground(1f)
    }

    private fun createBlurredBackground(imageAlpha: Float): Drawable {
        val emptyBackground = ColorDrawable(context.getColor(R.color.gallery_background))
        val blurredBmp = blurredBmp ?: return emptyBackground
        val bmpDrawable = CenterCropDrawable(BitmapDrawable(context.resources, blurredBmp))
        // An alpha of 0.2 gives 51 for the gallery and 1 gives 255 for loading, drawn over the
        // background color.
        bmpDrawable.alpha = (255 * imageAlpha).toInt()
        return LayerDrawable(arrayOf(emptyBackground, bmpDrawable))
    }

    private fun createBlurredBitmap(bmp: Bitmap): Bitmap {
        // A 1080x1920 bitmap gives a factor of about 1.778 and a height of 171, which keeps the
        // aspect ratio at 96 pixels wide.
        val bitmapScaleFactor = bmp.height.toFloat() / bmp.width
        val thumbnailWidth = 96
        val currentThumbnailHeight = (thumbnailWidth * bitmapScaleFactor).roundToInt()
        return bmp.blur(context, 96, currentThumbnailHeight, 4f)
    }

    override fun setBlurredBackground(windowSize: Point, view: View) {
        view.background = createBlurredGalleryBackground()
    }

    override fun setBlurredLoadingBackground(windowSize: Point, view: View) {
        view.background = createBlurredLoadingBackground()
    }
}
