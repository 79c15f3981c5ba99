/*
 * Fills the button with the overlay colour as a pill. Each bounds change sets the corner radius to
 * half the height, so a 48 px tall button gets 24 px round ends.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.PaintDrawable

import com.dalvavel.concepts.gallery.R

class CreateDrawingBackground(context: Context) :
    PaintDrawable(context.getColor(R.color.overlayBackground)) {
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        setCornerRadius(bounds.height() / 2f)
    }
}
