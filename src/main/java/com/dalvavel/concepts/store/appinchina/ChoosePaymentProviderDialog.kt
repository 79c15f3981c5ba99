/*
 * Shows a dialog that lets the user pick AliPay or WeChat from the channels passed to newInstance,
 * and reports the outcome on dismissal. Channel names travel through the arguments bundle.
 * onCreateDialog turns them back into PaymentChannel values, wires a button for each supported
 * channel and hides the others. A button click records the choice and dismisses the dialog.
 * onDismiss then calls selectionCallback with either that channel or onCancelled, so the callback
 * must be set before dismissal.
 */
package com.dalvavel.concepts.store.appinchina

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater

import com.dalvavel.concepts.china.R
import com.dalvavel.concepts.china.databinding.ChoosePaymentProviderDialogViewBinding
import com.dalvavel.concepts.fragment.ConceptsFloatingDialog
import com.dalvavel.concepts.view.extensions.visible

class ChoosePaymentProviderDialog : ConceptsFloatingDialog() {

    private var supportedPaymentChannels: List<PaymentChannel>? = null
    private var channelChosen: PaymentChannel? = null
    /**
     * This starts as true, so any dismissal without a channel click, such as the cancel button or
     * back, reports cancellation.
     */
    private var cancelled: Boolean = true
    var selectionCallback: SelectionListener? = null

    interface SelectionListener {
        fun onChannelChosen(channel: PaymentChannel)
        fun onCancelled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let { args ->
            val paymentMethodNames = args.getStringArray(KEY_SUPPORTED_PAYMENT_METHODS)
            if (paymentMethodNames != null) {
                // valueOf throws if a stored name no longer matches a PaymentChannel constant.
                supportedPaymentChannels = paymentMethodNames.toList().map {
                    PaymentChannel.valueOf(it)
                }
                val dialogView = ChoosePaymentProviderDialogViewBinding
                    .inflate(LayoutInflater.from(requireContext()))
                supportedPaymentChannels?.let { channels ->
                    if (channels.contains(PaymentChannel.AliPay)) {
                        dialogView.aliPayButton.setOnClickListener {
                            cancelled = false
                            channelChosen = PaymentChannel.AliPay
                            dismiss()
                        }
                    } else {
                        // Unsupported channels are hidden rather than disabled, so only the
                        // offered options stay visible.
                        dialogView.aliPayButton.visible(false)
                    }
                    if (channels.contains(PaymentChannel.WeChat)) {
                        dialogView.weChatButton.setOnClickListener {
                            cancelled = false
                            channelChosen = PaymentChannel.WeChat
                            dismiss()
                        }
                    } else {
                        dialogView.weChatButton.visible(false)
                    }
                }
                return AlertDialog.Builder(activity, R.style.dialog_style)
                    .setTitle(R.string.choose_payment_method)
                    .setNegativeButton(requireContext().getString(android.R.string.cancel)) { _, _ -> }
                    .setView(dialogView.root)
                    .create()
            }
        }
        // This is reached when the arguments or the names array are missing, for example when the
        // dialog was built without newInstance.
        throw IllegalStateException("No payment methods supplied to dialog")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        when {
            // Both checks protect the non-null assertion below, and a null callback drops the
            // result without notice.
            cancelled || channelChosen == null -> selectionCallback?.onCancelled()
            else -> selectionCallback?.onChannelChosen(channelChosen!!)
        }
    }

    override fun maxWidth() = resources.getDimensionPixelSize(R.dimen.dialog_small_content_width)

    companion object {

        private const val KEY_SUPPORTED_PAYMENT_METHODS = "paymentMethods"

        // Channels are stored as enum names in a String array, because the arguments bundle holds
        // plain values that survive fragment recreation.
        fun newInstance(paymentChannels: List<PaymentChannel>) = ChoosePaymentProviderDialog().apply {
            arguments = Bundle().apply {
                putStringArray(KEY_SUPPORTED_PAYMENT_METHODS, paymentChannels.map { it.name }.toTypedArray())
            }
        }
    }
}
