/*
 * Gesture detector for toolbar option buttons that gives its listener the view's current position
 * before passing each event to TouchUpGestureDetector.
 */
package com.dalvavel.concepts.toolwheel.view

import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.toolwheel.touch.ToolBarOptionButtonListener

class ToolBarGestureDetector(
    context: Context,
    private val onGestureListener: ToolBarOptionButtonListener,
    handler: Handler?
) : TouchUpGestureDetector(context, onGestureListener, handler) {

    /**
     * The position is set before delegating, so callbacks raised by this event see current values.
     */
    fun onTouchEvent(ev: MotionEvent, viewLeft: Int, viewTop: Int): Boolean {
        onGestureListener.setViewPosition(viewLeft, viewTop)
        return super.onTouchEvent(ev)
    }
}
