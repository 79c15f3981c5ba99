/*
 * Fills an oval with the given tint color; it becomes a circle only when its bounds are square.
 */
package com.dalvavel.concepts.common.drawable

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import androidx.annotation.ColorInt

class CircleDrawable(@ColorInt backgroundTint: Int) : ShapeDrawable(OvalShape()) {

    init {
        setTint(backgroundTint)
    }
}
