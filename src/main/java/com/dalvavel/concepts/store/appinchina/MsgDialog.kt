/*
 * Shows one message under the restore-purchases title, with a single OK button whose handler does
 * nothing besides the dialog's own close.
 */
package com.dalvavel.concepts.store.appinchina

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import com.dalvavel.concepts.china.R
import com.dalvavel.concepts.fragment.ConceptsFloatingDialog

class MsgDialog : ConceptsFloatingDialog() {

    companion object {
        private const val KEY_MSG = "message"
        /**
         * The message travels in the fragment arguments under KEY_MSG, so onCreateDialog can read
         * it back whenever it builds the dialog.
         */
        fun newInstance(message: String): MsgDialog {
            val fragment =  MsgDialog()
            val args = Bundle()
            args.putString(KEY_MSG, message)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        // If the arguments or the key are missing, this is null and the dialog shows only its
        // title.
        val message = args?.getString(KEY_MSG)
        return AlertDialog.Builder(activity, R.style.dialog_style)
                .setTitle(R.string.restore_purchases)
                .setMessage(message)
                .setPositiveButton(requireContext().getString(android.R.string.ok)){_,_->}
                .create()
    }


    override fun maxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.dialog_small_content_width)
    }
}
