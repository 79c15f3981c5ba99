/*
 * ConstraintLayout that treats its first child as the shown view. A touch-down that withinView
 * does not place inside that child calls dismissListener and is intercepted; other events, and
 * downs inside the child, go through normal dispatch.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvavel.concepts.view.extensions.withinView

open class TouchThroughConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val interceptRect = Rect()
    var dismissListener: (() -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null || ev.action != MotionEvent.ACTION_DOWN) return super.onInterceptTouchEvent(ev)

        val showView = showView()
        val interceptTouch = showView != null && ev.withinView(showView, interceptRect)
        if (!interceptTouch) {
            dismiss()
        }
        return !interceptTouch || super.onInterceptTouchEvent(ev)
    }

    fun dismiss() {
        dismissListener?.invoke()
    }

    private fun showView(): View? {
        // With no children, every touch-down counts as outside, so each one dismisses and is
        // intercepted.
        if (childCount == 0) return null
        return getChildAt(0)
    }
}
