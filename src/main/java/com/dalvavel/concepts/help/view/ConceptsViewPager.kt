/*
 * A ViewPager whose page changes run for a fixed duration through a spring interpolator, and whose
 * swiping can be switched off. At construction it swaps ViewPager's private mScroller field for
 * its own scroller by reflection, so every scroll the pager starts goes through that scroller.
 */
package com.dalvavel.concepts.help.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import com.dalvavel.concepts.animator.SpringInterpolator

class ConceptsViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    var swipeEnabled: Boolean = true
    private var scroller: FixedSpeedScroller

    init {
        val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
        scrollerField.isAccessible = true

        scroller = FixedSpeedScroller(context, SpringInterpolator())

        scrollerField.set(this, scroller)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            // A swipe is intercepted only while enabled, and an IllegalArgumentException from the
            // superclass counts as not intercepting.
            return swipeEnabled && super.onInterceptTouchEvent(ev)

        } catch (ex: IllegalArgumentException) {
            return false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // With swiping off, every touch is consumed here without paging.
        return !swipeEnabled || super.onTouchEvent(ev)
    }

    private inner class FixedSpeedScroller (context: Context, interpolator: Interpolator): Scroller(context, interpolator) {
        private var switchDuration = resources.getInteger(android.R.integer.config_mediumAnimTime)

        /**
         * Both overloads drop the requested duration and use the system medium animation time
         * instead.
         */
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, switchDuration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, switchDuration)
        }
    }
}
