/*
 * A tappable title row with text and an optional icon that turns raw touches into tap, swipe and
 * long-press callbacks and restyles itself from TintColors. Touches pass from onTouchEvent into
 * the GestureDetector, whose callbacks call the listener. Set drawableResId before calling update,
 * or the icon will not appear.
 */
package com.dalvavel.concepts.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.common.databinding.ControlTitleContentBinding
import com.dalvavel.concepts.common.drawable.ControlTitleBackground
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.drawable.extensions.rippleRoundRectDrawable
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible

class ControlTitle @JvmOverloads constructor(context: Context, attributeSet: AttributeSet): LinearLayoutCompat(context, attributeSet) {

    interface Listener{
        fun tapped()
        fun swiped(leftRight: Boolean)
        fun longPressed()
    }

    /**
     * Gestures are dropped silently while this is null.
     */
    var listener: Listener? = null
    /**
     * Zero means no icon, and update then leaves the icon view untouched.
     */
    var drawableResId = 0

    private val binding = ControlTitleContentBinding.inflate(LayoutInflater.from(context), this)
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Any fling counts, whatever its vertical speed: a velocityX of -900 reports
            // swiped(true), and a rightward fling reports swiped(false).
            val isLeftSwipe = velocityX < 0
            listener?.swiped(isLeftSwipe)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            listener?.tapped()
            return true
        }


        // Returning true claims the down event so the view keeps getting the rest of the gesture;
        // without it, no tap, fling or long press would fire.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            listener?.longPressed()
        }


    })
    private var isReadOnly = false

    init {
        setOnHoverListener(HandHover(context))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if(isReadOnly) false else gestureDetector.onTouchEvent(event)
    }

    fun update(right: Boolean, tintColors: TintColors) {
        binding.title.setTextColor(tintColors.foregroundColor)
        background = ControlTitleBackground(context, tintColors.backgroundColor)
        foreground = rippleRoundRectDrawable(tintColors, resources.getDimension(R.dimen.section_title_background_radius))
        isClickable = true

        // When right is true the row is laid out right-to-left, so its start-aligned content
        // begins from the right edge.
        layoutDirection = if(right) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        if (drawableResId != 0) {
            binding.icon.setImageResource(drawableResId)
            binding.icon.setTintColor(tintColors.foregroundColor)
        }

        binding.title.requestLayout()
    }

    fun setTitleText(stringResId: Int, show: Boolean) {
        if (show) {
            // When hidden, the previous text is kept but not shown.
            binding.title.setText(stringResId)
        }

        binding.title.visible(show)
    }
}
