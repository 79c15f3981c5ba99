/*
 * Extends GestureDetector with two callbacks. onMultitouch fires on a multitouch-down event, and
 * that event is consumed without reaching the base detector. onUp fires after the base detector
 * has handled ACTION_UP. While enabled is false, or if a NullPointerException escapes during
 * handling, the event is reported as not handled.
 */
package com.dalvavel.concepts.common

import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import com.dalvavel.concepts.view.extensions.isMultitouchDown

open class TouchUpGestureDetector(
    context: Context,
    private val onGestureListener: TouchUpOnGestureListener,
    handler: Handler?,
) : GestureDetector(
    context,
    onGestureListener,
    handler
) {

    var enabled = true

    abstract class TouchUpOnGestureListener : SimpleOnGestureListener() {
        abstract fun onUp(e: MotionEvent)
        abstract fun onMultitouch(e: MotionEvent)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (enabled) {
                if (ev.isMultitouchDown()) {
                    onGestureListener.onMultitouch(ev)
                    return true
                }
                // The base detector runs first, so its own callbacks for this event fire before
                // onUp.
                val v = super.onTouchEvent(ev)
                if (ev.action == MotionEvent.ACTION_UP) {
                    onGestureListener.onUp(ev)
                }
                return v
            }
        } catch (e: NullPointerException) {
        }
        return false
    }
}
