/*
 * Turns gestures on a preset into two callbacks: a tap activates it, while a double tap or a long
 * press asks to edit it.
 */
package com.dalvavel.concepts.toolwheel.brushoptions.view

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

class BrushPresetsTouchDetector(
    context: Context,
    activated: () -> Unit,
    editedEvent: () -> Unit,
) : GestureDetector(
    context,
    object : SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        /**
         * GestureDetector also reports the first tap of a double tap here, so a double tap
         * activates the preset before it asks to edit.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean = true.also { activated() }

        override fun onDoubleTap(e: MotionEvent): Boolean = true.also { editedEvent() }
        override fun onLongPress(e: MotionEvent) = editedEvent()
    },
)
