/*
 * A ViewSwitcher that switches between a read-only label and an editable text field for one
 * property value, treating child index 1 as edit mode. setState writes a display string to the
 * label and a formatted number to the field, and showEdit switches to the field and opens the
 * keyboard. Pressing done or losing focus commits the typed text to the Listener and switches back
 * to the label. lastSubmittedValue is shared by both paths, so each distinct non-empty value is
 * reported once per editing session.
 */
package com.dalvavel.concepts.controls.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.annotation.ColorInt

import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.controls.databinding.StatusbarPropertyFieldBinding
import com.dalvavel.concepts.utility.setNumberInputFilter
import com.dalvavel.concepts.view.hideKeyboard
import com.dalvavel.concepts.view.showKeyboard
import com.dalvavel.concepts.view.extensions.doneEvent
import androidx.core.view.isVisible
import com.dalvavel.concepts.view.extensions.visible

import java.text.DecimalFormat

import timber.log.Timber

class StatusBarPropertyField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewSwitcher(context, attrs) {

    interface Listener {
        fun valueChanged(field: StatusBarPropertyField, newValue: String)
        fun focusGained(field: StatusBarPropertyField)
        fun focusLost(field: StatusBarPropertyField)
    }

    private val binding: StatusbarPropertyFieldBinding =
        StatusbarPropertyFieldBinding.inflate(LayoutInflater.from(context), this)
    private val readOnlyAnimation = AnimationUtils.loadAnimation(context, R.anim.wobble)
    var listener: Listener? = null
    /**
     * No grouping separators and at most two fraction digits, so 1234.5f formats as "1234.5"
     * rather than "1,234.5".
     */
    private val decimalFormatter = DecimalFormat().apply {
        isGroupingUsed = false
        minimumFractionDigits = 0
        maximumFractionDigits = 2
    }
    /**
     * Holds the last text sent to valueChanged. Pressing done commits and then clears focus, which
     * commits again; this field makes the second call a no-op.
     */
    private var lastSubmittedValue: String? = null

    init {
        binding.editView.setOnFocusChangeListener { v, hasFocus ->
            when {
                // Ignores focus events from any view other than the edit field.
                v !is EditText || v != binding.editView -> return@setOnFocusChangeListener
                hasFocus -> {
                    listener?.focusGained(this)
                    binding.editView.selectAll()
                    // Resetting to an empty string makes the first non-empty commit in a new
                    // session always reach the listener, even if the text matches the previous
                    // session.
                    lastSubmittedValue = ""
                }
                else -> {
                    // The value is committed before focusLost, so listeners receive the new value
                    // first.
                    commitValue()
                    listener?.focusLost(this)
                    showLabel()
                    binding.valueView.requestFocus()
                }
            }
        }

        binding.editView.doneEvent(
            onDone = {
                when {
                    // The done action is acted on only while the field is both focused and
                    // visible; otherwise it is just logged.
                    it.isFocused && it.isVisible ->  {
                        commitValue()
                        context.hideKeyboard(this)
                        // This triggers the focus-loss branch above, which commits again, but the
                        // duplicate is suppressed.
                        clearEditTextFocus()
                    }
                    else -> Timber.e("EditText not focused (${it.isFocused}) or not visible (${it.isVisible}) ")
                }
            }
        )
    }

    /**
     * Sets a decimal number keyboard, adds the signed flag when negatives are allowed, and applies
     * the matching input filter.
     */
    fun setAsNumberInput(allowNegative: Boolean = false) {
        binding.editView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        if (allowNegative) {
            binding.editView.inputType = binding.editView.inputType or InputType.TYPE_NUMBER_FLAG_SIGNED
        }
        binding.editView.setNumberInputFilter(allowNegative = allowNegative)
    }

    private fun commitValue() {
        val value = binding.editView.text?.toString() ?: ""
        // Empty text is never sent, so clearing the field leaves the listener's value unchanged.
        if (value.isNotEmpty() && lastSubmittedValue != value) {
            Timber.d("sending $value for $tag")
            lastSubmittedValue = value
            listener?.valueChanged(this, value)
        }
    }

    fun setTextColor(@ColorInt colorInt: Int) {
        binding.valueView.setTextColor(colorInt)
        binding.editView.setTextColor(colorInt)
    }

    fun clearEditTextFocus() {
        if (binding.editView.hasFocus())
            binding.editView.clearFocus()
        showLabel()
    }

    fun isEditing() = displayedChild == 1

    fun setState(display: String?, floatValue: Float?) {
        // A null display passes false to visible.
        visible(display != null)
        binding.valueView.text = display ?: ""
        val formatted = floatValue?.let {
            // Shows at most two decimals and drops trailing zeros, e.g. 3.0f gives "3" and 2.456f
            // gives "2.46". Plain spaces are removed.
            decimalFormatter.format(it).replace(" ", "")
        }
        // A null floatValue leaves the field untouched, and setText is skipped when the text
        // already matches.
        if (formatted != null && (formatted != binding.editView.text.toString())) {
            binding.editView.setText(formatted, TextView.BufferType.EDITABLE)
        }
    }

    fun showLabel() {
        displayedChild = 0
    }

    fun showEdit() {
        // Does nothing when already in edit mode, so repeated calls do not reselect the text or
        // reopen the keyboard.
        if (displayedChild != 1) {
            displayedChild = 1
            binding.editView.requestFocus()
            binding.editView.selectAll()
            context.showKeyboard(binding.editView)
        }
    }

    fun wobble() {
        startAnimation(readOnlyAnimation)
    }
}
