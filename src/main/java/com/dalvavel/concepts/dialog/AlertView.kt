/*
 * Provides a themed dialog that puts a caller's content view into its container and reports the
 * pressed button through onResult. Each button sets result and then dismisses, and dismissListener
 * passes result on. Any dismissal other than through the submit button therefore reports false.
 * Button texts given by the caller replace the layout's labels, and lightMode picks the styles.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.databinding.AlertViewContentBinding
import com.dalvavel.concepts.view.TouchThroughConstraintLayout

class AlertView(
    context: Context,
    content: View,
    lightMode: Boolean,
    title: Int,
    positiveButtonText: Int? = null,
    negativeButtonText: Int? = null,
    onResult: (Boolean) -> Unit,
) : TouchThroughConstraintLayout(context) {

    private val binding: AlertViewContentBinding = AlertViewContentBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts false, so a dismissal that is not caused by the submit button counts as negative.
     */
    private var result = false

    init {
        dismissListener = { onResult(result) }
        layoutTransition = changingLayoutTransition()

        binding.centerContainer.background =
            ContextCompat.getDrawable(context, if (lightMode) R.drawable.dialog_background_light else R.drawable.dialog_background_dark)

        binding.title.setText(title)
        val titleStyleId = if (lightMode) R.style.AlertDialogTitle_Light else R.style.AlertDialogTitle_Dark
        TextViewCompat.setTextAppearance(binding.title, titleStyleId)

        // Index 1 inserts the content as the second child of centerContainer, after whatever the
        // layout places first.
        binding.centerContainer.addView(
            content,
            1,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT),
        )

        val buttonStyleId = if (lightMode) R.style.AlertDialogButton_Light else R.style.AlertDialogButton_Dark

        // With null, the label from the layout is kept.
        positiveButtonText?.let { buttonText ->
            binding.submitButton.setText(buttonText)
        }

        TextViewCompat.setTextAppearance(binding.submitButton, buttonStyleId)

        negativeButtonText?.let { buttonText ->
            binding.cancelButton.setText(buttonText)
        }

        TextViewCompat.setTextAppearance(binding.cancelButton, buttonStyleId)

        binding.submitButton.setOnClickListener {
            result = true
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            result = false
            dismiss()
        }
    }
}
