/*
 * Collects an old and a new password in a themed dialog layout and reports a Result to onResult
 * from the dismiss listener. Two text watchers copy each field into oldPassword and newPassword
 * and recompute whether submit is enabled. Submit, or the new field's done event, stores Submitted
 * in result and dismisses. Cancel dismisses with result still Cancelled. lightMode only chooses
 * between the light and dark drawables and text styles.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.ChangePasswordDialogBinding
import com.dalvavel.concepts.view.TouchThroughConstraintLayout
import com.dalvavel.concepts.view.extensions.doneEvent

internal class ChangePasswordView(
    context: Context,
    lightMode: Boolean,
    private val onResult: (Result) -> Unit
) : TouchThroughConstraintLayout(context) {

    /**
     * Stays Cancelled unless buildResult runs, so every dismissal path other than submit reports
     * Cancelled.
     */
    private var result: Result = Result.Cancelled
    private var oldPassword = ""
    private var newPassword = ""

    private val binding = ChangePasswordDialogBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The listener reads result when it fires, not when it is set up, so it reports whatever
        // buildResult last stored.
        super.dismissListener = {
            onResult(result)
        }
        layoutTransition = changingLayoutTransition()

        binding.centerContainer.background = ContextCompat.getDrawable(context,
            if (lightMode) R.drawable.dialog_background_light else R.drawable.dialog_background_dark)

        TextViewCompat.setTextAppearance(binding.title,
            if (lightMode) R.style.AlertDialogTitle_Light else R.style.AlertDialogTitle_Dark
        )

        val textEntryStyle = if (lightMode) R.style.AlertDialogEditText_Light else R.style.AlertDialogEditText_Dark
        binding.oldPasswordField.setBackgroundResource(
            if (lightMode) R.drawable.dialog_edit_text_light else R.drawable.dialog_edit_text_dark
        )
        binding.newPasswordField.setBackgroundResource(
            if (lightMode) R.drawable.dialog_edit_text_light else R.drawable.dialog_edit_text_dark
        )

        TextViewCompat.setTextAppearance(binding.oldPasswordField, textEntryStyle)
        TextViewCompat.setTextAppearance(binding.newPasswordField, textEntryStyle)

        val buttonStyle = if (lightMode) R.style.AlertDialogButton_Light else R.style.AlertDialogButton_Dark
        TextViewCompat.setTextAppearance(binding.cancelChangePasswordButton, buttonStyle)
        TextViewCompat.setTextAppearance(binding.changePasswordSubmit, buttonStyle)

        // A disabled button gets no clicks, and updateSubmitButtonEnabled ties its enabled state
        // to isInputValid.
        binding.changePasswordSubmit.setOnClickListener {
            buildResult()
        }
        binding.cancelChangePasswordButton.setOnClickListener { dismiss() }

        binding.oldPasswordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                oldPassword = s.toString()
                updateSubmitButtonEnabled()
            }
        })
        binding.newPasswordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                newPassword = s.toString()
                updateSubmitButtonEnabled()
            }
        })
        // The done action bypasses the button's enabled state, so validity is checked again here.
        // With a blank field nothing happens and the dialog stays open.
        binding.newPasswordField.doneEvent {
            if (isInputValid()) {
                buildResult()
            }
        }
        // Sets the initial state before any typing. Both strings start empty, so submit begins
        // disabled.
        updateSubmitButtonEnabled()
    }

    private fun buildResult() {
        // Assigned before dismiss() so the dismiss listener reports Submitted rather than
        // Cancelled.
        result = Result.Submitted(oldPassword, newPassword)
        dismiss()
    }

    private fun updateSubmitButtonEnabled() {
        binding.changePasswordSubmit.isEnabled = isInputValid()
    }

    /**
     * isNotBlank rejects whitespace-only text, so "   " in either field keeps submit disabled.
     * Surrounding spaces in a non-blank entry are still passed through unchanged.
     */
    private fun isInputValid(): Boolean {
        return oldPassword.isNotBlank() && newPassword.isNotBlank()
    }

    /**
     * Cancelled carries nothing; Submitted carries the raw text of both fields.
     */
    internal sealed class Result {
        data object Cancelled : Result()
        data class Submitted(val oldPassword: String, val newPassword: String) : Result()
    }
}
