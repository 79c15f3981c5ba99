/*
 * Shows one preset value as a label that can swap to an inline text field for typing a
 * replacement. The constructor reads isToolWheel to choose one of two layouts, then shows the
 * label in normal weight. setEditing swaps which view is visible and focuses the field.
 * setDoneAction turns the later loss of focus into a submit or a cancel.
 */
package com.dalvavel.concepts.toolwheel.brushoptions.view

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.databinding.ToolbarBrushPresetButtonContentBinding
import com.dalvavel.concepts.toolwheel.databinding.ToolwheelBrushPresetButtonContentBinding
import com.dalvavel.concepts.utility.setNumberInputFilter
import com.dalvavel.concepts.view.extensions.doneEvent

class BrushPresetButton(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    private val label: TextView

    private val editText: EditText

    private val isToolWheel: Boolean

    init {
        // The typed array is recycled right after reading. A missing isToolWheel attribute reads
        // as false, which selects the toolbar layout.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BrushPresetButton)
        isToolWheel = typedArray.getBoolean(R.styleable.BrushPresetButton_isToolWheel, false)
        typedArray.recycle()
        if (isToolWheel) {
            val binding = ToolwheelBrushPresetButtonContentBinding.inflate(LayoutInflater.from(context), this)
            editText = binding.editText
            label = binding.label
        } else {
            val binding = ToolbarBrushPresetButtonContentBinding.inflate(LayoutInflater.from(context), this)
            editText = binding.editText
            label = binding.label
        }

        editText.setNumberInputFilter()
        setLabelTextBold(false)
        setEditing(false)
    }

    /**
     * Size gets plain text input. Every other option gets decimal number input, and the number
     * filter is set again after the input type changes.
     */
    fun setBrushOption(brushOption: BrushOption) {
        when (brushOption) {
            BrushOption.Size -> editText.apply {
                inputType = InputType.TYPE_CLASS_TEXT
            }
            else -> editText.apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                setNumberInputFilter()
            }
        }
    }

    fun setThemeColors(lightMode: Boolean, foregroundColor: Int, subduedForegroundColor: Int) {
        background = context.getDrawable(if (lightMode) R.drawable.option_preset_button_light else R.drawable.option_preset_button_dark)
        label.setTextColor(foregroundColor)
        editText.setTextColor(foregroundColor)
        editText.setHintTextColor(subduedForegroundColor)
    }

    fun editText(): EditText = editText

    /**
     * The done key only clears focus. The focus listener then submits the text, or calls
     * cancelAction when it is blank, so "  " cancels.
     */
    fun setDoneAction(submitAction: (String) -> Unit, cancelAction: () -> Unit) {
        editText.doneEvent { editText.clearFocus() }
        editText.setOnFocusChangeListener { _, hasFocus ->
            val value = editText.text.toString()

            if (!hasFocus) {
                if (value.isBlank()) {
                    cancelAction()
                } else {
                    submitAction(value)
                }
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setLabelTextBold(selected)
    }

    private fun setLabelTextBold(bold: Boolean) {
        label.paint.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    fun setValue(value: String) {
        label.text = value

        // The field is emptied and the old value becomes its hint, so the user types a new value
        // instead of editing the old one.
        editText.setText("", TextView.BufferType.EDITABLE)
        editText.hint = value
    }

    fun setEditing(editing: Boolean) {
        if (editing) {
            label.visibility = View.GONE
            editText.visibility = View.VISIBLE
            // The focus taken here is what the done handling later gives up, and losing it fires
            // submit or cancel.
            editText.requestFocus()
        } else {
            editText.visibility = View.GONE
            label.visibility = View.VISIBLE
        }
    }
}
