/*
 * Pill-shaped text chip for one export scale choice, built in code with its text, selection and
 * click action fixed at construction. Selected chips are bold and use the main text color for the
 * mode; unselected chips use the subdued color. setDarkMode swaps the background drawable and
 * recomputes the text color, and can be called again when the theme changes.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatTextView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.view.extensions.paddingAll

class ExportScaleOption(
    context: Context,
    scale: String,
    isSelected: Boolean,
    darkMode: Boolean,
    onClick: () -> Unit
) : AppCompatTextView(context) {

    init {
        paddingAll(6.dpToPx())
        text = scale
        textSize = 14f
        this.isSelected = isSelected
        // Typeface is chosen only here, so changing isSelected later updates the color on the next
        // setDarkMode call but not the weight.
        typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        setOnClickListener {
            onClick()
        }
        setDarkMode(darkMode)
    }

    fun setDarkMode(darkMode: Boolean) {
        background = context.getDrawable(if (darkMode) R.drawable.measurement_preset_dark else R.drawable.measurement_preset_light)
        if (isSelected) {
            // The text color is requested for the opposite of darkMode, so light text goes on the
            // dark background.
            setTextColor(context.conceptsText(!darkMode))
        } else {
            setTextColor(context.getColor(R.color.text_color_subdued))
        }
    }

}
