/*
 * Turns an enabled flag into an alpha, full when true and reduced when false, and applies alphas
 * to Int colors.
 */
package com.dalvavel.concepts.common.compose

import com.dalvavel.concepts.extensions.alpha
import kotlin.math.roundToInt

fun Boolean.alphaFloat(disabledAlpha: Float = 0.5f) = if (this) 1f else disabledAlpha

fun Boolean.alphaInt() = if (this) 255 else 127

fun Boolean.alphaImagesFloat() = if (this) 1f else 0.7f

fun Int.alpha(enabled: Boolean) = alpha(enabled.alphaInt())

/**
 * The fraction is scaled to 0–255 and rounded, so 0.5f gives 127.5, which becomes 128.
 */
fun Int.alpha(amount: Float): Int = alpha((amount * 255).roundToInt())
