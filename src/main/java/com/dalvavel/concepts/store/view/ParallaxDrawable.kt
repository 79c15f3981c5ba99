/*
 * Paints a stack of SVG layers shifted by a smoothed, normalized offset to give a parallax effect.
 * setOffset averages each raw offset with the five previous ones in calculateOffset, then gives
 * each layer a pixel offset that grows with its list index, and invalidates. draw renders every
 * layer into one translucent offscreen layer, each one translated, scaled about the center and
 * rotated by its angle. onBoundsChange rescales the layers and clears the smoothing history.
 */
package com.dalvavel.concepts.store.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.dalvavel.concepts.drawable.extensions.scaleToBounds
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.toRectF

class ParallaxDrawable(context: Context, svgResIds: List<SvgImageDef>) :
    Drawable() {

    private var boundsRect = RectF()
    private final val maxOffset = 45.dpToPx()

    private val layers =
        svgResIds.map { SvgImage(context.getDrawable(it.resId)!!, PointF(), it.angle.toFloat()) }
    /**
     * Ring buffer of six points; the entries are changed in place, so the read-only List still
     * changes.
     */
    private var offsetHistory =
        mutableListOf<PointF>().apply {
            repeat(6) {
                add(PointF(0f, 0f))
            }
        }.toList()
    private var historyCount = 0

    /**
     * Both are no-ops, so the only transparency applied is the fixed layer alpha in draw.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        layers.forEach { it.svg.scaleToBounds(bounds) }
        offsetHistory = mutableListOf<PointF>().apply {
            repeat(6) {
                add(PointF(0f, 0f))
            }
        }.toList()
        boundsRect = bounds.toRectF()
    }

    fun setOffset(rawX: Float, rawY: Float) {
        val (smoothedX, smoothedY) = calculateOffset(rawX, rawY)

        layers.forEachIndexed { index, image ->
            val fraction = index.toFloat() / layers.size
            // Layer i moves by at most maxOffset * i / size, so the first layer stays fixed; with
            // 10 layers and a smoothed x of 0.5, layer 9 shifts by 0.45 * maxOffset.
            val maxRangeOffsetForLayer = maxOffset * fraction
            image.offset.set(maxRangeOffsetForLayer * smoothedX, maxRangeOffsetForLayer * smoothedY)
        }
        invalidateSelf()
    }

    private fun calculateOffset(
        rawX: Float,
        rawY: Float
    ): Pair<Float, Float> {
        // Zeros in the buffer dilute early values: a first call with rawX 0.6 averages to 0.1, and
        // the full value is reached only after six equal calls.
        val smoothingIndex = historyCount % offsetHistory.size
        offsetHistory[smoothingIndex].set(rawX, rawY)

        val smoothPointDiff = PointF()
        offsetHistory.forEach {
            smoothPointDiff.x += it.x
            smoothPointDiff.y += it.y
        }

        val smoothedX = smoothPointDiff.x / offsetHistory.size.toFloat()
        val smoothedY = smoothPointDiff.y / offsetHistory.size.toFloat()
        historyCount++
        return Pair(smoothedX, smoothedY)
    }

    override fun draw(canvas: Canvas) {
        // Scale the layers up more in landscape so the scene still covers the bounds.
        val scaleOffset = if (bounds.width() > bounds.height()) 2f else 1.5f

        canvas.save()
        // All layers are composited together at alpha 0x40 out of 255; the last two restores pop
        // this layer and then the save above it.
        canvas.saveLayerAlpha(boundsRect, 0x40)
        layers.forEach { image ->
            canvas.save()
            canvas.translate(image.offset.x, image.offset.y)
            // Canvas operations act on the drawing in reverse order: each SVG is rotated, then
            // scaled about the center, then translated by its offset.
            canvas.scale(scaleOffset, scaleOffset, bounds.width() / 2f, bounds.height() / 2f)
            canvas.rotate(image.angle, bounds.width() / 2f, bounds.height() / 2f)
            image.svg.draw(canvas)
            canvas.restore()
        }
        canvas.restore()
        canvas.restore()
    }
}
