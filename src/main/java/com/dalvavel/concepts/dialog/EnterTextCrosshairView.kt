/*
 * Shows and hides a crosshair background colored with lightColor() of the given background color.
 * setContentBounds forwards to the drawable that show creates, so it has no effect before the
 * first show call.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dalvavel.concepts.drawable.EnterTextCrosshairsDrawable
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.visible

class EnterTextCrosshairView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var backgroundDrawable: EnterTextCrosshairsDrawable? = null

    /**
     * Each call builds a new drawable, so bounds set on the previous one are not carried over.
     */
    fun show(backgroundColor: Int) {
        val crosshairColor = backgroundColor.lightColor()
        backgroundDrawable = EnterTextCrosshairsDrawable(context, crosshairColor)
        background = backgroundDrawable
        visible(true)
    }

    fun hide() {
        visible(false)
    }

    fun setContentBounds(newBounds: RectF) {
        backgroundDrawable?.setContentBounds(newBounds)
    }
}
