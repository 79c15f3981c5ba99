/*
 * Centers a square SelectedColorView, sized and raised by dimension resources, inside a frame;
 * setColor passes the color straight to it.
 */
package com.dalvavel.concepts.toolwheel.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.dalvavel.concepts.toolwheel.R

class ToolBarOptionSelectedColorView(context: Context) : FrameLayout(context) {

    private val selectedColorView = SelectedColorView(
        context, resources.getDimension(R.dimen.selected_color_elevation)
    )

    init {
        val size = resources.getDimensionPixelSize(R.dimen.toolbar_selected_color_size)
        val lp = LayoutParams(size, size)
        lp.gravity = Gravity.CENTER
        addView(selectedColorView, lp)
        // The fixed id lets other code look up the inner swatch through findViewById.
        selectedColorView.id = R.id.toolbarSelectedColorView
    }

    fun setColor(colorValue: Int) {
        selectedColorView.setColor(colorValue)
    }
}
