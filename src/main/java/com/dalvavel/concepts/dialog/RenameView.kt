/*
 * Shows an editable field for renaming an item and reports the outcome to a single callback. The
 * field's text is copied into newName on every change. submitNewName, called from the keyboard's
 * done action or from outside, turns that text into either a new name or null. The field's
 * background and text appearance follow the lightMode flag.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.RenameDialogBinding
import com.dalvavel.concepts.view.extensions.doneEvent
import com.dalvavel.concepts.view.showKeyboard

class RenameView(
    context: Context,
    private val originalName: String,
    lightMode: Boolean,
    private val listener: (String?) -> Unit,
) : FrameLayout(context) {
    /**
     * Upper bound, in characters, on the name handed to the listener. Longer input is truncated at
     * submit rather than blocked while typing.
     */
    private val maxLengthDrawingName = 64

    private var newName: String = originalName
    private val binding: RenameDialogBinding = RenameDialogBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        // With an empty original name the field starts empty and neither gains focus nor opens the
        // keyboard here. Otherwise focus and the keyboard follow after a 200 ms delay.
        if (originalName.isNotEmpty()) {
            binding.labelField.setText(originalName, TextView.BufferType.EDITABLE)
            binding.labelField.postDelayed({
                binding.labelField.requestFocus()
                context.showKeyboard(binding.labelField)
            }, 200)
        }

        binding.labelField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                newName = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.labelField.doneEvent {
            submitNewName(true)
        }

        binding.labelField.setBackgroundResource(
            if (lightMode) {
                R.drawable.dialog_edit_text_light
            } else {
                R.drawable.dialog_edit_text_dark
            }
        )

        TextViewCompat.setTextAppearance(
            binding.labelField,
            if (lightMode) R.style.AlertDialogEditText_Light else R.style.AlertDialogEditText_Dark
        )
    }

    fun submitNewName(submitted: Boolean) {
        binding.labelField.clearFocus()
        // Null means no rename: the input was cancelled, unchanged or blank. Otherwise the text is
        // cut to 64 characters, so a 70-character entry yields its first 64, and surrounding
        // spaces are kept.
        if (!submitted || newName == originalName || newName.isBlank()) {
            listener(null)
        } else {
            listener(newName.take(maxLengthDrawingName))
        }
    }
}
