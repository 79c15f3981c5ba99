/*
 * Inflates the drag-and-drop overlay content into this frame and shows or hides its container,
 * either instantly or with a circular reveal. While the container is visible, the view intercepts
 * and consumes touches so gestures do not reach views beneath it. Touches on the cancel button are
 * not intercepted, so the button still receives its click and reports it to dragDropListener.
 */
package com.dalvavel.concepts.dragndrop

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.dalvavel.concepts.common.view.circularReveal
import com.dalvavel.concepts.databinding.DragDropOverlayContentBinding
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.withinView

class DragDropOverlayView(
    context: Context,
    attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    interface DragDropListener {
        fun onCancelClicked()
    }

    var dragDropListener: DragDropListener? = null

    private val binding: DragDropOverlayContentBinding = DragDropOverlayContentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        isFocusable = false
        // The overlay starts hidden until a drag shows it.
        show(false)
        binding.cancelButton.setOnClickListener {
            dragDropListener?.onCancelClicked()
        }
    }

    fun show(show: Boolean, animate: Boolean = false) {
        if (animate) {
            binding.container.circularReveal(show)
        } else {
            binding.container.hidden(!show)
        }

    }

    /**
     * Reused for every hit test so that touch handling allocates nothing per event.
     */
    private val interceptRect = Rect()
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val withinButton = ev.withinView(binding.cancelButton, interceptRect)
        // Outside the cancel button, touches are stolen whenever the container is visible; inside
        // the button, they always pass through to it.
        return !withinButton && (binding.container.isVisible || super.onInterceptTouchEvent(ev))
    }

    // To stop drags underneath the view from working
    override fun onTouchEvent(event: MotionEvent?): Boolean = binding.container.isVisible

}
