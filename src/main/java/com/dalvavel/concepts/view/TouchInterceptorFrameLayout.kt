package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A frame layout that is meant to cover over all other touchable content beneath it.
 */
class TouchInterceptorFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Claims every touch that reaches it, so content beneath never receives it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = true
}
