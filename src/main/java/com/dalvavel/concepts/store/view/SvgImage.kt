/*
 * Holds a drawable with its placement offset and rotation angle as floats.
 */
package com.dalvavel.concepts.store.view

import android.graphics.PointF
import android.graphics.drawable.Drawable

data class SvgImage (
    val svg: Drawable,
    val offset: PointF,
    val angle : Float
)
