/*
 * Asks the user for a mobile number in a floating alert dialog and hands the entered text to a
 * listener the caller supplies. The caller creates it with newInstance, assigns selectionCallback
 * and then shows it. When OK is pressed with non-empty text, the listener gets the raw string and
 * the fragment is dismissed. Width is capped by maxWidth from the shared floating-dialog base.
 */
package com.dalvavel.concepts.store.appinchina

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import com.dalvavel.concepts.china.R
import com.dalvavel.concepts.china.databinding.MobileNumberDialogViewBinding
import com.dalvavel.concepts.fragment.ConceptsFloatingDialog
import com.dalvavel.concepts.utility.NumberInputFilter

class MobileNumberDialog : ConceptsFloatingDialog() {

    interface SelectionListener {
        fun onNumberSubmitted(mobileNumber: String)
    }

    /**
     * Not stored in the arguments, so it must be assigned on each instance before the user presses
     * OK; while it is null, a submitted number is dropped by the safe call.
     */
    var selectionCallback: SelectionListener? = null

    companion object {
        fun newInstance(): MobileNumberDialog {
            return MobileNumberDialog()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(requireContext())
        val view = MobileNumberDialogViewBinding.inflate(layoutInflater)
        // Numeric input only, at most 11 characters
        view.mobileNumber.filters = arrayOf(NumberInputFilter(11))

        return AlertDialog.Builder(activity, R.style.dialog_style)
                .setTitle(R.string.enter_mobile_number)
                .setNegativeButton(requireContext().getString(android.R.string.cancel)) { dialog, which -> }
                .setPositiveButton(requireContext().getString(android.R.string.ok)) { dialog, which ->

                    val mobileNumber = view.mobileNumber.editableText.toString()
                    // Empty text skips both the listener and the explicit dismiss(). Any other
                    // text, such as "138", is passed on with no checks beyond the input filter.
                    if (mobileNumber.isNotEmpty()) {
                        selectionCallback?.onNumberSubmitted(mobileNumber)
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
