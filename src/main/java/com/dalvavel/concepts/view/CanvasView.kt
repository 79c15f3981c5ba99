package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Root view of the canvas screen (fragment_canvas). Holds the surface view, the touch blocker, the
 * controls layout and the overlays, which are added to it with ConstraintLayout params.
 */
class CanvasView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr)
