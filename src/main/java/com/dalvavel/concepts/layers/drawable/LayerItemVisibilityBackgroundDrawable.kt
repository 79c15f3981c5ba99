/*
 * Paints the oval behind the layer visibility button: the border color when selected, otherwise a
 * tinted white.
 */
package com.dalvavel.concepts.layers.drawable

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

import com.dalvavel.concepts.extensions.alpha

class LayerItemVisibilityBackgroundDrawable(
    tintColor: Int,
    borderColor: Int,
    selected: Boolean
) : ShapeDrawable(OvalShape()) {

    init {
        if (selected) {
            // Here 242 is passed as is, not scaled by the border color's own alpha as the row
            // background does.
            paint.color = borderColor.alpha(242)
        } else {
            // White at alpha 242; setTint recolors the oval with tintColor.
            paint.color = Color.WHITE.alpha(242)
            setTint(tintColor)
        }
    }
}
