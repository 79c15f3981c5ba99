/*
 * Draws the gradient-drawable base and then adds handle icons on top of it. When the overlay is
 * movable, a tinted move bar is centered near the top edge. When it is resizable, two tinted
 * corner icons sit near the bottom edge. isModal switches both flags together and triggers a
 * redraw. Handle positions are recomputed on every draw, so they follow bounds changes without
 * extra calls.
 */
package com.dalvavel.concepts.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.dalvavel.concepts.common.R
import kotlin.math.roundToInt

internal class OverlayForeground(
    context: Context,
    light: Boolean,
    private var isMoveable: Boolean = false,
    private var isResizeable: Boolean = false
) : GradientDrawable() {

    private val handleColor = context.getColor(if (light) R.color.light_gray else R.color.darkish_gray)
    private val handleMargin =
        context.resources.getDimensionPixelSize(R.dimen.overlay_handle_margin)

    /**
     * mutate() is needed because setTint below changes the drawable's state, and without it the
     * tint would leak into other users of the same resource.
     */
    private val topBar: Drawable =
        context.getDrawable(R.drawable.overlay_move_handle)!!.mutate()
    private val lowerLeftCorner: Drawable =
        context.getDrawable(R.drawable.overlay_resize_handle_bl)!!.mutate()
    private val lowerRightCorner: Drawable =
        context.getDrawable(R.drawable.overlay_resize_handle_br)!!.mutate()

    init {
        // A zero-width stroke means no border line is drawn around the base shape.
        setStroke(0, 0)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        if (isMoveable) {
            // For bounds 0..300 and a 40px-wide bar, the center is 150, so the bar spans 130..170.
            // With an odd intrinsic width, integer division makes the bar one pixel narrower.
            val handleXCent = bounds.exactCenterX().roundToInt()
            topBar.setBounds(
                handleXCent - topBar.intrinsicWidth / 2,
                bounds.top + handleMargin,
                handleXCent + topBar.intrinsicWidth / 2,
                bounds.top + handleMargin + topBar.intrinsicHeight
            )
            topBar.setTint(handleColor)
            topBar.draw(canvas)
        }

        if (isResizeable) {
            // Both corner icons have their bottoms at handleMargin above the bounds' bottom.
            val cornersTop = bounds.bottom - handleMargin
            // The left icon's x is measured from 0 using handleMargin, while the right icon is
            // measured from bounds.right.
            lowerLeftCorner.setBounds(
                handleMargin,
                cornersTop - lowerLeftCorner.intrinsicHeight,
                handleMargin + lowerLeftCorner.intrinsicWidth,
                cornersTop
            )
            lowerLeftCorner.setTint(handleColor)
            lowerLeftCorner.draw(canvas)

            val cornerRight = bounds.right - handleMargin
            lowerRightCorner.setBounds(
                cornerRight - lowerRightCorner.intrinsicWidth,
                cornersTop - lowerRightCorner.intrinsicHeight,
                cornerRight,
                cornersTop
            )
            lowerRightCorner.setTint(handleColor)
            lowerRightCorner.draw(canvas)
        }
    }

    /**
     * Passing true hides both handles and passing false shows both, overriding the values given to
     * the constructor.
     */
    fun isModal(isModal: Boolean) {
        isMoveable = !isModal
        isResizeable = !isModal
        invalidateSelf()
    }
}
