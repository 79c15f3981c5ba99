/*
 * Shows a titled alert with an error message and a single OK button. newInstance puts the message
 * into the arguments bundle, and onCreateDialog reads it back.
 */
package com.dalvavel.concepts.store.appinchina

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import com.dalvavel.concepts.china.R
import com.dalvavel.concepts.fragment.ConceptsFloatingDialog

class ErrorDialog : ConceptsFloatingDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument gives a null message, which leaves the dialog showing only its title
        // and button.
        val errorMessage = arguments?.getString(KEY_ERROR)
        return AlertDialog.Builder(activity, R.style.dialog_style)
            .setTitle(R.string.error_title)
            .setMessage(errorMessage)
            .setPositiveButton(requireContext().getString(android.R.string.ok)) { _, _ -> }
            .create()
    }

    override fun maxWidth() = resources.getDimensionPixelSize(R.dimen.dialog_small_content_width)

    companion object {

        private const val KEY_ERROR = "errorMessage"

        fun newInstance(errorMessage: String) = ErrorDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_ERROR, errorMessage)
            }
        }
    }
}
