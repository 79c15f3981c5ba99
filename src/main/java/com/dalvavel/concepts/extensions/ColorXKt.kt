/*
 * Color helpers that work on packed ARGB ints, with alpha in the top 8 bits. They parse hex
 * strings, replace or read alpha, classify light or black colors, darken colors, and compare hues
 * through ColorX.
 */
package com.dalvavel.concepts.extensions

import android.graphics.Color
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.annotation.IntRange

import kotlin.math.roundToInt

/**
 * Forces alpha to 255, so "#FF0000" yields opaque red, and any alpha given in an 8-digit string is
 * overwritten.
 */
fun String.htmlColorToInt() = removePrefix("#").toLong(16).or(0x00000000FF000000).toInt()

@ColorInt
fun Int.alpha(enabled: Boolean) = alpha(if (enabled) 255 else 127)

fun Int.alpha(@IntRange(from = 0, to = 255) alpha: Int) = (this and 0x00FFFFFF) or (alpha shl 24)
fun Long.alpha(alpha: Long) = (this and 0x00FFFFFF) or (alpha shl 24)
fun Int.alphaValue() = Color.alpha(this).toFloat() / 255f
fun Long.alphaValue() = (this shr 24).toFloat() / 255f
fun Float.asIntAlpha() = (this * 255).roundToInt()

fun Int.lightColor() = Color.alpha(this) < 90 || Color.luminance(this) > 0.3f
fun Int.isBlack() = Color.luminance(this) < 0.05f

/**
 * A fully transparent color becomes black with alpha 255*percent; any other color has its RGB
 * scaled by 1 - percent, so percent 0.2 turns red 200 into 160, and the result is opaque.
 */
fun Int.darkenBy(percent: Float): Int {
    return if (Color.alpha(this) == 0) {
        Color.argb((255 * percent).roundToInt(), 0, 0, 0)
    } else {
        val f = 1 - percent
        Color.argb(
                255,
                (Color.red(this) * f).roundToInt(),
                (Color.green(this) * f).roundToInt(),
                (Color.blue(this) * f).roundToInt()
        )
    }
}

fun Int.colorToRGB(rgb: FloatArray) {
    rgb[0] = Color.red(this) / 255f
    rgb[1] = Color.green(this) / 255f
    rgb[2] = Color.blue(this) / 255f
}

@CheckResult
fun Int.autoContrastAgainst(otherColor: Int, within: Float = 0.1f): Boolean = Math.abs(ColorX.hue(this) - ColorX.hue(otherColor)) < within

@CheckResult
fun Int.opaque(): Int = this or 0xFF000000.toInt()
