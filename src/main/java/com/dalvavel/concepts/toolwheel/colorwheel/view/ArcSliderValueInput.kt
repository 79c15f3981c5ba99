/*
 * Number entry field shown over a slider so a value can be typed in. init styles it as
 * single-line, centred, bold number input capped at three characters, with a round-rect drawable
 * as its background. show places it by margins, fills in and selects the current value, focuses
 * it, hooks the done action and opens the keyboard. setThemeColors recolours the drawable and the
 * text at any time.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.view

import android.content.Context
import android.graphics.Point
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.drawable.RoundRectButtonDrawable
import com.dalvavel.concepts.utility.NumberInputFilter
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.doneEvent
import com.dalvavel.concepts.view.showKeyboard

class ArcSliderValueInput(context: Context) : AppCompatEditText(context) {
    /**
     * Kept as a field so that setThemeColors can recolour the same drawable that is set as the
     * background.
     */
    private val roundRectBackground = RoundRectButtonDrawable()

    init {
        background = roundRectBackground
        includeFontPadding = false
        textSize = 15f
        inputType = InputType.TYPE_CLASS_NUMBER
        imeOptions = EditorInfo.IME_ACTION_DONE
        maxLines = 1
        filters = arrayOf<InputFilter>(
            NumberInputFilter(),
            InputFilter.LengthFilter(3)
        )
        typeface = Typeface.DEFAULT_BOLD

        textAlignment = View.TEXT_ALIGNMENT_CENTER
        setPadding(dpToPx(4), 0, dpToPx(4), 0)

        setThemeColors(
            tintColors = TintColors(
                backgroundColor = context.getColor(R.color.default_background),
                foregroundColor = context.getColor(R.color.text_color_default),
                borderColor = context.getColor(R.color.borderColor)
            ),
            foregroundColor = context.getColor(R.color.text_color_default)
        )
    }

    fun show(at: Point, existingValue: Int, valueChanged: (TextView) -> Unit) {
        hidden(false)
        (layoutParams as FrameLayout.LayoutParams).setMargins(at.x, at.y, 0, 0)
        setText(existingValue.toString(), TextView.BufferType.EDITABLE)

        // Selecting everything lets the first keystroke replace the old value.
        selectAll()
        requestLayout()
        requestFocus()

        // valueChanged receives this view when the keyboard's done action fires.
        doneEvent(
            EditorInfo.IME_ACTION_DONE,
            valueChanged
        )

        context.showKeyboard(this)
    }

    fun setThemeColors(tintColors: TintColors, foregroundColor: Int) {
        roundRectBackground.setThemeColors(
            backgroundColor = tintColors.backgroundColor,
            borderColor = tintColors.borderColor,
            highlightColor = tintColors.borderColor.alpha(180)
        )
        // The text uses the separate foregroundColor argument, not tintColors.foregroundColor.
        setTextColor(foregroundColor)
    }
}
