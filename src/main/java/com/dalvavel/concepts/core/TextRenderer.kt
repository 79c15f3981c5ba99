/*
 * Renders text into ARGB bitmaps and measures text size with Android text layout. Both public
 * methods build a fresh paint and branch on whether the text contains a newline. Multiline text
 * goes through a non-wrapping StaticLayout, while single-line text uses tight glyph bounds. No
 * state is kept between calls, and drawTexture takes its bitmap size from the caller.
 */
package com.dalvavel.concepts.core

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.text.StaticLayout
import android.text.TextPaint

/**
 * Contains functions for drawing and measuring text textures
 */

class TextRenderer
{
    private fun textPaint(fontSize: Float, color: Int): TextPaint
    {
        val textPaint = TextPaint()
        textPaint.color = color
        textPaint.textSize = fontSize
        textPaint.density = 1f
        return textPaint
    }

    private fun staticLayout(text: String, textPaint: TextPaint): StaticLayout
    {
        // A width of Integer.MAX_VALUE stops wrapping, so lines break only at newline characters.
        val builder = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, Integer.MAX_VALUE)
        return builder.build()
    }

    /**
     *  Draws a texture containing the text string user have specified with given font size
     */
    fun drawTexture(text: String, fontSize: Float, zoomScale: Float, color: Int, renderSize: Size, origin: Vector): Bitmap {
        val textPaint = textPaint(fontSize, color)
        var rect = Rect()  // Text bounds
        // Bounds are relative to the baseline, with top negative above it.
        textPaint.getTextBounds(text, 0, text.length, rect)
        // The bitmap takes the caller's render size, not the measured bounds, so any text outside
        // it is clipped.
        val bitmap = Bitmap.createBitmap(renderSize.width.toInt(), renderSize.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        // Scaling first means the origin and font size are in unscaled units.
        canvas.scale(zoomScale, zoomScale)
        if(text.contains("\n")){
            // Multiline text
            val layout = staticLayout(text, textPaint)
            // The origin y is negated, so a positive y shifts the text upward.
            canvas.translate(origin.x, -origin.y)
            layout.draw(canvas)
        }
        else
        {
            // Single line text
            canvas.drawText(text, origin.x - rect.left, -origin.y + rect.height() - rect.bottom, textPaint)
        }
        return bitmap
    }


    /**
     * Measures resulted texture size for a given text string and font size.
     */
    fun measureText(text: String, fontSize: Float): Size
    {
        // Color does not affect metrics, so black serves.
        val textPaint = textPaint(fontSize, Color.BLACK)
        val bounds = Rect()
        if(text.contains("\n"))
        {
            // Multiline text
            var textWidth = 0
            // Width is the widest line's tight bounds.
            for (string in text.split("\n"))
            {
                textPaint.getTextBounds(string, 0, string.length, bounds)
                if(bounds.width() > textWidth)
                    textWidth = bounds.width()
            }
            val layout = staticLayout(text, textPaint)
            // Height comes from the layout and so includes line spacing, unlike the width.
            return Size(textWidth, layout.height)
        }
        else
        {
            // Single line text
            textPaint.getTextBounds(text, 0, text.length, bounds)
            return Size(bounds.width(), bounds.height())
        }
    }

}
