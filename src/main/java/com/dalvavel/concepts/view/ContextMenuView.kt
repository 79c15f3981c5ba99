/*
 * Shows a floating menu with a paste button at a point given by the canvas state, and reports taps
 * as actions on an event flow. stateChanged hides the menu for a null state, or places its
 * container just above the state's hint. backgroundColorChanged recolours the button and
 * container.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.dalvavel.concepts.core.ui.CanvasContextMenuElementState
import com.dalvavel.concepts.core.ui.ContextMenuAction
import com.dalvavel.concepts.databinding.ContextMenuContextBinding
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.dpToPxRounded
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.extensions.setFloatingBackground
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible

import kotlin.math.max

import kotlinx.coroutines.flow.Flow

class ContextMenuView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val _events = MutableEventFlow<ContextMenuAction>()
    val events: Flow<ContextMenuAction> = _events.flow

    private val binding: ContextMenuContextBinding = ContextMenuContextBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Pixel gap kept between the hint point and the menu's bottom edge.
     */
    private val offsetY: Int = 40.dpToPx()

    init {
        binding.pasteBtn.setOnClickListener { _events.add(ContextMenuAction.Paste) }
    }

    /**
     * Collectors pass each handled action back here so the event flow can mark it consumed.
     */
    fun consumed(action: ContextMenuAction) {
        _events.consumed(action)
    }

    fun backgroundColorChanged(backgroundColor: Int, foregroundColor: Int) {
        binding.pasteBtn.setTintColor(foregroundColor)
        binding.contextMenuContainer.setFloatingBackground(backgroundColor)
    }

    fun stateChanged(state: CanvasContextMenuElementState?) {
        visible(state != null)
        state?.let {
            with(binding.contextMenuContainer) {
                val params = layoutParams as LayoutParams
                // A large AT_MOST bound yields the container's wrap size before layout, so the
                // margins below can use it.
                measure(
                    MeasureSpec.makeMeasureSpec(32768, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(32768, MeasureSpec.AT_MOST)
                )

                // The hint is in dp, rounded to pixels. Example: view width 1000, menu width 200
                // and mx 950 give 850, clamped to 800; my 300, height 100 and offsetY 80 give top
                // 120, and a negative result becomes 0. The inner max keeps the clamp range valid
                // when the menu is wider than the view.
                val mx = state.positionHint.x.dpToPxRounded()
                val my = state.positionHint.y.dpToPxRounded()

                // Centre horizontally on the hint, kept inside this view
                params.leftMargin = (mx - this.measuredWidth / 2)
                    .coerceIn(0, max(0, this@ContextMenuView.width - this.measuredWidth))
                // Place above the hint
                params.topMargin = max(0, my - this.measuredHeight - offsetY)

                // Margin changes take effect only after a new layout pass.
                requestLayout()
            }
        }
    }
}
