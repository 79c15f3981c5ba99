/*
 * Shows a measurement as a text label that can be switched into a numeric edit box, and reports
 * edits to a Listener. The view switches between child 0 (label) and child 1 (editor). The
 * editor's focus changes drive the flow: gaining focus notifies the listener and resets the
 * duplicate check, and losing focus commits the text, notifies the listener and returns to the
 * label. setState pushes the model value into both children. Once setScrubRange has been called,
 * setState also updates the scrub drawable.
 */
package com.dalvavel.concepts.controls.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewSwitcher

import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.controls.databinding.MeasurementPropertyFieldBinding
import com.dalvavel.concepts.extensions.asProgress
import com.dalvavel.concepts.utility.setNumberInputFilter
import com.dalvavel.concepts.view.extensions.doneEvent
import androidx.core.view.isVisible
import com.dalvavel.concepts.view.hideKeyboard
import com.dalvavel.concepts.view.showKeyboard

import java.text.DecimalFormat

import kotlin.ranges.ClosedRange

import timber.log.Timber

class MeasurementPropertyField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : ViewSwitcher(context, attrs) {

    /**
     * Callbacks that are raised only from the editor's focus listener and from commitValue.
     */
    interface Listener {
        fun focusGained(sender: MeasurementPropertyField)
        fun valueChanged(sender: MeasurementPropertyField, newValue: String)
        fun focusLost(sender: MeasurementPropertyField)
    }

    var listener : Listener? = null
    private val binding = MeasurementPropertyFieldBinding.inflate(LayoutInflater.from(context), this)
    private val scrubDrawable = MeasurementScrubDrawable(resources.getDimension(R.dimen.measurement_scrub_stroke))
    private val decimalFormatter = DecimalFormat().apply {
        isGroupingUsed = false
        minimumFractionDigits = 0
        maximumFractionDigits = 2
    }
    private var range: ClosedRange<Float>? = null
    /**
     * Last text passed to valueChanged. It is reset to "" on focus gain, so the first commit of
     * each editing session is always sent.
     */
    private var lastSubmittedValue: String? = null

    init {
        setBackgroundResource(R.drawable.measurement_property)
        clipToOutline = true

        binding.editView.setOnFocusChangeListener { view, hasFocus ->
            if (view is EditText && view == binding.editView) {
                if (hasFocus) {
                    listener?.focusGained(this)
                    binding.editView.selectAll()
                    // After the reset, any non-empty text counts as changed, even if it matches
                    // the previous session's value.
                    lastSubmittedValue = ""
                } else {
                    commitValue()
                    listener?.focusLost(this)
                    showLabel()

                    // Moves focus off the now-disabled editor onto the label.
                    binding.valueView.requestFocus()
                }
            }
        }
        // After the commit below, clearEditTextFocus triggers the focus-loss branch, which calls
        // commitValue again. lastSubmittedValue already equals the text, so valueChanged is not
        // sent twice.
        binding.editView.doneEvent {
            if (it.isFocused && it.isVisible) {
                commitValue()
                context.hideKeyboard(this)
                clearEditTextFocus()
            } else {
                Timber.e("EditText not focused (${it.isFocused}) or not visible (${it.isVisible}) ")
            }
        }
    }

    private fun commitValue() {
        val editable = binding.editView.text
        val value: String = editable?.toString() ?: ""

        // Empty text is never sent, and text equal to the last sent value is skipped.
        if (value.isNotEmpty() && lastSubmittedValue != value) {
            Timber.d("sending $value for $tag")
            lastSubmittedValue = value
            listener?.valueChanged(this, value)
        }
    }

    fun supportsScrubbing() = range != null

    /**
     * A non-null range makes supportsScrubbing true and lets setState drive the drawable. The
     * drawable becomes the foreground only from this point on.
     */
    fun setScrubRange(scrubRange: ClosedRange<Float>) {
        range = scrubRange
        foreground = scrubDrawable
    }

    fun setColors(lineColor: Int, textColor: Int) {
        binding.valueView.setTextColor(textColor)
        binding.editView.setTextColor(textColor)
        scrubDrawable.setColors(lineColor, textColor)
    }

    fun clearEditTextFocus() {
        if (binding.editView.hasFocus()) {
            binding.editView.clearFocus()
        }
        showLabel()
    }

    val isEditing get() = displayedChild == 1

    /**
     * Formats with up to two decimals and no grouping, so 3.14159 gives "3.14" and 2.0 gives "2".
     */
    fun setState(display: String, floatValue: Float) {
        binding.valueView.text = display
        val formattedState = decimalFormatter.format(floatValue).replace(" ", "")
        // Rewrites the editor only when its text differs, which leaves an identical text and its
        // selection untouched.
        if (formattedState != binding.editView.text.toString()) {
            binding.editView.setText(formattedState, TextView.BufferType.EDITABLE)
        }
        // The drawable is updated only after setScrubRange has been called.
        range?.let {
            scrubDrawable.setValue(floatValue.asProgress(it))
        }
    }

    fun showLabel() {
        displayedChild = 0
        // The editor is disabled whenever the label is shown. showEdit turns it back on.
        binding.editView.isEnabled = false
    }

    fun showEdit() {
        // The guard keeps repeated calls from re-selecting the text and reopening the keyboard.
        if (displayedChild != 1) {
            displayedChild = 1
            binding.editView.apply {
                isEnabled = true
                requestFocus()
                selectAll()
                this@MeasurementPropertyField.context.showKeyboard(binding.editView)
            }
        }
    }

    fun setAsNumberInput(allowNegative: Boolean = false) {
        // The signed flag is added only when allowNegative is true. The input filter gets the same
        // flag.
        binding.editView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        if (allowNegative) {
            binding.editView.inputType = binding.editView.inputType or InputType.TYPE_NUMBER_FLAG_SIGNED
        }
        binding.editView.setNumberInputFilter(allowNegative)
    }
}
