package com.dalvavel.concepts.pdf

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Watches touches passing to its children and takes over the gesture once a scroll handler accepts
 * a mostly horizontal scroll.
 */
class GestureInterceptContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    var onActionDown: (() -> Unit)? = null
    var onScrollLeft: ((Float) -> Boolean)? = null
    var onScrollRight: ((Float) -> Boolean)? = null
    var scrollingLeft = false
        private set
    var scrollingRight = false
        private set

    private val gestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
        override fun onShowPress(e: MotionEvent) {
        }

        override fun onSingleTapUp(e: MotionEvent) = false

        /**
         * A new gesture starts here, so the scroll direction is reset
         */
        override fun onDown(e: MotionEvent): Boolean {
            scrollingLeft = false
            scrollingRight = false
            onActionDown?.invoke()
            // Returning false here does not claim the down, so children still receive it.
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) = false

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

            // Check the onScroll is mostly horizontal, or a horizontal scroll is already in progress
            if (abs(distanceX) > (abs(distanceY) * 2) || scrollingRight || scrollingLeft) {
                // Invoke the relevant onScroll handler, keeping the direction fixed for this gesture
                if (distanceX > 0 && !scrollingRight) {
                    // distanceX is the previous X minus the current X, so a positive value means
                    // the finger moved left. Once a direction is set, the other is ignored until
                    // the next down.
                    scrollingLeft = true
                    return onScrollLeft?.invoke(distanceX) ?: true
                }
                if (distanceX < 0 && !scrollingLeft) {
                    scrollingRight = true
                    return onScrollRight?.invoke(distanceX) ?: true
                }
            }
            // onScroll not invoked, handle this normally
            return false
        }

        override fun onLongPress(e: MotionEvent) {
        }
    })

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        if (ev.action == MotionEvent.ACTION_UP) {
            // This is the final interaction, reset flags
            scrollingLeft = false
            scrollingRight = false
            return false
        }
        // True only when a scroll handler accepts (or none is set), after which the rest of the
        // gesture goes to this container rather than its children.
        return gestureDetector.onTouchEvent(ev)
    }

}
