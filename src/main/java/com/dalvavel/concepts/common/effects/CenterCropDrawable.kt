/*
 * Draws a target drawable scaled to cover this drawable's bounds and clipped to them. Each
 * setBounds call recomputes the target's bounds from its intrinsic size and the scale type. Draw
 * only clips and delegates, and alpha and color filter pass straight to the target.
 */
package com.dalvavel.concepts.common.effects

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

/**
 * Drawable that can be used when you want the target drawable to point at a particular view port
 *
 */
class CenterCropDrawable(
    private val target: Drawable,
    private val scaleType: Matrix.ScaleToFit = Matrix.ScaleToFit.CENTER
) : Drawable() {

  override fun setBounds(bounds: Rect) {
    setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom)
  }

  override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
    val viewPort = RectF(
        0f, 0f,
        target.intrinsicWidth.toFloat(), target.intrinsicHeight.toFloat())

    val bounds = RectF(
        left.toFloat(), top.toFloat(),
        right.toFloat(), bottom.toFloat())

    // Maps our bounds into the target's intrinsic rect; with CENTER the bounds are fitted inside
    // it, keeping their aspect ratio.
    val matrix = Matrix().also {
      it.setRectToRect(bounds, viewPort, scaleType)
    }

    val inverse = Matrix().also {
      matrix.invert(it)
    }

    // The inverse maps the intrinsic rect back over our bounds so it encloses them; e.g. bounds
    // 100x100 and intrinsic 200x100 give a forward shift of +50 in x, so the rect becomes
    // -50,0,150,100.
    val targetBounds = viewPort.also { rect ->
      inverse.mapRect(rect)
    }

    target.setBounds(
        targetBounds.left.roundToInt(),
        targetBounds.top.roundToInt(),
        targetBounds.right.roundToInt(),
        targetBounds.bottom.roundToInt()
    )

    super.setBounds(left, top, right, bottom)
  }

  override fun draw(canvas: Canvas) {
    canvas.apply {
      save()
      val targetBounds = bounds
      clipRect(targetBounds)
      target.draw(canvas)
      restore()
    }

  }

  override fun setAlpha(alpha: Int) {
    target.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    target.colorFilter = colorFilter
  }

  @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
  @Suppress("DEPRECATION")
  override fun getOpacity() = PixelFormat.TRANSLUCENT

}
