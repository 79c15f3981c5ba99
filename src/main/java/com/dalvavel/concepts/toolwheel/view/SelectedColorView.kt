/*
 * Shows a round color swatch and swaps its fill to a 15 percent highlighted version while hovered.
 * setColor stores the base color and precomputes the highlight, so hover events only pick one of
 * the two. The drawable's bounds are a square centred on the origin, set in onSizeChanged, and
 * onDraw moves the canvas origin to the view centre to match. The view clips itself to an oval
 * outline, and any change the drawable reports leads to a redraw of the view.
 */
package com.dalvavel.concepts.toolwheel.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.drawable.SelectedColorDrawable
import kotlin.math.roundToInt

/**
 * Circular view showing the selected color. While hovered, the color is shown with a
 * 15 percent black or white overlay, depending on how light the color is.
 */
@SuppressLint("ViewConstructor")
class SelectedColorView(context: Context, circleElevation: Float) : View(context) {

    /**
     * Set only by setColor, so hovering before the first setColor shows color 0.
     */
    private var highlightColor: Int = 0
    private var selectedColorValue: Int = 0

    private val selectedColorDrawable =
        SelectedColorDrawable(resources, this)


    init {
        // Lets the drawable's own invalidation requests reach invalidateDrawable below.
        selectedColorDrawable.callback = this

        background = ShapeDrawable(OvalShape())
        // The oval ShapeDrawable background gives the outline, so the content and shadow are
        // clipped to a circle.
        clipToOutline = true
        elevation = circleElevation
        translationZ = 0f
        setOnHoverListener(HandHover(context))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // bounds are a square centred on the origin, sized from the width
        val centreW = (w / 2f).roundToInt()
        selectedColorDrawable.bounds = Rect(
            -centreW, -centreW, centreW, centreW
        )
    }

    override fun onHoverEvent(event: MotionEvent): Boolean {
        // Any hover action other than exit, such as enter or move, shows the highlight. Only exit
        // restores the base color.
        selectedColorDrawable.setColor(if (event.action != MotionEvent.ACTION_HOVER_EXIT) highlightColor else selectedColorValue)
        return super.onHoverEvent(event)

    }

    override fun invalidateDrawable(drawable: Drawable) {
        super.invalidateDrawable(drawable)
        // The drawable is drawn by hand in onDraw, so the view is invalidated explicitly for its
        // changes to appear.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // Together with the origin-centred bounds, this centres the drawable. save/restore keeps
        // the translation from leaking into later drawing.
        canvas.translate(width / 2f, height / 2f)
        selectedColorDrawable.draw(canvas)
        canvas.restore()
    }

    fun setColor(colorValue: Int) {
        selectedColorValue = colorValue
        selectedColorDrawable.setColor(colorValue)
        // A light color gets the black overlay and a dark color the white one. compositeColors
        // lays the translucent overlay over colorValue to give an opaque result.
        val adjustedColor = if (colorValue.lightColor()) R.color.black_15pc else R.color.white_15pc
        highlightColor = ColorUtils.compositeColors(context.getColor(adjustedColor), colorValue)
    }
}
