/*
 * A horizontal row with an optional icon, an optional label and a field, where the label and icon
 * come from XML attributes. The label or icon is hidden when its attribute is missing.
 * Number-input mode, scrub range and displayed value are passed through to the field. Theme colors
 * tint the field's background, set its two colors, and tint the label and icon.
 */
package com.dalvavel.concepts.controls.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.controls.databinding.MeasurementPropertyBinding
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible
import kotlin.ranges.ClosedRange

class MeasurementProperty @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val binding = MeasurementPropertyBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Refers to the same view as binding.field. It is created on first access.
     */
    val field by lazy { binding.field }

    init {
        orientation = HORIZONTAL
        // The typed array is recycled once both attributes have been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MeasurementProperty)
        val label = typedArray.getString(R.styleable.MeasurementProperty_label)
        // 0 means no icon attribute was given, which hides the icon view.
        val icon = typedArray.getResourceId(R.styleable.MeasurementProperty_icon, 0)

        if (label == null) {
            binding.label.visible(false)
        } else {
            // A colon is appended, so a label "Width" shows as "Width:".
            binding.label.text = "$label:"
        }

        if (icon != 0) {
            binding.icon.setImageResource(icon)
        } else {
            binding.icon.visible(false)
        }

        typedArray.recycle()
    }

    fun setAsNumberInput(allowNegative: Boolean = false) {
        binding.field.setAsNumberInput(allowNegative)
    }

    fun setScrubRange(scrubRange: ClosedRange<Float>) {
        binding.field.setScrubRange(scrubRange)
    }

    fun setValue(formatted: String?, value: Float?) {
        // Null formatted text hides the whole row. The field is updated only when both values are
        // non-null, so formatted text with a null value shows the row but keeps the old field
        // state.
        this.visible(formatted != null)
        if (formatted != null && value != null) {
            field.setState(formatted, value)
        }
    }

    fun setThemeColors(tintColors: TintColors) {
        val isLight = tintColors.lightBackgroundColor

        // The background color follows the light or dark theme flag.
        field.background.setTint(
            context.getColor(
                if (isLight) {
                    R.color.lightUISecondaryBackground
                } else {
                    R.color.darkUISecondaryBackground
                }
            )
        )
        // The first color is a gray picked by theme, and the second is the theme's foreground
        // color.
        field.setColors(
            context.getColor(
                if (isLight) {
                    R.color.darkish_gray
                } else {
                    R.color.dark_gray
                }
            ), tintColors.foregroundColor
        )

        // The label and icon share the subdued text color.
        binding.label.setTextColor(tintColors.subduedTextColor)

        binding.icon.setTintColor(tintColors.subduedTextColor)
    }
}
