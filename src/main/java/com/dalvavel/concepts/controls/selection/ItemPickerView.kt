package com.dalvavel.concepts.controls.selection

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.widget.FrameLayout
import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.view.extensions.calcMarginsToPositionAtCenter
import timber.log.Timber

/**
 * Displays the ItemPicker system
 */
class ItemPickerView(context: Context)
    : FrameLayout(context) {

    private val selectionCursorView = SelectionCursorView(context)

    // reusable cached point to avoid allocation
    private val cachePoint : Point = Point()

    init {
        val lps = FrameLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.selection_cursor_width),
            resources.getDimensionPixelSize(R.dimen.selection_cursor_height)
        )
        // Centering the cursor inside this frame means later scroll offsets move it relative to
        // the layout's middle.
        lps.gravity = Gravity.CENTER
        addView(selectionCursorView, lps)
    }

    /**
     * scrollTo takes negated values because scrolling shifts content the opposite way. A cursor 60
     * tall and 40 wide is lifted 10 px. Before layout both sizes are 0, so no lift applies.
     */
    fun setPosition(x: Int, y: Int) {
        Timber.d("setPosition ${x} x ${y}")
        // position the view at location
        calcMarginsToPositionAtCenter(x, y, cachePoint)
        // offset by half the difference between the cursor's height and width
        cachePoint.y -= (selectionCursorView.height - selectionCursorView.width) / 2
        // scroll the content to the computed position
        scrollTo(-cachePoint.x, -cachePoint.y)
    }

    fun setBorderColor(color: Int) {
        selectionCursorView.setBorderColor(color)
    }

    fun setBorder(showTarget: Boolean){
        selectionCursorView.setBorder(showTarget)
    }

    fun setIsAdd(add : Boolean){
        selectionCursorView.setIsAdd(add)
    }

    fun setIsLocked(locked : Boolean){
        selectionCursorView.setIsLocked(locked)
    }

}
