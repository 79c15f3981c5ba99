/*
 * Extension functions on FragmentActivity that open the two mandatory terms dialogs and three
 * document dialogs. The two terms functions first look up an existing dialog by its tag. If one is
 * found, for example one the fragment manager restored after the activity was recreated, they only
 * swap in the new callback and do not add a second copy. Otherwise they create a dialog, set the
 * callback and show it under that same tag. The three document functions each show a WebViewDialog
 * under the shared tag "WebViewDialog", passing a different document key.
 */
package com.dalvavel.concepts.support

import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import com.dalvavel.concepts.privacy.WebViewDialog
import com.dalvavel.concepts.view.extensions.showDialogFragment

fun FragmentActivity.showTermsAndPrivacyPopup(onResult: (Boolean) -> Unit) {
    // The as? cast yields null both when no fragment holds the tag and when a fragment of another
    // type holds it, so either case falls through to creating a new dialog.
    val dialog = supportFragmentManager.findFragmentByTag("MandatoryTermsDialog") as? MandatoryTermsDialog
    if (dialog != null) {
        dialog.listener = onResult
        return
    }
    showDialogFragment(
        MandatoryTermsDialog().also { it.listener = onResult },
        "MandatoryTermsDialog"
    )
}

fun FragmentActivity.showConfirmDeclineTermsAndPrivacyPopup(onResult: (Boolean) -> Unit) {
    val dialog = supportFragmentManager.findFragmentByTag("MandatoryTermsConfirmDialog") as? MandatoryTermsConfirmDialog
    if (dialog != null) {
        dialog.listener = onResult
        return
    }
    showDialogFragment(
        MandatoryTermsConfirmDialog().also { it.listener = onResult },
        "MandatoryTermsConfirmDialog"
    )
}

fun FragmentActivity.showPrivacyPolicy(resources: Resources, theme: Int) {
    showDialogFragment(
        WebViewDialog.newInstance(resources, theme, "privacy_policy", true),
        "WebViewDialog"
    )
}

fun FragmentActivity.showTerms(resources: Resources, theme: Int) {
    showDialogFragment(
        WebViewDialog.newInstance(resources, theme, "terms", true),
        "WebViewDialog"
    )
}

/**
 * Unlike the two functions above, this one takes no Resources parameter and uses the activity's
 * own resources.
 */
fun FragmentActivity.showPaymentAgreement(theme: Int) {
    showDialogFragment(
        WebViewDialog.newInstance(resources, theme, "concepts-payment-agreement", true),
        "WebViewDialog"
    )
}

/**
 * The getter returns true for every receiver.
 */
val LaunchStartup.hasMandatoryPrivacy
    get() = true
