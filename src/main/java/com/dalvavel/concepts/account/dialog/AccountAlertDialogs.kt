/*
 * Shows account confirmation and password overlays inside a caller-supplied ViewGroup and forwards
 * the user's choices to AccountsViewModel. showDialog first removes any view tagged DIALOG_TAG,
 * then dispatches on the sealed AccountAlertDialog case to a builder. Each builder creates the
 * view, tags it, and adds it as the topmost full-size child. Each view's result callback calls the
 * view model only on a positive choice or a Submitted result. It then removes the tagged view, so
 * the tag is the state linking show, replace and close.
 */
package com.dalvavel.concepts.account.dialog

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.accounts.AccountsViewModel
import com.dalvavel.concepts.dialog.AddPasswordView
import com.dalvavel.concepts.dialog.AlertView
import com.dalvavel.concepts.dialog.ChangePasswordView
import com.dalvavel.concepts.dialog.DeleteAccountView
import com.dalvavel.concepts.view.conceptsSubdued

class AccountAlertDialogs(
    private val activity: Activity,
    private val accountsViewModel: AccountsViewModel
) {
    companion object {
        /**
         * Shared tag used both to find the current overlay for replacement and to remove it from
         * inside result callbacks, so every builder must set it on its view.
         */
        const val DIALOG_TAG = "ConceptsAlertDialog"
    }

    /**
     * Alias so the builders can pass the activity wherever a Context is needed.
     */
    private val context: Activity
        get() = activity

    /**
     * Each case maps to one builder and one view-model call; only SignOutConfirm carries data,
     * which selects the stronger warning message.
     */
    sealed class AccountAlertDialog {
        data class SignOutConfirm(val isDangerous: Boolean) : AccountAlertDialog()

        data object DeleteAccountConfirm : AccountAlertDialog()

        data object DisconnectSocialGoogleConfirm : AccountAlertDialog()

        data object DisconnectSocialAppleConfirm : AccountAlertDialog()

        data object AddPassword : AccountAlertDialog()

        data object ChangePassword : AccountAlertDialog()
    }

    fun showDialog(
        accountDialog: AccountAlertDialog,
        rootView: ViewGroup,
        lightMode: Boolean
    ) {
        // Clearing first makes a new request replace a visible overlay instead of stacking a
        // second tagged view that later lookups could confuse.
        closeExisting(rootView)
        when (accountDialog) {
            is AccountAlertDialog.SignOutConfirm -> {
                showSignOutConfirm(
                    rootView = rootView,
                    isLightMode = lightMode,
                    isDangerous = accountDialog.isDangerous
                ) {
                    accountsViewModel.signOutConfirmed()
                }
            }
            is AccountAlertDialog.DeleteAccountConfirm -> {
                showDeleteAccountConfirm(rootView, lightMode) {
                    accountsViewModel.deleteAccount()
                }
            }
            is AccountAlertDialog.DisconnectSocialGoogleConfirm -> {
                // Both social disconnects share one confirm layout; only the view-model call
                // differs, and each passes false.
                showDisconnectSocialConfirm(rootView, lightMode) {
                    accountsViewModel.googleConnectDisconnectTapped(false)
                }
            }
            is AccountAlertDialog.DisconnectSocialAppleConfirm -> {
                showDisconnectSocialConfirm(rootView, lightMode) {
                    accountsViewModel.appleConnectDisconnectTapped(false)
                }
            }
            is AccountAlertDialog.AddPassword -> showAddPasswordDialog(rootView, lightMode) { pass ->
                accountsViewModel.addPasswordSubmitted(pass)
            }
            is AccountAlertDialog.ChangePassword -> showChangePasswordDialog(rootView, lightMode) { old, new ->
                accountsViewModel.changePasswordSubmitted(old, new)
            }
        }
    }

    private fun showSignOutConfirm(
        rootView: ViewGroup,
        isLightMode: Boolean,
        isDangerous: Boolean,
        confirmAction: () -> Unit
    ) {
        // isDangerous only swaps the message resource; title and buttons stay the same.
        val description = descriptionTextView(
            isLightMode,
            if (isDangerous) R.string.account_warning_sign_out_message_danger else R.string.account_warning_sign_out_message
        )
        // A true result runs confirmAction before the overlay is removed; a false result just
        // closes it. Buttons use AlertView's default labels here.
        val alertView = AlertView(
            context = context,
            content = description,
            lightMode = isLightMode,
            title = R.string.account_warning_sign_out_title,
            onResult = { choice: Boolean ->
                if (choice) confirmAction()
                rootView.removeView(rootView.findViewWithTag(DIALOG_TAG))
            }
        )
        // The tag must be set before adding, or closeExisting and the onResult removal would not
        // find this view.
        alertView.tag = DIALOG_TAG
        // addDialog inserts at index childCount, so the overlay draws above every existing child.
        rootView.addDialog(alertView)
    }

    private fun showDeleteAccountConfirm(
        rootView: ViewGroup,
        isLightMode: Boolean,
        confirmAction: () -> Unit
    ) {
        // Same confirm-then-close flow, but DeleteAccountView supplies its own content instead of
        // a description TextView.
        val alertView = DeleteAccountView(context, isLightMode) { choice ->
            if (choice) confirmAction()
            rootView.removeView(rootView.findViewWithTag(DIALOG_TAG))
        }
        alertView.tag = DIALOG_TAG
        rootView.addDialog(alertView)
    }

    private fun showDisconnectSocialConfirm(
        rootView: ViewGroup,
        isLightMode: Boolean,
        confirmAction: () -> Unit
    ) {
        val description = descriptionTextView(
            isLightMode,
            R.string.account_warning_disconnect_sign_out_message
        )
        // Unlike sign-out, the buttons are relabeled with a disconnect label and the platform
        // cancel string.
        val alertView = AlertView(
            context = context,
            content = description,
            lightMode = isLightMode,
            title = R.string.account_warning_disconnect_sign_out_title,
            positiveButtonText = R.string.third_party_disconnect,
            negativeButtonText = android.R.string.cancel,
            onResult = { choice: Boolean ->
                if (choice) confirmAction()
                rootView.removeView(rootView.findViewWithTag(DIALOG_TAG))
            }
        )
        alertView.tag = DIALOG_TAG
        rootView.addDialog(alertView)
    }

    private fun showAddPasswordDialog(
        rootView: ViewGroup,
        isLightMode: Boolean,
        onSubmit: (String) -> Unit
    ) {
        // Only a Submitted result reaches onSubmit; any other Result case closes the overlay
        // without calling the view model.
        val addPasswordView = AddPasswordView(context, isLightMode) { result ->
            if (result is AddPasswordView.Result.Submitted) {
                onSubmit.invoke(result.newPassword)
            }
            rootView.removeView(rootView.findViewWithTag(DIALOG_TAG))
        }
        addPasswordView.tag = DIALOG_TAG
        rootView.addDialog(addPasswordView)
    }

    private fun showChangePasswordDialog(
        rootView: ViewGroup,
        isLightMode: Boolean,
        onSubmit: (String, String) -> Unit
    ) {
        // A Submitted result carries both passwords, which are forwarded old first, then new.
        val changePasswordView = ChangePasswordView(context, isLightMode) { result ->
            if (result is ChangePasswordView.Result.Submitted) {
                onSubmit.invoke(result.oldPassword, result.newPassword)
            }
            rootView.removeView(rootView.findViewWithTag(DIALOG_TAG))
        }
        changePasswordView.tag = DIALOG_TAG
        rootView.addDialog(changePasswordView)
    }

    private fun closeExisting(rootView: ViewGroup) {
        // findViewWithTag returns null when no overlay is shown, so this does nothing when the
        // root is clear.
        rootView.findViewWithTag<View>(DIALOG_TAG)?.let { existing ->
            rootView.removeView(existing)
        }
    }

    /**
     * Builds the body text for AlertView from a string resource, using the subdued theme color for
     * the current light or dark mode.
     */
    private fun descriptionTextView(isLightMode: Boolean, messageText: Int): TextView {
        val view = TextView(context)
        view.setTextColor(view.context.conceptsSubdued(isLightMode))
        view.setText(messageText)
        // SP units make the 16 scale with the user's font-size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        return view
    }
}

// Adds the dialog on top of all other children, filling the parent.
private fun ViewGroup.addDialog(
    view: View
) = addView(view, childCount, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
