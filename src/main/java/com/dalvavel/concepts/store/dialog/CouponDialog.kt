/*
 * Shows a floating dialog that asks for a coupon code, optionally prefilled from the arguments
 * that newInstance stores. onCreate reads the code, and onCreateDialog wraps the inflated input
 * field in an AlertDialog. The keyboard done action and the OK button both send the trimmed code
 * to listener, but only if it is non-blank. A delayed main-thread post focuses the field and opens
 * the keyboard, and onPause cancels that post.
 */
package com.dalvavel.concepts.store.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import com.dalvavel.concepts.fragment.ConceptsFloatingDialog
import com.dalvavel.concepts.store.R
import com.dalvavel.concepts.store.databinding.CouponDialogBinding
import com.dalvavel.concepts.view.showKeyboard
import com.dalvavel.concepts.view.extensions.doneEvent

class CouponDialog: ConceptsFloatingDialog() {
    companion object {
        private const val KEY_COUPON_CODE = "couponCode"

        /**
         * The defaults create a fresh dialog and bundle; callers may pass their own, which get the
         * code added to them.
         */
        fun newInstance(
            couponCode: String,
            dialogFragment: CouponDialog = CouponDialog(),
            bundle: Bundle = Bundle(),
        ): CouponDialog =
            dialogFragment.apply {
                arguments = bundle.apply {
                    putString(KEY_COUPON_CODE, couponCode)
                }
            }
    }

    private var prefilledCouponCode = ""
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The listener is not kept in arguments, so the caller must set it again on any new instance;
     * while it is null, results are dropped.
     */
    var listener: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creating the dialog directly instead of through newInstance leaves arguments null, and
        // this throws.
        val arguments = arguments
            ?: throw IllegalArgumentException("${javaClass.simpleName} must be instantiated using its newInstance() method.")
        // A missing key falls back to an empty string, which means no prefill.
        prefilledCouponCode = arguments.getString(KEY_COUPON_CODE) ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = CouponDialogBinding.inflate(LayoutInflater.from(context))
        if (prefilledCouponCode.isNotEmpty()) {
            binding.labelField.setText(prefilledCouponCode, TextView.BufferType.EDITABLE)
        }
        val dialog = this

        // Focus the field and show the keyboard shortly after the dialog is created
        handler.postDelayed({
            binding.labelField.requestFocus()
            dialog.context?.showKeyboard(binding.labelField)
        }, 200)

        // The done action bypasses the dialog buttons, so it returns the result and dismisses the
        // dialog itself.
        binding.labelField.doneEvent {
            dialog.returnResult(binding.labelField.text.trim().toString())
            dialog.dismiss()
        }

        val alertDialog = AlertDialog.Builder(activity, R.style.store_dialog_style)
            .setTitle(R.string.redeem_coupon)
            .setMessage(R.string.redeem_coupon_message)
            .setPositiveButton(requireContext().getString(android.R.string.ok)) { _, _ ->
                dialog.returnResult(binding.labelField.text.trim().toString())
            }
            .setNegativeButton(requireContext().getString(android.R.string.cancel)) { _, _ ->
                return@setNegativeButton
            }
            .setView(binding.root)
            .create()

        return alertDialog
    }

    private fun returnResult(couponCode: String) {
        // The code is already trimmed, so input such as "  " becomes empty and is never delivered.
        if (!couponCode.isBlank()) {
            listener?.invoke(couponCode)
        }
    }

    override fun onPause() {
        // Passing null removes every pending callback, so the focus and keyboard post cannot run
        // after the dialog pauses.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun maxWidth(): Int =
        resources.getDimensionPixelSize(R.dimen.coupon_dialog_width)
}
