/*
 * A rounded-rectangle placeholder drawable shows a highlight band sweeping horizontally across a
 * base color. setColors and onBoundsChange both rebuild the gradient shader, which spans exactly
 * the current width. Before the bounds have a positive width, no shader is built and draw does
 * nothing. start drives the progress value from 0 to 1 in an endless linear loop, invalidating on
 * every frame. draw turns that progress into a horizontal shift of the shader. stop ends the loop.
 */
package com.dalvavel.concepts.view

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import com.dalvavel.concepts.extensions.dpToPxFloat

class ShimmerDrawable : Drawable() {
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var baseColor: Int = 0
  private var highlightColor: Int = 0
  private var progress: Float = 0f

  /**
   * Computed once, when the drawable is created.
   */
  private val cornerRadius = 4.dpToPxFloat()

  private var shaderMatrix: Matrix = Matrix()
  private val drawRect = RectF()

  private var animator: ValueAnimator? = null

  fun setColors(baseColor: Int, highlightColor: Int) {
    this.baseColor = baseColor
    this.highlightColor = highlightColor
    updateShader()
    invalidateSelf()
  }

  private fun updateShader() {
    val w = bounds.width().toFloat()
    if (w <= 0f) return

    // Three stops put the highlight at the horizontal center, with base color at both edges. With
    // CLAMP, everything past the ends is painted with the base color.
    val shader = LinearGradient(
      0f,
      0f,
      w,
      0f,
      intArrayOf(baseColor, highlightColor, baseColor),
      floatArrayOf(0f, 0.5f, 1f),
      Shader.TileMode.CLAMP
    )
    paint.shader = shader
  }

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)
    // Kept separately so draw uses a RectF without converting the bounds on every frame.
    drawRect.set(bounds)
    updateShader()
  }

  override fun draw(canvas: Canvas) {
    val width = bounds.width().toFloat()
    if (width <= 0f) return

    // Slide the gradient from one full width left of the bounds to one full width right
    shaderMatrix.setTranslate((progress * 2 - 1) * width, 0f)
    paint.shader?.setLocalMatrix(shaderMatrix)

    canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint)
  }

  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.colorFilter = colorFilter
  }

  @Deprecated(
    "Deprecated in Java",
    ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
  )
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  fun start() {
    // Returns early while an animation is already running, so repeated calls do not stack
    // animators.
    if (animator?.isStarted == true) return
    animator = ValueAnimator.ofFloat(
      0f,
      1f
    ).apply {
      duration = 1500
      repeatCount = ValueAnimator.INFINITE
      interpolator = LinearInterpolator()
      addUpdateListener {
        progress = it.animatedValue as Float
        invalidateSelf()
      }
      start()
    }
  }

  fun stop() {
    // Progress keeps its last value, so a later invalidation draws the band where it stopped.
    animator?.cancel()
    animator = null
  }
}
