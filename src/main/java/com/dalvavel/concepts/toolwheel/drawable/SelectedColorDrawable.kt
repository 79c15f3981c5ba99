/*
 * Draws an oval that shows a chosen color over a tiled transparency pattern. The first layer
 * handed to LayerDrawable holds the pattern and is drawn beneath; the second holds the color. A
 * translucent color therefore lets the tiles show through.
 */
package com.dalvavel.concepts.toolwheel.drawable

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import androidx.annotation.ColorInt
import com.dalvavel.concepts.toolwheel.R

class SelectedColorDrawable(resources: Resources,
                            callback: Drawable.Callback,
                            private val colorLayer: ShapeDrawable = ShapeDrawable(OvalShape()),
                            transparentLayer: ShapeDrawable = ShapeDrawable(OvalShape())) :
    LayerDrawable(arrayOf<Drawable>(transparentLayer, colorLayer)) {

    fun setColor(@ColorInt color: Int) {
        // Skips invalidation when the color is already current.
        if (colorLayer.paint.color != color) {
            colorLayer.paint.color = color
            invalidateSelf()
        }
    }

    init {
        // Set here so that invalidateSelf from setColor reaches the given callback from the start.
        this.callback = callback
        // Tiled transparency pattern shown beneath the color layer
        val transparencyBitmap = BitmapFactory.decodeResource(resources, R.drawable.color_transparent)
        transparentLayer.paint.color = Color.WHITE
        transparentLayer.paint.shader = BitmapShader(transparencyBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }
}
