package com.dalvavel.concepts.view.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.SwitchCompat
import com.dalvavel.concepts.common.view.TintColors

/**
 * Tints what the view draws: a switch's thumb and track, a check box's button, an image, a
 * progress bar, a text's drawables; any other view its background.
 */
fun View.setTintColor(color: Int) {
    setTintList(ColorStateList.valueOf(color))
}

/**
 * As setTintColor, with disabledColor while the view is disabled.
 */
fun View.setTintColorWithEnabled(enabledColor: Int, disabledColor: Int) {
    setTintList(
        ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(disabledColor, enabledColor)
        )
    )
}

fun ImageView.setTint(@ColorRes colorResId: Int) {
    setTintColor(context.getColor(colorResId))
}

private fun View.setTintList(tint: ColorStateList) {
    when (this) {
        is SwitchCompat -> {
            thumbTintList = tint
            trackTintList = tint
        }
        is CompoundButton -> buttonTintList = tint
        is ImageView -> imageTintList = tint
        is ProgressBar -> {
            progressTintList = tint
            indeterminateTintList = tint
        }
        is TextView -> compoundDrawableTintList = tint
        else -> backgroundTintList = tint
    }
}

/**
 * A control's panel: a rounded rectangle in the background colour, edged with the border colour.
 */
fun View.setControlBackground(tintColors: TintColors) {
    background = roundRect(CONTROL_RADIUS_DP, tintColors.backgroundColor).apply {
        setStroke(dp(1f).toInt(), tintColors.borderColor)
    }
}

/**
 * A popup's panel: a rounded rectangle filled with color.
 */
fun View.setPopupBackground(color: Int) {
    background = roundRect(POPUP_RADIUS_DP, color)
}

/**
 * A floating menu's panel: a rounded rectangle filled with color, raised above the canvas.
 */
fun View.setFloatingBackground(color: Int) {
    background = roundRect(POPUP_RADIUS_DP, color)
    elevation = dp(FLOATING_ELEVATION_DP)
}

private const val CONTROL_RADIUS_DP = 8f
private const val POPUP_RADIUS_DP = 12f
private const val FLOATING_ELEVATION_DP = 4f

private fun View.dp(value: Float) = value * resources.displayMetrics.density

private fun View.roundRect(radiusDp: Float, color: Int) = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = dp(radiusDp)
    setColor(color)
}
