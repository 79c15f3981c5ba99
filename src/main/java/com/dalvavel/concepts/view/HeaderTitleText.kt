/*
 * Shows a drawing name as a label that can be switched to an edit field, and commits the edit when
 * that field loses focus. On commit the label changes at once and the listener is told, while
 * pendingChange marks that the owner has not yet confirmed the value. A later updateValue call
 * confirms the value and clears the flag; a delayed check restores the old label if the flag is
 * still set. Pressing done hides the keyboard and clears focus, which runs the same commit path.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting

import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.databinding.HeaderTitleTextBinding
import com.dalvavel.concepts.view.extensions.doneEvent
import com.dalvavel.concepts.view.extensions.isVisible

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

class HeaderTitleText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewSwitcher(context, attrs) {
    /**
     * Listener for when the user changes the name.
     */
    interface Listener {
        fun onNameChanged(newValue: String)
    }
    /**
     * Receives each non-blank, trimmed name committed from the edit field; the label already shows
     * it when this is called.
     */
    var listener: Listener? = null

    private val binding = HeaderTitleTextBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Whether onNameChanged has been called but we haven't yet received the new value and updated the view
     */
    private var pendingChange = false

    init {
        // Commits only when the edit field loses focus; blank or whitespace-only input leaves the
        // label unchanged and just switches back to it.
        binding.editView.setOnFocusChangeListener { view, hasFocus ->
            if (view is EditText && view == binding.editView && !hasFocus) {
                val textViewContent = binding.editView.text

                // Check if user didn't enter anything
                val text = textViewContent?.toString()?.trim() ?: ""
                val wasChanged = text.isNotBlank()
                if (wasChanged) {
                    val previousValue = binding.valueView.text
                    // Updates the label before the owner answers, so the new name shows
                    // immediately.
                    binding.valueView.text = text
                    binding.editView.setText("")
                    pendingChange = true
                    listener?.onNameChanged(text)

                    // Revert the value to the original if no new value has arrived after a short delay.
                    viewScope.launch {
                        // If updateValue arrives within this delay it clears pendingChange, so the
                        // revert that follows does nothing.
                        delay(500)
                        if (isActive) revertValueChange(previousValue)
                    }
                }

                // Set label visible.
                showLabel()

                // Move focus to valueView.
                binding.valueView.requestFocus()
            }
        }

        // Clearing focus here triggers the commit in the focus listener above.
        binding.editView.doneEvent {
            if (it.isFocused && it.isVisible()) {
                context.hideKeyboard(this)
                clearEditTextFocus()
            } else {
                Timber.e("EditText not focused (${it.isFocused}) or not visible (${it.isVisible()}) ")
            }
        }
    }

    fun getCurrentText(): String = binding.valueView.text.toString()

    fun setTextColor(@ColorInt colorInt: Int) {
        binding.valueView.setTextColor(colorInt)
        binding.editView.setTextColor(colorInt)
    }

    fun clearEditTextFocus() {
        if (binding.editView.hasFocus()) {
            binding.editView.clearFocus()
        }
        showLabel()
    }

    /**
     * Called with the confirmed name; clearing pendingChange first keeps a scheduled revert from
     * overwriting this value.
     */
    fun updateValue(value: String) {
        Timber.d("updateValue: $value $pendingChange")
        pendingChange = false
        binding.valueView.text = value
        binding.editView.setText("")
    }

    @VisibleForTesting
    internal fun revertValueChange(previousValue: CharSequence) {
        Timber.d("revertValueChange: $previousValue $pendingChange")
        // Restores only when no update came in: the listener fired, 500 ms passed without
        // updateValue, so the label goes back to previousValue.
        if (pendingChange) {
            pendingChange = false
            binding.valueView.text = previousValue
        }
    }

    /**
     * Switch the component to label view.
     */
    private fun showLabel() {
        displayedChild = 0
    }

    /**
     * Switch the component to edit view.
     */
    private fun showEdit() {
        displayedChild = 1

        with(binding.editView) {
            // Editing starts from the current label text.
            setText(binding.valueView.text.toString(), TextView.BufferType.EDITABLE)
            requestFocus()
            // A default name is selected whole, so typing replaces it.
            if (isDefaultDrawingName(binding.editView.text.toString())) {
                selectAll()
            }
            this@HeaderTitleText.context.showKeyboard(this)
        }
    }

    /**
     * Set the drawing name in edit mode.
     */
    fun editDrawingName() {
        // Each call toggles between the edit view and the label view.
        if (displayedChild == 1) {
            showLabel()
        } else {
            showEdit()
        }
    }

    private fun isDefaultDrawingName(text: String): Boolean {
        // Matches the untitled string on its own, or followed by one whitespace character and
        // digits such as " 2"; any other text counts as a custom name.
        val regex = Regex(resources.getString(R.string.untitled) + "((\\s\\d+)|$)")
        return regex.matches(text)
    }
}
