/*
 * Classifies screens as large, very large or very small by comparing dp sizes with fixed
 * thresholds, converts the configuration's dp window size to pixels, and measures the real window
 * size and density across platform versions. The Point and Int checks take an optional density so
 * that pixel sizes can be passed in. With the default of 1 the values are taken as dp already.
 */
package com.dalvavel.concepts.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.WindowManager
import kotlin.math.min
import kotlin.math.roundToInt

const val LargeScreenThreshold = 600

fun View.isLargeScreen() =
    context.resources.isLargeScreen()

fun Resources.windowSizeDp(): Point =
    Point(configuration.screenWidthDp, configuration.screenHeightDp)

/**
 * Derived from the rounded dp configuration, so the result can differ slightly from the pixel
 * bounds given by getWindowMetrics.
 */
fun Resources.windowSizePx(): Point {
    val density = displayMetrics.density
    return Point(
        (configuration.screenWidthDp * density).roundToInt(),
        (configuration.screenHeightDp * density).roundToInt()
    )
}

fun Resources.windowWidthPx(): Int =
    (configuration.screenWidthDp * displayMetrics.density).roundToInt()

/**
 * Uses the smaller of width and height, so a 411x891 dp phone is not large in either orientation.
 * isLargeScreenWidth checks only the current width.
 */
fun Resources.isLargeScreen() =
    windowSizeDp().isLargeScreen()

fun Point.isLargeScreen(density: Float = 1f) =
    min(x / density, y / density).isLargeScreen()

fun Point.isVerySmallScreen(density: Float = 1f) =
    min(x / density, y / density) <= 300f

fun Float.isLargeScreen() =
    roundToInt().isLargeScreenWidth()

fun Resources.isLargeScreenWidth() =
    configuration.screenWidthDp.isLargeScreenWidth()

fun Resources.isVeryLargeScreenWidth() =
    configuration.screenWidthDp.isVeryLargeScreenWidth()

fun Int.isLargeScreenWidth(density: Float = 1f) =
    this / density >= LargeScreenThreshold

fun Int.isVeryLargeScreenWidth(density: Float = 1f) =
    this / density >= 800

/**
 * Compute the real size and density of the window
 */
fun Context.getWindowMetrics(
    display: Display = (getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
        .getDisplay(Display.DEFAULT_DISPLAY)
): Triple<Int, Int, Float> {
    val displayMetrics = DisplayMetrics().also {
        display.getRealMetrics(it)
    }

    // Use WindowManager.currentWindowMetrics when available.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val windowMetrics = wm.currentWindowMetrics

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Triple(
                windowMetrics.bounds.width(),
                windowMetrics.bounds.height(),
                windowMetrics.density,
            )
        } else {
            Triple(
                windowMetrics.bounds.width(),
                windowMetrics.bounds.height(),
                displayMetrics.density,
            )
        }
    } else {
        Triple(
            displayMetrics.widthPixels,
            displayMetrics.heightPixels,
            displayMetrics.density,
        )
    }
}
