/*
 * Styles a text button with a tinted background, a ripple foreground and a tinted add icon placed
 * on the left or right side. update applies the colours and layout, and showAsDropTarget reuses
 * the pressed state to mark the button as a drop target.
 */
package com.dalvavel.concepts.layers.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalvavel.concepts.common.drawable.ControlTitleBackground
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.drawable.extensions.rippleRoundRectDrawable
import com.dalvavel.concepts.layers.R
import com.dalvavel.concepts.view.extensions.drawableSide
import com.dalvavel.concepts.view.extensions.sidedPadding

class NewLayerButton(context: Context, attributeSet: AttributeSet) : AppCompatTextView(context, attributeSet) {

    /**
     * The corner radius is read once and shared by every ripple built in update.
     */
    private val radius = resources.getDimension(R.dimen.rounded_clip_radius)

    init {
        setOnHoverListener(HandHover(context))
    }

    /**
     * Each call rebuilds the background, padding, ripple and icon, so it can be run again whenever
     * the side or the colours change. The icon step is skipped if the drawable fails to load.
     */
    fun update(rightSide: Boolean, tintColors: TintColors) {
        val foregroundColor = tintColors.foregroundColor
        val backgroundColor = tintColors.backgroundColor

        background = ControlTitleBackground(context, backgroundColor)
        sidedPadding(
            rightSide,
            context.resources.getDimensionPixelSize(R.dimen.subsection_title_background_padding_start),
            context.resources.getDimensionPixelSize(R.dimen.subsection_title_background_padding_end)
        )
        // foreground
        foreground = rippleRoundRectDrawable(tintColors, radius)

        setTextColor(foregroundColor)
        val addIcon = context.getDrawable(R.drawable.ic_layers_new)
        if (addIcon != null) {
            addIcon.setTint(foregroundColor)
            drawableSide(rightSide, addIcon)
        }
    }

    fun showAsDropTarget(isDropTarget: Boolean) {
        // The pressed drawable state lets state-aware drawables, such as the ripple foreground,
        // show the drop-target look without a separate state.
        isPressed = isDropTarget
    }
}
