/*
 * Feeds a view's touches through TouchUpGestureDetector and forwards them to an
 * OnOverlayDragListener as start, drag and end calls. A drag proceeds only when onDragStarted
 * returns an Overlay: that value decides the result of onDown and onScroll, so scrolls after a
 * null start are not forwarded.
 */
package com.dalvavel.concepts.controls

import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.layout.Overlay
import kotlin.math.roundToInt

class DragGestureDetector(
    context: Context,
    private val dragListener: OnOverlayDragListener,
) : View.OnTouchListener {

    private val gestureDetector = TouchUpGestureDetector(
        context,
        object : TouchUpGestureDetector.TouchUpOnGestureListener() {
            private var handling: Overlay? = null

            // onDragEnded is called whether or not a drag was started, and the handled overlay is
            // then cleared.
            override fun onUp(e: MotionEvent) {
                dragListener.onDragEnded()
                handling = null
            }

            override fun onDown(e: MotionEvent): Boolean {
                handling = dragListener.onDragStarted(e.x.roundToInt(), e.y.roundToInt())
                return handling != null
            }

            override fun onMultitouch(e: MotionEvent) {}

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float,
            ): Boolean {
                handling?.let {
                    // Passes the current event's coordinates, not the scroll distances.
                    dragListener.onDrag(e2.x.roundToInt(), e2.y.roundToInt())
                }
                return handling != null
            }
        },
        null,
    )

    override fun onTouch(v: View, event: MotionEvent) = gestureDetector.onTouchEvent(event)

    interface OnOverlayDragListener {
        fun onDragStarted(x: Int, y: Int): Overlay?
        fun onDrag(x: Int, y: Int)
        fun onDragEnded()
    }
}
