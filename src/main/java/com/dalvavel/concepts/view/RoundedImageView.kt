/*
 * Clips two image views to a rounded rectangle the size of the view: each one's init passes itself
 * to clipToRoundedOutline, which installs an outline provider and turns outline clipping on. The
 * radius is converted from dp to pixels once, at construction.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose image and background are clipped to rounded corners.
 */
open class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        clipToRoundedOutline(this)
    }
}

/**
 * Like RoundedImageView, and as tall as it is wide.
 */
class RoundedSquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SquareImageView(context, attrs, defStyleAttr) {

    init {
        clipToRoundedOutline(this)
    }
}

private const val CORNER_RADIUS_DP = 6f

private fun clipToRoundedOutline(view: View) {
    // At density 2.0 the 6 dp radius gives 12 px; a later density change is not picked up.
    val radius = CORNER_RADIUS_DP * view.resources.displayMetrics.density
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Reads width and height each time it is asked, so the outline follows the view's size
            // after every layout.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    view.clipToOutline = true
}
