package com.dalvavel.concepts.brushes.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * An empty cell that only takes up the space its layout gives it.
 */
class SpacerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr)
