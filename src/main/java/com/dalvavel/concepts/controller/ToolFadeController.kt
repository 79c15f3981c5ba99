/*
 * Fades on-screen controls down while the pen moves near them during drawing, and fades them back
 * after it moves away. Each onDrawPositionChanged call scales the cursor by display density. It
 * then tests the active tool chosen by toolMode, the wheel by distance from its center and the bar
 * by an enlarged rectangle, and finally tests every other view against its own enlarged rectangle.
 * animatingFlags records which views are faded, so a fade starts only when that state flips, not
 * on every move. clearAlphas restores all faded views and resets the flags, while setActive(false)
 * only stops further checks.
 */
package com.dalvavel.concepts.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.extensions.contains
import com.dalvavel.concepts.extensions.enlargeBy
import com.dalvavel.concepts.toolwheel.geometry.distanceFrom
import com.dalvavel.concepts.view.HeaderBar
import com.dalvavel.concepts.view.extensions.centerPosition
import com.dalvavel.concepts.view.extensions.rect

/**
 * Controller to fade views while the user is drawing. Handles tool wheel fade, tool bar fade, and
 * fading of other views (layers view, menu bar, etc.)
 */
class ToolFadeController(
    initialToolMode: LayoutData.ToolMode,
    private val toolWheelView: View,
    private val toolBarView: View,
    floatingOverlays: List<View>,
    headerBar: HeaderBar,
    layersView: View,
    precisionMenuView: View
) {

    // Alpha values:
    //   0f = not visible
    //   1f = fully visible
    private val fadeInDelay = 1000L
    /**
     * Platform short animation time in milliseconds, used for both fade directions.
     */
    private val fadeDuration =
        toolWheelView.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    /**
     * Pixels added to each side of a view's rectangle before the cursor hit test.
     */
    private val fadeDistance =
        toolWheelView.resources.getDimensionPixelSize(R.dimen.tool_fade_distance)
    /**
     * Cursor coordinates are multiplied by this before comparing them with view pixel rectangles.
     * With a density of 2.0, a cursor at (100, 50) is tested as (200, 100).
     */
    private val density = Resources.getSystem().displayMetrics.density

    /**
     * Reused on every move to avoid allocations; each check refills them before reading.
     */
    private val cacheRect = Rect()
    private val cachePoint = Point()

    private var active = true

    // Whether each view is currently faded out while drawing.
    private val animatingFlags =
        mutableMapOf<View, Boolean>().apply {
            put(toolWheelView, false)
            put(toolBarView, false)
            put(layersView, false)
            put(precisionMenuView, false)
            put(headerBar.measurementsStatusBar, false)
            put(headerBar.buttonsView, false)
            put(headerBar.navigationView, false)
            put(headerBar.togglesView, false)
            // Views are map keys, so an overlay that is also listed above shares one flag.
            floatingOverlays.forEach {
                put(it, false)
            }
        }

    /**
     * The forEach below checks these in sequence, so every view is re-evaluated on each cursor
     * move.
     */
    private val otherViews: List<View> =
        listOf(
            listOf(
                layersView,
                precisionMenuView,
                headerBar.measurementsStatusBar,
                headerBar.buttonsView,
                headerBar.togglesView,
                headerBar.navigationView
            ),
            floatingOverlays
        )
            .flatten()

    /**
     * Only the tool of this mode is checked on moves. The other tool is neither faded nor restored
     * by onDrawPositionChanged.
     */
    private var toolMode: LayoutData.ToolMode = initialToolMode

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun onDrawPositionChanged(cursorPosition: Vector) {
        // Turning inactive leaves faded views as they are until clearAlphas runs.
        if (!active) return

        val x = cursorPosition.x * density
        val y = cursorPosition.y * density

        // Start fading out views when the user moves the pen near a view. When they move the pen
        // away from the view, start fading back in.
        val wheelSize = toolWheelView.width.toFloat() / 2
        // Half the width is the radius, scaled by scaleX, plus a quarter of the width as margin. A
        // width of 200 at scaleX 1 gives 100 + 50 = 150 px from the center.
        val wheelFadeDistance = toolWheelView.scaleX * wheelSize + wheelSize / 2
        // Computed in both modes but read only in the tool wheel branch.
        val toolRelativeDistance = toolWheelView.centerPosition(cachePoint).distanceFrom(x, y)

        when (toolMode) {
            LayoutData.ToolMode.ToolWheel -> {

                val isAboveWheel = toolRelativeDistance < wheelFadeDistance
                // The map returns Boolean?, so a view missing from the map matches neither branch
                // and is never animated.
                if (isAboveWheel && animatingFlags[toolWheelView] == false) {
                    animatingFlags[toolWheelView] = true
                    toolWheelView.whileDrawingFadeOut(fadeDuration)
                } else if (!isAboveWheel && animatingFlags[toolWheelView] == true) {
                    animatingFlags[toolWheelView] = false
                    toolWheelView.whileDrawingFadeIn(fadeDuration, fadeInDelay)
                }
            }
            LayoutData.ToolMode.ToolBar -> {
                toolBarView
                    .rect(cacheRect)
                    .enlargeBy(fadeDistance, fadeDistance)
                    .apply {
                        val inBar = contains(x, y)
                        if (inBar && animatingFlags[toolBarView] == false) {
                            animatingFlags[toolBarView] = true
                            toolBarView.whileDrawingFadeOut(fadeDuration)
                        } else if (!inBar && animatingFlags[toolBarView] == true) {
                            animatingFlags[toolBarView] = false
                            toolBarView.whileDrawingFadeIn(fadeDuration, fadeInDelay)
                        }
                    }
            }
        }

        // Checks every view, so each one can fade out or back in.
        otherViews
            .forEach { checkOther(x, y, it) }
    }

    /**
     * Same transition rule as the tool bar: fade out on entering the enlarged rectangle, fade back
     * in with a delay on leaving it.
     */
    private fun checkOther(x: Float, y: Float, view: View): Boolean {
        return view
            .rect(cacheRect)
            .enlargeBy(fadeDistance, fadeDistance)
            .contains(x, y)
            .also { contains ->
                if (contains && animatingFlags[view] == false) {
                    animatingFlags[view] = true
                    view.whileDrawingFadeOut(fadeDuration)
                } else if (!contains && animatingFlags[view] == true) {
                    animatingFlags[view] = false
                    view.whileDrawingFadeIn(fadeDuration, fadeInDelay)
                }
            }
    }

    fun clearAlphas() {
        // Restores with both duration and start delay equal to fadeDuration, rather than the
        // longer fadeInDelay used on moves.
        if (animatingFlags[toolWheelView] == true) {
            toolWheelView.whileDrawingFadeIn(fadeDuration, fadeDuration)
        }
        if (animatingFlags[toolBarView] == true) {
            toolBarView.whileDrawingFadeIn(fadeDuration, fadeDuration)
        }
        otherViews
            .forEach {
                if (animatingFlags[it] == true)
                    it.whileDrawingFadeIn(fadeDuration, fadeDuration)
            }
        // Flags reset after the fades start, so a later move near a view can fade it out again.
        animatingFlags.keys.forEach { animatingFlags[it] = false }
    }

    fun updateToolMode(toolMode: LayoutData.ToolMode) {
        // Switching modes does not restore the alpha of the previously active tool; clearAlphas
        // does that.
        this.toolMode = toolMode
    }

    private fun View.whileDrawingFadeIn(duration: Long, delay: Long) {
        // Cancels any running fade-out first so the two animations do not compete for alpha.
        animate().cancel()
        animate()
            .alpha(1.0f)
            .setDuration(duration)
            .setStartDelay(delay)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // A view's property animator keeps its settings across animate() calls, so the
                    // delay is reset to keep it from applying to later animations.
                    animate().startDelay = 0
                }
            })
            .start()
    }

    private fun View.whileDrawingFadeOut(duration: Long) {
        animate().cancel()
        // Fades to 0.1 rather than 0, so faded views stay faintly visible, and starts without
        // delay.
        animate()
            .alpha(.1f)
            .setDuration(duration)
            .setStartDelay(0)
            .start()
    }
}
