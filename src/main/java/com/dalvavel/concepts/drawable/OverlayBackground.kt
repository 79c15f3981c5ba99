package com.dalvavel.concepts.drawable

import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.dalvavel.concepts.common.R

internal class OverlayBackground(context: Context, light: Boolean) : GradientDrawable() {

    @Suppress("PrivatePropertyName")
    private val radius: Float = context.resources.getDimension(R.dimen.overlay_rounded_background_radius)

    init {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        // Light and dark variants take different overlay color resources.
        val bgColor = if (light) R.color.overlayBackgroundLight else R.color.overlayBackgroundDark
        setColor(context.getColor(bgColor))
        // A stroke of width 0 and color 0 leaves only the rounded fill visible.
        setStroke(0, 0)
    }
}
