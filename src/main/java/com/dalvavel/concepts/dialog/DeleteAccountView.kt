/*
 * Asks the user to type a confirmation phrase before account deletion and reports true or false to
 * onResult from the dismiss listener. A watcher copies the field into textEntered and enables the
 * confirm button only on an exact match with confirmText. Confirm, or the field's done event,
 * stores that match in result and dismisses. Cancel dismisses with result still false.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.DeleteAccountDialogBinding
import com.dalvavel.concepts.view.TouchThroughConstraintLayout
import com.dalvavel.concepts.view.extensions.doneEvent

internal class DeleteAccountView(
    context: Context,
    lightMode: Boolean,
    private val onResult: (Boolean) -> Unit
) : TouchThroughConstraintLayout(context) {

    /**
     * Stays false unless returnResult finds a match, so cancel reports false.
     */
    private var result = false
    private var textEntered = ""
    private val binding = DeleteAccountDialogBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read from resources, so the phrase follows the active resource configuration. The same
     * string is inserted into the description message.
     */
    private val confirmText = resources.getString(R.string.dialog_delete_account_confirmation)

    init {
        super.dismissListener = {
            onResult(result)
        }
        layoutTransition = changingLayoutTransition()

        binding.centerContainer.background = ContextCompat.getDrawable(context,
            if (lightMode) R.drawable.dialog_background_light else R.drawable.dialog_background_dark)

        TextViewCompat.setTextAppearance(binding.title,
            if (lightMode) R.style.AlertDialogTitle_Light else R.style.AlertDialogTitle_Dark
        )

        binding.confirmText.setBackgroundResource(
            if (lightMode) R.drawable.dialog_edit_text_light else R.drawable.dialog_edit_text_dark
        )

        TextViewCompat.setTextAppearance(binding.confirmText,
            if (lightMode) R.style.AlertDialogEditText_Light else R.style.AlertDialogEditText_Dark
        )

        val buttonStyle = if (lightMode) R.style.AlertDialogButton_Light else R.style.AlertDialogButton_Dark
        TextViewCompat.setTextAppearance(binding.cancelDeleteAccountButton, buttonStyle)
        TextViewCompat.setTextAppearance(binding.deleteAccountConfirm, buttonStyle)

        binding.confirmMessage.text = context.getString(R.string.dialog_delete_account_description, confirmText)

        binding.confirmText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textEntered = s.toString()
                enableButton(deleteIsEntered())
            }
        })
        // Unlike the button, the done event is not gated by enabled state. On a mismatch
        // returnResult still dismisses, reporting false.
        binding.confirmText.doneEvent {
            returnResult()
        }

        binding.cancelDeleteAccountButton.setOnClickListener { dismiss() }
        binding.deleteAccountConfirm.setOnClickListener { returnResult() }

        // Sets the disabled state up front, before the watcher has ever run.
        enableButton(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted so focus is requested after attachment completes rather than during it.
        post { binding.confirmText.requestFocus() }
    }

    private fun enableButton(enabled: Boolean) {
        binding.deleteAccountConfirm.isEnabled = enabled
    }

    private fun returnResult() {
        // Recomputed at dismissal rather than relying on the button state, so the done path also
        // reports whether the text truly matches.
        result = deleteIsEntered()
        dismiss()
    }

    private fun deleteIsEntered(): Boolean {
        // contentEquals is exact and case-sensitive: if the phrase were DELETE, typing delete or
        // "DELETE " would not match.
        return textEntered.contentEquals(confirmText)
    }
}
