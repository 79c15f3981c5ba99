/*
 * Shows a themed dialog with one password field and reports the outcome once through onResult. The
 * text watcher copies each edit into newPassword and re-checks the submit button. The submit
 * button and the keyboard done action both go through buildResult, which stores a Submitted result
 * before dismissing. Any other dismissal leaves the Cancelled default for dismissListener to pass
 * on.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.AddPasswordDialogBinding
import com.dalvavel.concepts.view.TouchThroughConstraintLayout
import com.dalvavel.concepts.view.extensions.doneEvent

class AddPasswordView(
    context: Context,
    lightMode: Boolean,
    private val onResult: (Result) -> Unit,
) : TouchThroughConstraintLayout(context) {

    sealed class Result {
        data class Submitted(val newPassword: String) : Result()
        data object Cancelled : Result()
    }

    private val binding = AddPasswordDialogBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Defaults to Cancelled, so a dismissal that is not started by buildResult reports
     * cancellation.
     */
    private var result: Result = Result.Cancelled

    /**
     * Kept in sync by onTextChanged; buildResult and isInputValid read this copy, not the field.
     */
    private var newPassword: String = ""

    init {
        // Reads result when the dismissal happens, so result must be set before dismiss() is
        // called.
        dismissListener = {
            onResult(result)
        }

        layoutTransition = changingLayoutTransition()

        binding.centerContainer.background = ContextCompat.getDrawable(
            context,
            if (lightMode) R.drawable.dialog_background_light else R.drawable.dialog_background_dark,
        )

        val titleStyleId = if (lightMode) R.style.AlertDialogTitle_Light else R.style.AlertDialogTitle_Dark
        TextViewCompat.setTextAppearance(binding.title, titleStyleId)

        binding.newPasswordField.setBackgroundResource(
            if (lightMode) R.drawable.dialog_edit_text_light else R.drawable.dialog_edit_text_dark,
        )

        val textFieldStyleId = if (lightMode) R.style.AlertDialogEditText_Light else R.style.AlertDialogEditText_Dark
        TextViewCompat.setTextAppearance(binding.newPasswordField, textFieldStyleId)

        val buttonStyleId = if (lightMode) R.style.AlertDialogButton_Light else R.style.AlertDialogButton_Dark
        TextViewCompat.setTextAppearance(binding.cancelAddPasswordButton, buttonStyleId)
        TextViewCompat.setTextAppearance(binding.addPasswordSubmit, buttonStyleId)

        binding.addPasswordSubmit.setOnClickListener { buildResult() }

        binding.cancelAddPasswordButton.setOnClickListener { dismiss() }

        binding.newPasswordField.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    newPassword = s.toString()
                    updateSubmitButtonEnabled()
                }
            },
        )

        // Guarded separately because a disabled submit button does not block the keyboard action,
        // so blank input is ignored here too.
        binding.newPasswordField.doneEvent {
            if (isInputValid()) {
                buildResult()
            }
        }

        // newPassword is still empty at this point, so the button starts disabled.
        updateSubmitButtonEnabled()
    }

    /**
     * Assigns result before dismiss() so that dismissListener reports Submitted instead of
     * Cancelled.
     */
    private fun buildResult() {
        result = Result.Submitted(newPassword = newPassword)
        dismiss()
    }

    private fun updateSubmitButtonEnabled() {
        binding.addPasswordSubmit.isEnabled = isInputValid()
    }

    /**
     * Whitespace-only text is invalid: three spaces give false, while " a " gives true and is
     * submitted with its spaces.
     */
    private fun isInputValid() = newPassword.isNotBlank()
}
