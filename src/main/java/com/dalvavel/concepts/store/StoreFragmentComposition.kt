/*
 * Wires store screens to OnboardingStoreViewModel. Product views get their state and purchase
 * handlers per Sku. Restore, manage-subscription and terms/privacy controls forward taps to
 * viewmodel actions, with the first two shown only when the store configuration allows. Thank-you
 * and error dialogs use the same store dialog style. The showThanks overloads chain from Fragment
 * to Activity with a resource id, then to Activity with a resolved String, where the dialog is
 * built.
 */
package com.dalvavel.concepts.store

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.dalvavel.concepts.databinding.StoreErrorBinding
import com.dalvavel.concepts.databinding.StoreThankyouSubscriptionBinding
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.store.view.ProductView
import com.dalvavel.concepts.view.extensions.fade
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.setTint
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel
import timber.log.Timber

/**
 * Helper functions for the store.  This file composes the base functionality
 * of the purchasing system so that different store fragments can use the functionality they need.
 */

/** Updates each product view's enabled state, price text and product text from the viewmodel. */
internal fun Fragment.processSkus(viewModel: OnboardingStoreViewModel, skus: Map<Sku, ProductView>, isSubscriber: Boolean) {
    // Called once before the per-sku loop, so every dynamicButtonText read below happens after
    // this update.
    viewModel.updateDynamicButtonText()
    skus.forEach {
        it.value.buttonEnabled(viewModel.buttonEnabled(it.key))
        it.value.setPriceText(viewModel.buttonText(requireContext(), it.key))
        val newText = viewModel.dynamicButtonText(requireContext(), it.key, isSubscriber = isSubscriber)
        // A null result leaves the product view's current text unchanged, while the enabled state
        // and price text are always overwritten.
        if (newText != null)
            it.value.setProductText(newText)
    }
}

internal fun Fragment.showThanks(viewRoot: View?, @StringRes thanksText: Int, showCloseButton: Boolean,
                        onDismiss: ((dialog: DialogInterface) -> Unit)? = null) {
    // A null viewRoot skips the fade, and the dialog is still shown.
    viewRoot?.fade(0f, 200)
    // Delegates to the Activity overload, so the fragment path always uses the default dark
    // styling (lightTheme false).
    requireActivity().showThanks(thanksText, showCloseButton, onDismiss = onDismiss)
}

internal fun Activity.showThanks(@StringRes thanksText: Int, showCloseButton: Boolean, lightTheme: Boolean = false,
                        onDismiss: ((dialog: DialogInterface) -> Unit)? = null) {
    showThanks(resources.getString(thanksText), showCloseButton, lightTheme, onDismiss)
}

internal fun Activity.showThanks(thanksText: String, showCloseButton: Boolean, lightTheme: Boolean = false,
                        onDismiss: ((dialog: DialogInterface) -> Unit)? = null) {
    Timber.i("showing thanks")
    val context: Context = this
    val dialogView = StoreThankyouSubscriptionBinding.inflate(LayoutInflater.from(context))
    AlertDialog.Builder(context, com.dalvavel.concepts.R.style.store_dialog_style)
            .setView(dialogView.root)
            .create().apply {
                // Removes the background dimming the dialog would otherwise apply to the content
                // behind it.
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                dialogView.message.text = thanksText
                // Without a close button, the next button is the only in-dialog way to dismiss.
                if (showCloseButton)
                    dialogView.closeButton.setOnClickListener {
                        dismiss()
                    }
                else
                    dialogView.closeButton.hidden(true)


                dialogView.nextButton.setOnClickListener {
                    dismiss()
                }

                // A null onDismiss installs a null listener. Otherwise the callback runs on every
                // dismissal, whether from the close button, the next button or any other route.
                setOnDismissListener(
                    onDismiss?.let {
                        DialogInterface.OnDismissListener { dialog -> it(dialog) }
                    })

                // The light variant swaps the window background and recolors the close tint and
                // all four text views to dark colors.
                if (lightTheme) {
                    window?.setBackgroundDrawable(context.getDrawable(R.drawable.overlay_rounded_background_light))
                    dialogView.closeButton.setTint(R.color.black)
                    dialogView.storeTitleText.setTextColor(context.getColor(R.color.black))
                    dialogView.storeSubtitleText.setTextColor(context.getColor(R.color.black))
                    dialogView.storeBodyText.setTextColor(context.getColor(R.color.dark_gray))
                    dialogView.message.setTextColor(context.getColor(R.color.dark_gray))
                }

                show()
                // Sized after show() so the width of 600dp, converted to pixels, applies to the
                // displayed window, with the height wrapping the content.
                window!!.setLayout(dpToPx(600), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
}

/**
 * Stop the loading ui.  If "success" is false, display the errorMsg to the user.
 */
internal fun Fragment.handleCouponResult(pleaseWait: View, success: Boolean, @StringRes errorMsg: Int? = 0) {
    // The loading view is hidden whether or not the coupon succeeded.
    pleaseWait.visible(false)
    if (!success) {
        // Only reached on failure, where errorMsg must be a non-null string resource id; the text
        // is shown through the error dialog.
        val msg = requireContext().getString(errorMsg!!)
        showUserMessage(msg)
    }
}

/**
 * Shows msg in a store-styled error dialog whose single OK button dismisses it. No dismiss
 * callback is attached.
 */
internal fun Fragment.showUserMessage(msg: String) {
    val activity = requireActivity()
    val dialogView = StoreErrorBinding.inflate(LayoutInflater.from(context))
    AlertDialog.Builder(activity, com.dalvavel.concepts.R.style.store_dialog_style)
            .setView(dialogView.root)
            .create().apply {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                dialogView.message.text = msg
                dialogView.okButton.setOnClickListener {
                    dismiss()
                }
                show()
            }
}

internal fun setBuyButtonListeners(viewModel: OnboardingStoreViewModel, skus: Map<Sku, ProductView>) {
    // Each product view's button buys its own sku, tagged as an onboarding transaction.
    skus.forEach { sku ->
        sku.value.setButtonClickListener { viewModel.buy(sku.key, TransactionSource.Onboarding) }
    }
}

internal fun setupRestoreButton(viewModel: OnboardingStoreViewModel, button: Button) {
    // When the configuration disables restore, the button is hidden and gets no click listener.
    val showRestorePurchases = viewModel.storeContentConfiguration.showRestorePurchases
    button.visible(showRestorePurchases)

    if (showRestorePurchases) {
        button.setOnClickListener {
            viewModel.restore()
        }
    }
}

internal fun setupManageSubscriptionsButton(viewModel: OnboardingStoreViewModel, button: Button) {
    // Same pattern as the restore button: hidden and without a listener unless the configuration
    // enables the subscription link.
    val showSubscriptionLink = viewModel.storeContentConfiguration.showSubscriptionLink
    button.visible(showSubscriptionLink)
    if (showSubscriptionLink) {
        button.setOnClickListener {
            viewModel.manageSubscriptions()
        }
    }
}

internal fun setupTosPrivacyLinks(viewModel: OnboardingStoreViewModel, termsOfService: TextView, privacyPolicy: TextView) {
    termsOfService.setOnClickListener {
        viewModel.openTerms()
    }
    privacyPolicy.setOnClickListener {
        viewModel.openPrivacyPolicy()
    }
}
