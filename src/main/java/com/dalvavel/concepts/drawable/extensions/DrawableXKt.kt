/*
 * Builds and places Android drawables. The bounds helpers position a drawable by its top-left,
 * top-center or center point, and default to its intrinsic size. scaleToBounds fits a drawable
 * into a container while keeping its aspect ratio. The ripple factories share one recipe: a
 * half-alpha foreground color for the pressed state, a transparent ColorDrawable as content, and a
 * ShapeDrawable mask from the private helpers, either rectangular or rounded.
 */
package com.dalvavel.concepts.drawable.extensions

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import androidx.annotation.ColorInt
import androidx.annotation.Dimension

import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.extensions.alpha
import kotlin.math.roundToInt

fun Drawable.setPosition(x: Int, y: Int, width: Int = intrinsicWidth, height: Int = intrinsicHeight) {
    setBounds(x, y, x + width, y + height)
}

/**
 * Centers horizontally on x, with y as the top edge; a width of 100 at x=50 gives left 0 and right
 * 100.
 */
fun Drawable.setPositionCenterHorizontal(x: Int, y: Int, width: Int = intrinsicWidth, height: Int = intrinsicHeight) {
    val halfWidth = width / 2
    setBounds(x - halfWidth, y, x + halfWidth, y + height)
}

/**
 * Centers on (x, y); because of integer halving, a width of 101 at x=50 spans 0 to 100.
 */
fun Drawable.setPositionCenter(x: Int, y: Int, width: Int = intrinsicWidth, height: Int = intrinsicHeight) {
    val halfWidth = width / 2
    val halfHeight = height / 2
    setBounds(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight)
}

fun rippleRoundRectDrawable(tintColors: TintColors, @Dimension radius: Float): Drawable {
    val colorpressed = tintColors.foregroundColor.alpha(127)
    val colorPressedBackground = ColorDrawable(0)

    // The first matching state set wins: pressed uses the half-alpha foreground, hovered uses the
    // opaque background, and the empty set matches every other state with transparent 0.
    val colorList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_hovered), intArrayOf()),
            intArrayOf(colorpressed, tintColors.backgroundColor.alpha(255), 0)
    )
    // The rounded mask keeps the ripple inside corners of the given radius.
    val colorMask = getRippleRoundRectColor(colorpressed, radius)
    return RippleDrawable(colorList, colorPressedBackground, colorMask)
}

fun rippleDrawable(@ColorInt foregroundColor: Int): Drawable {
    val colorpressed = foregroundColor.alpha(127)
    val colorList = ColorStateList.valueOf(colorpressed)
    val colorPressedBackground = ColorDrawable(0)

    val colorMask = getRippleColor(colorpressed)
    return RippleDrawable(colorList, colorPressedBackground, colorMask)
}

fun rippleDrawableWithHover(tintColors: TintColors): Drawable {
    val colorpressed = tintColors.foregroundColor.alpha(127)
    val colorPressedBackground = ColorDrawable(0)

    val colorList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_hovered), intArrayOf()),
            intArrayOf(colorpressed, tintColors.backgroundColor.alpha(255), 0)
    )
    val colorMask = getRippleColor(colorpressed)
    return RippleDrawable(colorList, colorPressedBackground, colorMask)
}

/**
 * Fills the container's longer side and centers the drawable along the other; an intrinsic 200x100
 * (aspect 2) in a 400x300 container gives newHeight 200, newY 50 and bounds (0, 50, 400, 250).
 */
fun Drawable.scaleToBounds(containerBounds: Rect) {
    val originalAspect = intrinsicWidth.toFloat() / intrinsicHeight.toFloat()
    if (containerBounds.width() > containerBounds.height()) {
        val newWidth = containerBounds.width()
        val newHeight = (newWidth / originalAspect).roundToInt()
        val newY = (containerBounds.height() - newHeight) / 2
        setBounds(0, newY, newWidth, containerBounds.height() - newY)
    } else {
        val newHeight = containerBounds.height()
        val newWidth = (newHeight * originalAspect).roundToInt()
        val newX = (containerBounds.width() - newWidth) / 2
        setBounds(newX, 0, containerBounds.width() - newX, newHeight)
    }
}

/**
 * Return the rounded color mask which will fill the bounds of the [RippleDrawable].
 */
private fun getRippleRoundRectColor(@ColorInt color: Int, @Dimension radius: Float): Drawable {
    // The eight values are the x and y radii of the four corners, all equal here.
    val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
    val shape = RoundRectShape(radii, null, null)

    val temp = ShapeDrawable(shape)
    temp.paint.color = color
    return temp
}

private fun getRippleColor(@ColorInt color: Int): Drawable {
    val shape = RectShape()
    val temp = ShapeDrawable(shape)
    temp.paint.color = color
    return temp
}
