package com.dalvavel.concepts.view

import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.WindowInsets

import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.utility.getAsRect
import com.dalvavel.concepts.utility.toScreenPadding
import com.dalvavel.concepts.utility.toToolbarPadding
import com.dalvavel.concepts.utility.toTopLeftPadding

import kotlin.math.abs

/**
 * Helper class to help with cutouts
 */
class CutoutDecorator(private val parentView: View) {

    /**
     * Helper for working around the bug with a scaled screen.
     */
    private val scaledScreenWorkaround =
        ScaledScreenWorkaround(parentView.context)

    /**
     * Keeps track of the cutout variable
     */
    private var cutout: DisplayCutout? = null

    /**
     * An empty rect, used for when we don't have a cutout
     */
    private val emptyRect = Rect()

    /**
     * When attached to window, check if we have a cutout
     */
    fun onAttachedToWindow() {
        // DisplayCutout exists only from API 28. Below that the cutout stays null, so every
        // padding getter returns the empty rect and hasCutouts() is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cutout = parentView.rootWindowInsets.displayCutout
        }
    }

    /**
     * Whenever a size changes on the screen, the scaled screen workaround is invalidated.
     */
    fun onSizeChanged() {
        scaledScreenWorkaround.invalidate()
    }

    /**
     * When apply window insets, check if the cutout has changed. If so return true.
     */
    fun onApplyWindowInsets(insets: WindowInsets?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // DisplayCutout compares by value. Null insets give a null cutout, so losing a cutout
            // also counts as a change.
            val hasCutoutChanged = cutout != insets?.displayCutout
            cutout = insets?.displayCutout
            return hasCutoutChanged
        }
        return false
    }

    fun getTopPaddingFromCutout(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // With no cutout, the top padding is 0.
            cutout?.toScreenPadding(parentView.width, scaledScreenWorkaround.getScaleFactor())
                ?: emptyRect
        } else {
            emptyRect
        }.top
    }

    fun getHorizontalPaddingFromCutout(): Pair<Int, Int> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cutout?.toToolbarPadding(
                parentView.width,
                parentView.height,
                scaledScreenWorkaround.getScaleFactor()
            )
                ?: emptyRect
        } else {
            emptyRect
        }.run {
            // Only the left and right sides of the toolbar padding are used.
            left to right
        }
    }

    fun getVerticalPaddingFromCutout(screenSize: Point): Pair<Int, Int> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This measures against the screen size passed in, not this view's size.
            cutout?.toTopLeftPadding(
                screenSize.x,
                screenSize.y,
                scaledScreenWorkaround.getScaleFactor()
            )
                ?: emptyRect
        } else {
            emptyRect
        }.run {
            top to bottom
        }
    }

    /**
     * Gets the start and end positions of the cutout if it should be centered.
     * The unscaled cutout is checked first, then the one scaled by the scaledScreenWorkaround.
     */
    fun centerCutoutStartEnd(): Pair<Int, Int>? {
        return cutout?.let { cutout ->
            val screenDiff = cutout.getAsRect(scaledScreenWorkaround.getScaleFactor()) ?: Rect()
            val cutoutRect = cutout.getAsRect(1f) ?: Rect()

            return@let when {
                // The unscaled rect is tried first and wins when both are within 30 dp of the
                // view's horizontal centre.
                abs(cutoutRect.centerX() - parentView.width / 2) < dpToPx(30) -> {
                    cutoutRect.left to cutoutRect.right
                }
                abs(screenDiff.centerX() - parentView.width / 2) < dpToPx(30) -> {
                    screenDiff.left to screenDiff.right
                }
                else -> null
            }
        }
    }

    fun getAsRect(dx: Int, dy: Int): Rect {
        // Only a real cutout rect is offset by (dx, dy). The shared empty rect is returned as it
        // is.
        return cutout?.getAsRect(scaledScreenWorkaround.getScaleFactor())?.apply {
            offset(dx, dy)
        } ?: emptyRect
    }

    fun hasCutouts() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && cutout != null
}
