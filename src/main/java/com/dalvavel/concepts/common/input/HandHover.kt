/*
 * Sets the system hand pointer icon on each hovered view and returns false, leaving the hover
 * event unconsumed.
 */
package com.dalvavel.concepts.common.input

import android.content.Context
import android.view.MotionEvent
import android.view.PointerIcon
import android.view.View

class HandHover(context: Context) : View.OnHoverListener {

    private val handIcon = PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND)
    override fun onHover(v: View?, event: MotionEvent?): Boolean {
        v?.pointerIcon = handIcon
        return false
    }
}
