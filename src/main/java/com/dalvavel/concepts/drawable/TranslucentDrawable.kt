package com.dalvavel.concepts.drawable

import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A [Drawable] that reports a translucent opacity and ignores color filters.
 */
abstract class TranslucentDrawable : Drawable() {

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no-op
    }

    /**
     * Reporting TRANSLUCENT means subclasses are never treated as covering their bounds opaquely.
     */
    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
