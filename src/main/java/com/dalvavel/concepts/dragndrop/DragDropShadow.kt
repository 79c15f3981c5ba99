/*
 * Builds a drag shadow from a handle image, scaled by a fixed factor. The metrics scale the view's
 * size and place the touch point at the shadow's centre. Drawing fills the whole canvas with a
 * rounded rectangle in the shadow paint, then draws the view scaled on top. The paint colour can
 * be changed at any time with setShadowPaint.
 */
package com.dalvavel.concepts.dragndrop

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.view.View
import android.widget.ImageView
import com.dalvavel.concepts.R

class DragDropShadow(
    resources: Resources,
    handleView: ImageView,
    private val scale: Float
) : View.DragShadowBuilder(handleView) {

    /**
     * Resolved on first draw and reused for both corner radii.
     */
    private val dragShadowRoundRect by lazy {
        resources.getDimension(R.dimen.drag_shadow_radius)
    }

    private val dragShadowPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
    }

    override fun onProvideShadowMetrics(outShadowSize: Point?, outShadowTouchPoint: Point?) {
        // A 200×100 view at scale 0.5 gives a 100×50 shadow with its touch point at (50, 25).
        val width = (view.width * scale).toInt()
        val height = (view.height * scale).toInt()
        outShadowSize?.set(width, height)
        outShadowTouchPoint?.set(width / 2, height / 2)
    }

    override fun onDrawShadow(canvas: Canvas) {
        canvas.drawRoundRect(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            dragShadowRoundRect,
            dragShadowRoundRect,
            dragShadowPaint
        )
        canvas.apply {
            // The background is drawn before scaling so that it fills the full shadow canvas,
            // while the view is scaled to fit inside it.
            canvas.scale(scale, scale)
            view.draw(canvas)
        }
    }

    /**
     * Until this is called, the paint keeps Paint's default opaque black.
     */
    fun setShadowPaint(color: Int) {
        dragShadowPaint.color = color
    }

}
