/*
 * Draws a rounded-rectangle outline around a layer preview. setState chooses the stroke width and
 * colour from the layer's state, stores an inset of half the stroke and invalidates. onDraw then
 * strokes the rectangle inset by that amount.
 */
package com.dalvavel.concepts.layers.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.dalvavel.concepts.extensions.dpfToPx
import com.dalvavel.concepts.layers.R
import com.dalvavel.concepts.view.conceptsText

class LayerPreviewFrameView(context: Context, attributeSet: AttributeSet): View(context, attributeSet) {
  private val strokeWidthNormal: Float
  private val strokeWidthHighlighted: Float
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var roundRectIndent = 0f
  private val radius: Float
  private var state = LayerActiveState.Normal

  init {
    radius = context.resources.getDimension(R.dimen.layer_item_frame_corner_radius)
    // Normal layers get a 1dp stroke. Active layers and layers with an active selection get 2dp.
    strokeWidthNormal = 1f.dpfToPx()
    strokeWidthHighlighted = 2f.dpfToPx()

    paint.style = Paint.Style.STROKE
  }

  fun setState(state: LayerActiveState, darkBackground: Boolean, foregroundColor: Int) {
    this.state = state
    when (state) {
      LayerActiveState.Active -> {
        paint.strokeWidth = strokeWidthHighlighted
        // Active layers use the text colour for the opposite background, and the passed
        // foregroundColor is ignored in this case.
        paint.color = context.conceptsText(!darkBackground)
      }
      LayerActiveState.HasActiveSelection -> {
        paint.strokeWidth = strokeWidthHighlighted
        paint.color = foregroundColor
      }
      LayerActiveState.Normal -> {
        paint.strokeWidth = strokeWidthNormal
        paint.color = foregroundColor
      }
    }

    // Indent the round rect by half the stroke width so that it is not clipped
    roundRectIndent = paint.strokeWidth/2
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // For example, a 2dp stroke gives a 1dp inset. The stroke is centred on the path, so its outer
    // edge lands exactly on the view bounds.
    canvas.drawRoundRect(
      roundRectIndent, roundRectIndent,
      width - roundRectIndent, height - roundRectIndent, radius, radius, paint
    )
  }
}
