/*
 * Frame layout that passes each non-null hover event to an optional listener and always intercepts
 * it, so hover events go to this layout instead of its children.
 */
package com.dalvavel.concepts.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class HoverInterceptor @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var listener: ((MotionEvent) -> Unit)? = null

    override fun onInterceptHoverEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            listener?.invoke(event)
        }

        return true
    }
}
