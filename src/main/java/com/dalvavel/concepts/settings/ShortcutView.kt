/*
 * Text button for a preset shortcut: bind stores the preset object as the view tag alongside its
 * title, selection shows as a bold typeface, and setThemeColors switches text colour, ripple and
 * background drawable between light and dark styles.
 */
package com.dalvavel.concepts.settings

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.view.tintRippleForeground

class ShortcutView(context: Context, attributeSet: AttributeSet) :
    AppCompatTextView(context, attributeSet) {

    fun bind(preset: Any, title: String) {
        tag = preset
        text = title
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    fun setThemeColors(foregroundColor: Int, isLightBackground: Boolean) {
        setTextColor(foregroundColor)
        tintRippleForeground(isLightBackground)
        background = context.getDrawable(
            if (isLightBackground) R.drawable.measurement_preset_light else R.drawable.measurement_preset_dark
        )
    }
}
