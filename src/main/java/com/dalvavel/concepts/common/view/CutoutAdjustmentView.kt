/*
 * Pads its top and bottom so content clears the display cutout, and keeps horizontal padding at
 * zero. CutoutDecorator tracks the insets and works out the padding from the visible display frame
 * size. The padding is recomputed on the first insets pass, whenever the decorator reports applied
 * insets, and on every size change.
 */
package com.dalvavel.concepts.common.view

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout
import com.dalvavel.concepts.view.CutoutDecorator

/**
 * This class only changes its vertical padding.
 */
class CutoutAdjustmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var firstLayout = true
    private val cutoutDecorator = CutoutDecorator(this)


    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val appliedInsets = cutoutDecorator.onApplyWindowInsets(insets)
        // The first pass always runs, even when the decorator applied nothing, so the initial
        // padding gets set.
        if (firstLayout || appliedInsets) {
            firstLayout = false
            adjustPositionsForCutout()
        }

        return super.onApplyWindowInsets(insets)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cutoutDecorator.onAttachedToWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        adjustPositionsForCutout()
    }

    private fun adjustPositionsForCutout() {
        val availDisplayFrame = Rect()
        getWindowVisibleDisplayFrame(availDisplayFrame)
        val (top, bottom) = cutoutDecorator.getVerticalPaddingFromCutout(
            Point(
                availDisplayFrame.width(),
                availDisplayFrame.height()
            )
        )
        // Any left or right padding set elsewhere is overwritten with zero.
        setPadding(
            0,
            top,
            0,
            bottom
        )
    }
}
