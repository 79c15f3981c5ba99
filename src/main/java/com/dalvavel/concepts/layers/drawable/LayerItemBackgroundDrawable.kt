/*
 * Fills a rounded rectangle with the border color when the row is selected or highlighted, and
 * with the tint color otherwise. The corner radius comes from a dimension resource.
 */
package com.dalvavel.concepts.layers.drawable

import android.content.Context
import android.graphics.drawable.PaintDrawable

import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.layers.R

import kotlin.math.roundToInt

class LayerItemBackgroundDrawable(
    context: Context,
    tintColor: Int,
    borderColor: Int,
    selected: Boolean,
    highlighted: Boolean
) : PaintDrawable() {

    init {
        // Scale the color's own alpha down to 242/255
        if (selected || highlighted) {
            // Example: a border alpha of 128 gives 242 * 128 / 255 ≈ 121.47, which rounds to 121.
            paint.color = borderColor.alpha((242 * ((borderColor shr 24 and 0xff) / 255f)).roundToInt())
        } else {
            paint.color = tintColor.alpha((242 * ((tintColor shr 24 and 0xff) / 255f)).roundToInt())
        }
        setCornerRadius(context.resources.getDimension(R.dimen.layer_item_background_corner_radius))
    }
}
