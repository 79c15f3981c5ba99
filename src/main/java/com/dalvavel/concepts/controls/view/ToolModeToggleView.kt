/*
 * A horizontal bar with two image buttons, one for the wheel and one for the bar, separated by a
 * thin divider. It starts hidden and slides vertically in or out through show. setSelectedTool
 * marks the button for the active tool mode. The two intersect checks compare a button's bounds
 * with a rect supplied by the caller.
 */
package com.dalvavel.concepts.controls.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.dalvavel.concepts.animator.SpringInterpolator
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.animator.ShowOnStartHideOnEndAnimatorListener
import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.extensions.intersectsRect
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.rect

class ToolModeToggleView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    /**
     * Scratch rect that each intersect check overwrites; results are not kept between calls.
     */
    private val rect = Rect()
    private val barView: ImageView
    private val wheelView: ImageView

    init {
        background = context.getDrawable(R.drawable.tool_type_toggle_background)
        orientation = HORIZONTAL
        wheelView = ImageView(context)
        barView = ImageView(context)
        val toggleSize = resources.getDimensionPixelSize(R.dimen.tool_type_toggle_views)
        val buttonLayoutParams = LayoutParams(toggleSize, toggleSize)
        addView(wheelView, buttonLayoutParams)
        addView(View(context).apply { setBackgroundColor(context.getColor(R.color.tool_type_toggle_divider)) },
            LayoutParams(resources.getDimensionPixelSize(R.dimen.tool_type_toggle_divider), LayoutParams.MATCH_PARENT))
        addView(barView, LayoutParams(toggleSize, toggleSize))
        wheelView.apply {
            setImageDrawable(context.getDrawable(R.drawable.tool_type_toggle_wheel))
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        barView.apply {
            setImageDrawable(context.getDrawable(R.drawable.tool_type_toggle_bar))
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        // The view starts hidden, so show(true) is needed to bring it in.
        hidden(true)
    }

    fun show(show: Boolean) {
        // Offset that puts the bottom edge at the parent's top. For example, top 40 and height 100
        // give -140, so the bottom edge sits at 40 + 100 - 140 = 0.
        val hideTranslationY = -(height + top).toFloat()
        val start = if (show) hideTranslationY else 0f
        val end = if (show) 0f else hideTranslationY

        // Jumping to the start position first makes every call animate the full distance, even if
        // an earlier slide was still running.
        translationY = start
        animate().cancel()
        animate().setListener(ShowOnStartHideOnEndAnimatorListener(this, show))
            .setInterpolator(SpringInterpolator())
            .translationY(end)
            .start()
    }

    /**
     * Only the button matching the mode is selected; any other mode leaves both unselected.
     */
    fun setSelectedTool(toolMode: LayoutData.ToolMode) {
        wheelView.isSelected = (toolMode == LayoutData.ToolMode.ToolWheel)
        barView.isSelected = (toolMode == LayoutData.ToolMode.ToolBar)
    }

    fun barThumbIntersects(toolWheelRect: Rect): Boolean = barView.rect(rect).intersectsRect(toolWheelRect)

    fun wheelThumbIntersects(toolBarRect: Rect): Boolean = wheelView.rect(rect).intersectsRect(toolBarRect)
}
