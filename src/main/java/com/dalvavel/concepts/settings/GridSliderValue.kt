/*
 * Compact FrameLayout that shows a value as a label and swaps to an inline text field for editing
 * it. A styled attribute chooses decimal or integer input. setValue puts the value in the label
 * and the field's hint while clearing typed text, setEditing toggles which child is visible, and
 * setDoneAction reports typed text through callbacks once the field loses focus. tintContent picks
 * a light or dark background drawable to suit the background colour.
 */
package com.dalvavel.concepts.settings

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.GridSliderValueContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.utility.setNumberInputFilter
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.extensions.doneEvent

class GridSliderValue(
    context: Context,
    attributeSet: AttributeSet
) :
    FrameLayout(context, attributeSet),
    Tintable {

        private enum class InputFormat {
            Floating,
            Integer
        }

    private val binding = GridSliderValueContentBinding
        .inflate(LayoutInflater.from(context), this)

    init {
        val params = context.obtainStyledAttributes(attributeSet, R.styleable.GridSliderValue)
        // Attribute index 0 is an ordinal into InputFormat, defaulting to 0 (Floating), with 1
        // meaning Integer; any other value throws ArrayIndexOutOfBoundsException.
        val inputFormat = InputFormat.values()[params.getInt(0, 0)]
        params.recycle()

        // Starts in display mode, with only the label visible.
        setEditing(false)

        if (inputFormat == InputFormat.Floating) {
            binding.editText.setNumberInputFilter()
        } else {
            binding.editText.setInputType(InputType.TYPE_CLASS_NUMBER)
        }
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        val lightBackground = backgroundColor.lightColor()
        binding.label.setTextColor(foregroundColor)
        binding.editText.setTextColor(foregroundColor)
        background = context.getDrawable(
            if (lightBackground) {
                R.drawable.grid_slider_value_bg_light
            } else {
                R.drawable.grid_slider_value_bg_dark
            }
        )
    }

    fun setDoneAction(submitAction: (String) -> Unit, cancelAction: () -> Unit) {
        // The done key only drops focus; the focus listener below does the submitting, so both
        // paths share one handler.
        binding.editText.doneEvent {
            binding.editText.clearFocus()
        }

        // Losing focus submits the entered text, or cancels when nothing was entered
        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            val value = binding.editText.text.toString()
            if (!hasFocus) {
                if (value.isBlank()) {
                    cancelAction()
                } else {
                    submitAction(value)
                }
            }
        }
    }

    fun setValue(value: String) {
        binding.label.text = value
        // Clearing the text means an untouched field loses focus blank and triggers cancelAction
        // rather than resubmitting the old value.
        binding.editText.setText("", TextView.BufferType.EDITABLE)
        binding.editText.hint = value
    }

    fun setEditing(editing: Boolean) {
        if (editing) {
            binding.label.visibility = View.GONE
            binding.editText.visibility = View.VISIBLE
            binding.editText.requestFocus()
        } else {
            binding.editText.visibility = View.GONE
            binding.label.visibility = View.VISIBLE
        }
    }
}
