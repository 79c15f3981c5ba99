/*
 * Turns touch gestures into a resize of the palette panel. A down inside the bottom-right square
 * of side resizeHandleSize starts a resize. Scroll events then report the offset from the down
 * point, and the up event ends the resize. All three are sent to the ResizeListener. Until
 * setViewSize is called the hit rect is empty, so no down counts as a hit.
 */
package com.dalvavel.concepts.controls.palettes

import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent

import com.dalvavel.concepts.common.TouchUpGestureDetector

import kotlin.math.roundToInt

class PalettesViewGestures(private val resizeHandleSize: Int, private val resizeListener: ResizeListener)
        : TouchUpGestureDetector.TouchUpOnGestureListener() {

    /**
     * True from a down on the handle until onUp; it gates both onScroll and onUp.
     */
    private var resizing = false
    private val viewSize = Point()
    private val handleRect = Rect()

    /**
     * Pure hit test with no state change, used when deciding whether to intercept a touch.
     */
    fun handleDownEvent(x: Float, y: Float): Boolean {
        return handleRect.contains(x.roundToInt(), y.roundToInt())
    }

    override fun onDown(e: MotionEvent): Boolean {
        if (handleRect.contains(e.x.roundToInt(), e.y.roundToInt())) {
            resizing = true
            resizeListener.onResizeStarted()
            return true
        }

        return super.onDown(e)
    }

    override fun onMultitouch(e: MotionEvent) {

    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Without a start event there is no offset to report, so the event falls through to the
        // default handling.
        if (resizing && e1 != null) {
            // Reports the total offset from the original down point rather than the per-event
            // distance, so the receiver adds it to the size at the start.
            resizeListener.onResized(e2.x - e1.x, e2.y - e1.y)
            return true
        }

        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onUp(e: MotionEvent) {
        if (resizing) {
            resizing = false
            resizeListener.onResizeEnded()
        }
    }

    fun setViewSize(width: Int, height: Int) {
        viewSize.set(width, height)
        // For a 400x300 view with a 48 px handle, the rect is (352,252)-(400,300).
        handleRect.set(width - resizeHandleSize, height - resizeHandleSize, width, height)
    }

    interface ResizeListener {
        fun onResizeStarted()
        fun onResized(newWidth: Float, newHeight: Float)
        fun onResizeEnded()
    }
}
