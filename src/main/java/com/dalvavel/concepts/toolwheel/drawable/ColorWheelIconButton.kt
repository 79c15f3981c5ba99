/*
 * An image button that draws its icon over a RoundButtonDrawable and passes hover state and theme
 * colours on to that background.
 */
package com.dalvavel.concepts.toolwheel.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageButton

import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.dpToPx

/**
 * A button which draws an icon inside a circle that is highlighted when hovered.
 */
class ColorWheelIconButton(context: Context, private val icon: Drawable) :
    AppCompatImageButton(context) {

    private val roundBackground = RoundButtonDrawable()

    init {
        background = roundBackground
        val padding = dpToPx(10)
        setPadding(padding, padding, padding, padding)
        setImageDrawable(icon)
    }

    override fun onHoverEvent(event: MotionEvent): Boolean {
        // Any hover action other than exit marks the button hovered, so both enter and move turn
        // the highlight on.
        roundBackground.setHovered(event.action != MotionEvent.ACTION_HOVER_EXIT)
        return super.onHoverEvent(event)
    }

    /**
     * The hover highlight is the border colour with its alpha set to 180, and the icon is tinted
     * directly with the foreground colour.
     */
    fun setThemeColors(tintColors: TintColors, foregroundColor: Int) {
        roundBackground.setThemeColors(
            tintColors.backgroundColor,
            tintColors.borderColor.alpha(180)
        )
        icon.setTint(foregroundColor)
    }
}
