/*
 * Builds a rounded popup row with a brush icon of fixed height and a bold black label, spaced by
 * iconPadding. setBrushProperties fills both parts: the bitmap is tinted to the given color, and
 * the label is hidden when it has no text.
 */
package com.dalvavel.concepts.controls.selection

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.view.FixedHeightImageView
import com.dalvavel.concepts.view.extensions.visible

/**
 * This will keep a horizontal row of two elements:
 * - the current brush preview
 * - the current brush size
 */
class ColorPickerBrushView(context: Context) : LinearLayout(context) {

    /**
     * Used three times: as the left and right padding of the row and as the gap between the icon
     * and the label.
     */
    private val iconPadding: Int
    private val iconHeight = resources.getDimensionPixelSize(R.dimen.color_picker_brush_icon_height)
    private val brushIconView: AppCompatImageView = FixedHeightImageView(context)
    private val sizeView = AppCompatTextView(context).apply {
        setTextColor(context.getColor(R.color.black))
        isAllCaps = false
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.color_picker_brush_preview_text))
        setTypeface(Typeface.DEFAULT_BOLD)
    }

    init {
        setBackgroundResource(R.drawable.color_picker_brush_popup_background)
        elevation = resources.getDimension(R.dimen.popup_elevation)
        orientation = HORIZONTAL

        iconPadding = resources.getDimensionPixelSize(R.dimen.color_picker_brush_icon_padding)
        // Only the icon height is fixed; its width wraps to the bitmap.
        addView(brushIconView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            iconHeight).apply { gravity = Gravity.CENTER_VERTICAL })
        addView(sizeView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            setMargins(iconPadding, 0, 0, 0)
        })
        setPadding(iconPadding, 0, iconPadding, 0)
    }

    /**
     * A null icon clears the image and skips the tint. SRC_IN keeps the bitmap's alpha shape and
     * fills it with the given color.
     */
    fun setBrushProperties(icon: Bitmap?, size: String?, color: Int) {
        brushIconView.setImageBitmap(icon)
        if (icon != null) {
            brushIconView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        // A null or empty size hides the label, but the text is still assigned.
        sizeView.visible(size != null && size.isNotEmpty())
        sizeView.text = size
    }
}
