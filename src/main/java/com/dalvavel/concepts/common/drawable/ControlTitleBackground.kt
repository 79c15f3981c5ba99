/*
 * Draws a filled rounded rectangle across its bounds, with the corner radius read from a dimension
 * resource and an outline of the same shape for shadows and clipping. Init caps the fill color's
 * alpha. Each bounds change refreshes the cached RectF that draw uses. The drawable reports the
 * optional content padding to its host.
 */
package com.dalvavel.concepts.common.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.dalvavel.concepts.common.R

/** Drawable which draws a translucent background for controls titles. */
class ControlTitleBackground(context: Context, @ColorInt backgroundColor: Int, // alpha from color to cap at 95%
                             private val contentPadding: Rect? = null) : Drawable() {

  private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  private val cornerRadius: Float

  private var roundRectBounds: RectF? = null

  init {
    // Takes the color's top byte as alpha and caps it at MAX_ALPHA; e.g. opaque 0xFF (255) becomes
    // 242, while 0x80 (128) stays 128.
    val alphaValue: Int = (MAX_ALPHA).coerceAtMost(backgroundColor shr 24 and 0xFF)

    fillPaint.color = backgroundColor
    // Must follow the color assignment, because setting the color also overwrites the paint's
    // alpha.
    fillPaint.alpha = alphaValue
    fillPaint.style = Paint.Style.FILL

    cornerRadius = context.resources.getDimension(R.dimen.section_title_background_radius)
  }


  override fun getOutline(outline: Outline) {
    outline.setRoundRect(bounds, cornerRadius)
  }

  override fun getPadding(padding: Rect): Boolean {
    contentPadding?.let {
      padding.set(it)
      return true
    }

    return super.getPadding(padding)
  }

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)
    updateRoundRectBounds()
  }

  private fun updateRoundRectBounds() {
    roundRectBounds = RectF(bounds)
  }

  override fun draw(canvas: Canvas) {
    // Draws nothing until the first bounds change has set roundRectBounds.
    roundRectBounds?.let { canvas.drawRoundRect(it, cornerRadius, cornerRadius, fillPaint) }
  }

  override fun setAlpha(alpha: Int) {
    fillPaint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
  }

  @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
  @Suppress("OverridingDeprecatedMember")
  override fun getOpacity(): Int {
    return PixelFormat.TRANSLUCENT
  }

  companion object {
    private const val MAX_ALPHA = 242
  }
}
