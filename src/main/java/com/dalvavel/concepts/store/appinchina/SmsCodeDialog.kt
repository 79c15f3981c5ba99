/*
 * Collects an SMS confirmation code in a floating alert dialog and passes it to the listener in
 * selectionCallback. The caller assigns that listener after newInstance and before showing the
 * dialog. Pressing OK with text forwards the raw string and dismisses the fragment. Unlike the
 * mobile-number dialog, no input filter is set, so any characters and length are accepted.
 */
package com.dalvavel.concepts.store.appinchina

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import com.dalvavel.concepts.china.R
import com.dalvavel.concepts.china.databinding.SmsCodeDialogViewBinding
import com.dalvavel.concepts.fragment.ConceptsFloatingDialog

class SmsCodeDialog : ConceptsFloatingDialog() {

    interface SelectionListener {
        fun onCodeSubmitted(smsCode: String)
    }

    /**
     * Held only in memory; while it is null, the entered code is discarded.
     */
    var selectionCallback: SelectionListener? = null

    companion object {
        fun newInstance(): SmsCodeDialog {
            return SmsCodeDialog()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(requireContext())
        val view = SmsCodeDialogViewBinding.inflate(layoutInflater)
        return AlertDialog.Builder(activity, R.style.dialog_style)
            .setTitle(R.string.enter_confirmation_code)
            .setNegativeButton(requireContext().getString(android.R.string.cancel)) { dialog, which -> }
            .setPositiveButton(requireContext().getString(android.R.string.ok)) { dialog, which ->

                val smsCode = view.smsCode.editableText.toString()
                // An empty field forwards nothing. The code is not trimmed, so " 1234" arrives
                // with its leading space.
                if (smsCode.isNotEmpty()) {
                    selectionCallback?.onCodeSubmitted(smsCode)
                    dismiss()
                }
            }
            .setView(view.root)
            .create()
    }

    override fun maxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.dialog_small_content_width)
    }
}
