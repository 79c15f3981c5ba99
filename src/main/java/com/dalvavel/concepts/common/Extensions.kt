/*
 * Color helpers: borderColor shifts HSL lightness by 0.15 away from the color's side, and
 * useLightText picks text lightness per background type.
 */
package com.dalvavel.concepts.common

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.extensions.lightColor
import kotlin.math.abs

const val borderColorEffect = 0.15f

fun Int.borderColor(): Int {
    return exaggerateBrightness(
        amount = borderColorEffect
    )
}

/**
 * A custom background gets light text only when lightColor reports it is not light; the three dark
 * named backgrounds always do.
 */
fun BackgroundType.useLightText(customColor: Int): Boolean = when (this) {
    BackgroundType.CustomColor -> !customColor.lightColor()
    BackgroundType.DarkPrint,
    BackgroundType.BrownPaper,
    BackgroundType.Blueprint -> true
    else -> false
}

/**
 * Shifts the lightness by [amount]: darker for colors close to white, lighter for the rest.
 */
fun Int.exaggerateBrightness(amount: Float): Int {
    val distance = luminanceDistance()
    val hsl = FloatArray(3)
    ColorUtils.colorToHSL(this, hsl)
    // White has distance 0, so lightness 1.0 drops to 0.85; black has distance 1, so 0 rises to
    // 0.15.
    val newBrightness = if (distance < 0.5) {
        hsl[2] - amount
    } else {
        hsl[2] + amount
    }
    return ColorUtils.HSLToColor(
        floatArrayOf(
            hsl[0],
            hsl[1],
            newBrightness.coerceIn(0f, 1f)
        )
    )
}

fun Int.luminanceDistance(): Float {
    return abs(
        ColorUtils.calculateLuminance(this) - ColorUtils.calculateLuminance(Color.WHITE)
    ).toFloat()
}
