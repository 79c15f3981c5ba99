/*
 * A view that shows one preset value either as a label or as an editable text field, switching
 * between them as two children of a ViewSwitcher. showEdit copies the label text into the field,
 * keeping only allowed characters, then focuses it and opens the keyboard. Pressing done or losing
 * focus reports the typed value to the listener and switches back to the label. A value is
 * reported only when it is non-empty and differs from the last one sent. The lateinit listener
 * must be assigned before any click, done or focus event arrives.
 */
package com.dalvavel.concepts.controls.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewOutlineProvider
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewSwitcher
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.controls.databinding.MeasurementPresetBinding
import com.dalvavel.concepts.view.extensions.doneEvent
import androidx.core.view.isVisible
import com.dalvavel.concepts.view.extensions.setClicksListener
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.view.hideKeyboard
import com.dalvavel.concepts.view.showKeyboard
import timber.log.Timber

class MeasurementPreset @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewSwitcher(context, attrs) {
    private val binding: MeasurementPresetBinding = MeasurementPresetBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the last value reported, or the text pre-filled by showEdit. applyValue skips a value
     * equal to it, so re-applying unchanged text reports nothing.
     */
    private var lastValueSent = ""
    /**
     * When true, allowedCharsFilter keeps '-' as well as digits when text is copied into the edit
     * field.
     */
    private var allowsNegativeValues: Boolean = false
    /**
     * Written by clearEditTextFocus before focus is cleared, and read when the field loses focus.
     * It keeps its last value for later focus losses too.
     */
    private var applyValueOnFocusLost: Boolean = true
    lateinit var listener: Listener

    init {
        binding.editView.setOnFocusChangeListener { v, b ->
            if (v is EditText && v == binding.editView) {
                // b is true when the field gains focus and false when it loses it.
                if (b) {
                    // has focus
                    binding.editView.selectAll()
                } else {
                    // loses focus
                    if (applyValueOnFocusLost) {
                        applyValue()
                    }
                    showLabel()
                    // Asks for focus on the label once the switcher is back on the label child.
                    binding.valueView.requestFocus()
                }
            }
        }

        // The done action applies the value and then clears focus. The focus-lost handler runs
        // applyValue again, but lastValueSent already matches, so the listener gets only one
        // presetValueChanged call.
        binding.editView.doneEvent {
            if (it.isFocused && it.isVisible) {
                applyValue()
                context.hideKeyboard(this@MeasurementPreset)
                this@MeasurementPreset.clearEditTextFocus(true)
            } else {
                Timber.e("EditText not focused (${it.isFocused}) or not visible (${it.isVisible}) ")
            }
        }

        // Tapping a selected preset asks to edit it, and tapping an unselected one chooses it. A
        // double tap on an unselected preset asks to edit it.
        binding.valueView.setClicksListener(
            onClick = { _, _ ->
                if (binding.valueView.isSelected) {
                    listener.presetEdit(this)
                } else {
                    listener.presetChosen(this)
                }
            },
            onDoubleClick = { _, _ ->
                if (!binding.valueView.isSelected) {
                    listener.presetEdit(this)
                }
            },
        )
    }

    private fun applyValue() {
        // A null Editable counts as empty text, and empty text is never reported.
        val value = binding.editView.text?.toString() ?: ""
        // Example: with lastValueSent "12", text "12" sends nothing, while "15" stores "15" and
        // notifies the listener.
        if (value.isNotEmpty() && value != lastValueSent) {
            lastValueSent = value
            listener.presetValueChanged(this, value)
        }
    }

    /**
     * The selected state is shown by drawing the label in bold.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.valueView.typeface = if (selected) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
    }

    fun setTextColor(colorInt: Int) {
        binding.valueView.setTextColor(colorInt)
        binding.editView.setTextColor(colorInt)
    }

    fun clearEditTextFocus(applyValue: Boolean) {
        // The flag is stored before clearFocus so the focus-lost handler sees the new choice about
        // applying.
        this.applyValueOnFocusLost = applyValue
        if (binding.editView.hasFocus()) {
            binding.editView.clearFocus()
        }
        // Switches to the label even when the field had no focus.
        showLabel()
    }

    /**
     * Child 1 is the edit field, the child that showEdit displays.
     */
    fun isEditing(): Boolean = displayedChild == 1

    fun setState(value: String?) {
        // A null value hides the whole preset. An empty string keeps it visible with a blank
        // label.
        this.visible(value != null)
        binding.valueView.text = value ?: ""
    }

    private fun showLabel() {
        displayedChild = 0
    }

    fun showEdit() {
        displayedChild = 1
        // Example: a label "-12 px" becomes "12" when negatives are not allowed, and "-12" when
        // they are.
        lastValueSent = binding.valueView.text.toString().filter { allowedCharsFilter(it) }
        binding.editView.setText(lastValueSent, TextView.BufferType.EDITABLE)
        binding.editView.requestFocus()
        binding.editView.selectAll()
        context.showKeyboard(binding.editView)
    }

    fun setThemeColors(tintColors: TintColors) {
        background = context.getDrawable(
            if (tintColors.lightBackgroundColor) {
                R.drawable.measurement_preset_light
            } else {
                R.drawable.measurement_preset_dark
            }
        )

        // Takes the outline from the background drawable and clips content to it, so children
        // follow the drawable's shape.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true

        binding.valueView.setTextColor(tintColors.foregroundSelectedState())
        binding.editView.setTextColor(tintColors.foregroundSelectedState())
    }

    private fun allowedCharsFilter(character: Char): Boolean {
        return character.isDigit() || ((character == '-') && allowsNegativeValues)
    }

    interface Listener {
        fun presetValueChanged(sender: MeasurementPreset, newValue: String)
        fun presetChosen(sender: MeasurementPreset)
        fun presetEdit(sender: MeasurementPreset)
    }
}
