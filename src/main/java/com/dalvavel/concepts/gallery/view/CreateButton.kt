/*
 * A pill-shaped button that reports a click as one of two events, chosen by where the click lands
 * against the divider. The events go out through a flow. Collectors read them from events and pass
 * each handled one back through consumeEvent.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.dalvavel.concepts.gallery.databinding.CreateButtonBinding
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.extensions.setClicksListener

import kotlinx.coroutines.flow.Flow

class CreateButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding: CreateButtonBinding =
        CreateButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only the read-only flow is public, so events can come only from the click listener below.
     */
    private val _events = MutableEventFlow<Event>()
    val events: Flow<Event> = _events.flow

    sealed class Event {
        data object CreateDrawing : Event()
        data object ContextMenu : Event()
    }

    init {
        background = CreateDrawingBackground(context)
        // Clips the children to the rounded background shape.
        clipToOutline = true
        isClickable = true
        // The view is clickable and focusable, including in touch mode.
        isFocusableInTouchMode = true
        isFocusable = true

        binding.apply {
            // Clicks to the right of the divider open the context menu
            setClicksListener({ x, _ ->
                if (x > divider.right) {
                    _events.add(Event.ContextMenu)
                } else {
                    _events.add(Event.CreateDrawing)
                }
            })
        }
    }

    /**
     * Passes an event back to the flow once the collector has acted on it.
     */
    fun consumeEvent(event: Event) {
        _events.consumed(event)
    }
}
