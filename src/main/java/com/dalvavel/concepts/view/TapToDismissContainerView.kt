/*
 * Overlay container that, while enabled, checks each touch-down and runs a dismiss callback when
 * the down is not within the view passed to show. show stores the callback and target and turns
 * interception on, and hide turns it off only for that same target.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.dalvavel.concepts.view.extensions.withinView

class TapToDismissContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var dismissListener: (() -> Unit)? = null
    private var activeView: View? = null
    private val interceptRect = Rect()

    init {
        isEnabled = false
    }

    override fun onDetachedFromWindow() {
        dismissListener = null
        super.onDetachedFromWindow()
    }

    fun show(activeView: View, dismissListener: (() -> Unit)) {
        this.dismissListener = dismissListener
        this.activeView = activeView
        isEnabled = true
    }

    fun hide(activeView: View) {
        // Comparing against the stored view means a late hide for an earlier target does not
        // switch off a newer one.
        if (this.activeView == activeView) {
            isEnabled = false
            this.activeView = null
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {

        if (!isEnabled || activeView == null) return false
        if (ev == null || ev.action != MotionEvent.ACTION_DOWN) return super.onInterceptTouchEvent(ev)

        val showView = activeView!!
        val interceptTouch = ev.withinView(showView, interceptRect)
        // When withinView reports false, the callback runs and true is returned, so the children
        // never see this down; otherwise the FrameLayout default decides.
        if (!interceptTouch) {
            dismiss()
        }
        return !interceptTouch || super.onInterceptTouchEvent(ev)
    }

    fun dismiss() {
        dismissListener?.invoke()
    }
}
