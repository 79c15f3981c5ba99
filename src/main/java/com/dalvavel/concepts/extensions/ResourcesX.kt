package com.dalvavel.concepts.extensions

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.DisplayMetrics
import com.dalvavel.concepts.common.R
import kotlin.math.roundToInt

/**
 * All conversions here use the system display density from Resources.getSystem(), not a context's
 * resources, so per-context density overrides are ignored.
 */
fun Float.dpToPx(): Float =
    this * Resources.getSystem().displayMetrics.density

fun Int.dpToPx(): Int =
    (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Float.dpfToPx(): Float =
    this * Resources.getSystem().displayMetrics.density

fun Float.dpToPxRounded(): Int =
    (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Float.pxfToDp(): Int =
    (this / Resources.getSystem().displayMetrics.density).roundToInt()

fun Float.pxfToDpf(): Float =
    this / Resources.getSystem().displayMetrics.density

fun Int.dpToPxFloat(): Float =
    this * Resources.getSystem().displayMetrics.density

@JvmName("dpToPxFloatOf")
fun dpToPxFloat(dp: Int): Float = dp.dpToPxFloat()

fun Int.pxToDp(): Int =
    (this / Resources.getSystem().displayMetrics.density).roundToInt()

fun Point.pxToDp(): Point {
    val density = Resources.getSystem().displayMetrics.density
    return Point((x / density).roundToInt(), (y / density).roundToInt())
}

fun RectF.toRect(): Rect =
    Rect(left.roundToInt(), top.roundToInt(), right.roundToInt(), bottom.roundToInt())

fun PointF.toPoint(): Point =
    Point(x.roundToInt(), y.roundToInt())

/**
 * A square display reports portrait.
 */
fun DisplayMetrics.orientation() =
    if (widthPixels > heightPixels) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT

/**
 * Each dimension is rounded to pixels separately before adding.
 */
fun Resources.headerBarBottom() =
    getDimensionPixelSize(R.dimen.header_bar_height) + getDimensionPixelSize(R.dimen.header_bar_padding)

/**
 * Masking keeps only the night bits of uiMode; any value other than night-yes counts as light.
 */
fun Resources.isDarkMode() =
    configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
