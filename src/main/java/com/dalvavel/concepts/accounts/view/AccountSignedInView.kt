/*
 * Renders the signed-in account screen as a FrameLayout that inflates its own layout, recolors
 * itself through tintContent, redraws from a logged-in state snapshot in update, and forwards user
 * actions through setup. The caller wires callbacks once in setup, then calls update for each new
 * state; tintContent also records whether the background is dark, which update later reads to pick
 * the confirm-email dialog style. The fields listenersEnabled, showingConfirmDialog and
 * confirmEmailChange carry state between calls. Name, email and newsletter changes reach the view
 * model only after clear has run at least once.
 */
package com.dalvavel.concepts.accounts.view

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalvavel.concepts.accounts.AccountsViewModel
import com.dalvavel.concepts.accounts.AccountsViewModelState
import com.dalvavel.concepts.accounts.R
import com.dalvavel.concepts.accounts.SyncStatus
import com.dalvavel.concepts.accounts.databinding.AccountContentSignedinBinding
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.utility.StringValidation
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.hideKeyboard
import com.dalvavel.concepts.view.extensions.bold
import com.dalvavel.concepts.view.extensions.doneEvent
import com.dalvavel.concepts.view.extensions.setDrawableTintRelative
import com.dalvavel.concepts.view.extensions.setOnFocusLostListener
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible

/**
 * Implements Tintable so a host can push one background and foreground pair that is spread across
 * every label, icon, field and banner.
 */
class AccountSignedInView(context: Context) : FrameLayout(context), Tintable {
    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child as soon as
     * the view is built.
     */
    val binding = AccountContentSignedinBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Keeps repeated update calls from stacking dialogs while changingEmail stays true. It is
     * reset by the positive button and by the dialog's dismiss listener.
     */
    private var showingConfirmDialog: Boolean = false
    /**
     * Set in setup and nulled in onDetachedFromWindow; the dialog buttons call it with ?., so a
     * click after detach does nothing.
     */
    private var confirmEmailChange: ((email: String?) -> Unit)? = null
    /**
     * Copied from each state in update and read only when the sign-out button is clicked, so the
     * callback gets the value from the latest update.
     */
    private var allowSignOut: Boolean = false

    /**
     * Views given the full foreground color in tintContent; lazy so the binding is ready before
     * the list is built.
     */
    private val titleViews by lazy {
        listOf(
            binding.accountTitle,
            binding.interestsTitle,
            binding.loginsTitle,
            binding.syncStatusTitle,
            binding.syncStatus,
            binding.dangerousTitle,
            binding.purchasesTitle,
            binding.newsletterTitle,
            binding.legalIntro
        )
    }

    /**
     * Views given foregroundColor.alpha(127) in tintContent rather than the full foreground color.
     */
    private val subtitleViews by lazy {
        listOf(
            binding.syncStatusSummary,
            binding.emailVerified,
            binding.googleConnectedDisconnected,
            binding.interestsQuestionsTime,
            binding.appleConnectedDisconnected,
            binding.purchasesMessage,
            binding.dangerousMessage,
            binding.interestsMessage,
            binding.newsletterDescription,
            binding.resendVerificationEmailSent
        )
    }

    /**
     * Each field gets tint(foregroundColor, darkBackground) in tintContent.
     */
    private val editTexts by lazy {
        listOf(
            binding.nameField,
            binding.emailField
        )
    }

    /**
     * Gates every view-model call made from listeners. It starts false and only becomes true when
     * withDisabledListeners finishes, which clear is the sole caller of.
     */
    private var listenersEnabled = false

    init {
        // Re-tints the name field's drawable after every edit: blank or whitespace-only text such
        // as "  " gives status_error, anything else status_ok. Programmatic setText in update and
        // clear also triggers it.
        binding.nameField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.nameField.setDrawableTintRelative(
                    context.getColor(
                        if (s.toString().isBlank()) R.color.status_error else R.color.status_ok
                    )
                )
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // Same live feedback for email: null text becomes "" before StringValidation.validEmail,
        // and the result picks status_ok or status_error.
        binding.emailField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.emailField.setDrawableTintRelative(
                    context.getColor(
                        if (StringValidation.validEmail(s?.toString() ?: "")) R.color.status_ok else R.color.status_error
                    )
                )
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
    }

    /**
     * Derived in tintContent and read by update to choose the dialog theme; stays false until
     * tintContent has run.
     */
    private var darkBackground = false

    /**
     * Everything is tinted from the same two colors; banners and the message view get both so they
     * can tint themselves.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        binding.signedInMessage.tintContent(backgroundColor, foregroundColor)

        titleViews.forEach { it.setTextColor(foregroundColor) }
        subtitleViews.forEach { it.setTextColor(foregroundColor.alpha(127)) }
        listOf(
            binding.emailIcon,
            binding.passwordIcon,
            binding.connectGoogleIcon,
            binding.connectAppleIcon
        ).forEach { it.setTintColor(foregroundColor) }
        listOf(
            binding.termsOfService,
            binding.privacyPolicy,
            binding.deleteAccountButton,
            binding.purchasesButton,
            binding.interestsButton,
            binding.signOut
        ).forEach { it.setDrawableTintRelative(foregroundColor) }
        // Inverts lightColor, so a light background yields false and a light dialog style later,
        // and a dark background yields true and the dark style.
        darkBackground = !backgroundColor.lightColor()
        editTexts.forEach { it.tint(foregroundColor, darkBackground) }
        binding.signOut.setTextColor(foregroundColor)
        binding.newsletterSwitch.setTintColor(foregroundColor)
        binding.questionnaireBanner.tintContent(backgroundColor, foregroundColor)
        binding.confirmEmailBanner.tintContent(backgroundColor, foregroundColor)
        binding.signInBanner.tintContent(backgroundColor, foregroundColor)
    }

    /**
     * Redraws every widget from the snapshot; it is called repeatedly, so each branch sets
     * visibility and enabled flags outright instead of toggling them.
     */
    fun update(state: AccountsViewModelState.LoggedIn) {
        allowSignOut = state.allowSignOut

        binding.signInBanner.visible(state.showSignIn)

        binding.touchInterceptor.visible(state.inFlight)

        // The message view shows when either message exists. If both exist, the notification is
        // written after the error and replaces it.
        binding.signedInMessage.visible(state.errorMessage != null || state.notificationMessage != null)
        state.errorMessage?.let {
            binding.signedInMessage.setMessage(it.status, null, context.getString(it.msgResId))
        }
        // Destructures the notification into resource id and status.
        state.notificationMessage?.let { (msgResId, status) ->
            binding.signedInMessage.setMessage(
                status,
                null,
                context.getString(msgResId)
            )
        }

        // One resolved color drives the status text, its color and the icon background tint, so
        // all three always match.
        val syncColor = ContextCompat.getColor(context, state.syncStatus.colorResId)
        binding.syncStatus.setText(state.syncStatus.stringId)
        binding.syncStatus.setTextColor(syncColor)
        binding.syncStatusIcon.background.setTint(syncColor)
        // Only Synced gives the synced wording; every other SyncStatus value falls into the
        // syncing text.
        binding.syncStatusSummary.setText(context.getString(
            R.string.sync_status_summary_complete,
            context.getString(
                if (state.syncStatus == SyncStatus.Synced) R.string.sync_status_state_synced
                else R.string.sync_status_state_syncing
            )
        ))

        binding.emailVerified.setText(if (state.emailVerified) R.string.email_is_verified else R.string.email_is_not_verified)
        // Social sections are hidden until the email is verified, and their buttons are refreshed
        // only inside the verified branch below.
        binding.googleSection.visible(state.emailVerified)
        binding.appleSection.visible(state.emailVerified)
        if (state.emailVerified) {
            // Connect and disconnect buttons hide while a social connection change is in progress,
            // on top of the show flags from the state.
            binding.googleConnect.visible(state.showConnectGoogle && !state.changingSocialConnectionStatus)
            binding.googleDisconnect.visible(state.showDisconnectGoogle && !state.changingSocialConnectionStatus)

            binding.googleConnectedDisconnected.setText(if (state.googleConnected) R.string.google_is_connected else R.string.google_is_not_connected)

            binding.appleConnect.visible(state.showConnectApple && !state.changingSocialConnectionStatus)
            binding.appleDisconnect.visible(state.showDisconnectApple && !state.changingSocialConnectionStatus)

            binding.appleConnectedDisconnected.setText(if (state.appleConnected) R.string.apple_is_connected else R.string.apple_is_not_connected)
            binding.appleConnect.isEnabled = state.isOnline && !state.inFlight
            binding.appleDisconnect.isEnabled = state.isOnline && !state.inFlight

            binding.googleConnect.isEnabled = state.isOnline && !state.inFlight
            binding.googleDisconnect.isEnabled = state.isOnline && !state.inFlight
        }
        // Disabling before setting isChecked makes the checked-change listener in setup ignore
        // this programmatic change, because that listener also requires the switch to be enabled.
        // Only after that is the real enabled state applied.
        binding.newsletterSwitch.isEnabled = false
        binding.newsletterSwitch.isChecked = state.getsNewsletter
        binding.newsletterSwitch.isEnabled = !state.inFlight &&
                (state.syncStatus == SyncStatus.Synced || state.syncStatus == SyncStatus.NotConfirmed)

        // Add password appears only for verified accounts without a password, and change password
        // whenever a password exists.
        binding.addPassword.visible(state.emailVerified && !state.hasPassword)
        binding.addPassword.isEnabled = !state.inFlight && state.isOnline
        binding.changePassword.visible(state.hasPassword)
        binding.changePassword.isEnabled = !state.inFlight && state.isOnline

        // The sent notice replaces the resend button and banner once a resend was requested, and
        // all three stay hidden for verified emails.
        binding.resendVerificationEmailSent.visible(!state.emailVerified && state.requestedConfirmationEmailResend)
        binding.resendVerificationEmail.visible(!state.emailVerified && !state.requestedConfirmationEmailResend)
        binding.confirmEmailBanner.visible(!state.emailVerified && !state.requestedConfirmationEmailResend)
        binding.resendVerificationEmail.isEnabled = !state.inFlight && state.isOnline

        // Text is not overwritten while the user is typing in the focused field; the same guard
        // protects the name field below.
        if (!binding.emailField.isFocused) {
            binding.emailField.setText(state.email, TextView.BufferType.EDITABLE)
        }
        // Editing email needs a password, a connection and no request in flight.
        binding.emailField.isEnabled = !state.inFlight && state.hasPassword && state.isOnline

        if (!binding.nameField.isFocused) {
            binding.nameField.setText(state.nickname, TextView.BufferType.EDITABLE)
        }
        binding.nameField.isEnabled = !state.inFlight

        // The interests message, button label and time hint all switch together on questionnaire
        // completion.
        val questionnaireComplete = state.questionnaireCompleted
        binding.questionnaireBanner.visible(!questionnaireComplete)
        if (questionnaireComplete) {
            binding.interestsMessage.text = context.getString(
                R.string.account_interests_completed_thanks,
                context.getString(R.string.account_interests_completed_thanks_update)
            )
            binding.interestsButton.setText(R.string.interests_edityouranswers)
        } else {
            binding.interestsMessage.text =
                context.getString(R.string.account_interests_fill_out)
            binding.interestsButton.setText(R.string.interests_complete_questions)
        }
        binding.interestsQuestionsTime.visible(!questionnaireComplete)

        binding.deleteAccountButton.isEnabled = state.isOnline && !state.inFlight
        binding.privacyPolicy.isEnabled = state.isOnline
        binding.termsOfService.isEnabled = state.isOnline


        // Opens the confirm dialog once per email change; its theme comes from darkBackground as
        // set by the latest tintContent.
        if (state.changingEmail && !showingConfirmDialog) {
            showingConfirmDialog = true
            val styleResId = if (darkBackground) R.style.dialog_style_dark else R.style.dialog_style_light

            AlertDialog.Builder(context, styleResId)
                .setTitle(R.string.confirm_update_email_title)
                .setMessage(R.string.confirm_update_email_message)
                .setPositiveButton(context.getString(R.string.confirm_update_email_yes)) { _, _ ->
                    showingConfirmDialog = false
                    // Passes the email from the state that opened the dialog; cancel passes null
                    // instead.
                    confirmEmailChange?.invoke(state.email)
                }
                .setNegativeButton(context.getString(android.R.string.cancel)) { _, _ ->
                    confirmEmailChange?.invoke(null)
                }
                .setOnDismissListener { showingConfirmDialog = false }
                .create()
                .show()
        }
    }

    /**
     * Wires listeners and callbacks; it is meant to run once before updates, since
     * confirmEmailChange is only stored here.
     */
    fun setup(
        viewModel: AccountsViewModel,
        onClickListener: OnClickListener,
        resendConfirmationEmailInvoke: () -> Unit,
        termsInvoke: () -> Unit,
        privacyPolicyInvoke: () -> Unit,
        proShopInvoke: () -> Unit,
        deleteAccountInvoke: () -> Unit,
        signOutInvoke: (allowSignOut: Boolean) -> Unit,
        signInInvoke: () -> Unit,
        confirmEmailChange: (email: String?) -> Unit,
        completeQuestionnaireInvoke: () -> Unit
    ) {
        binding.questionnaireBanner.setLinkListener(completeQuestionnaireInvoke)
        binding.confirmEmailBanner.setLinkListener(resendConfirmationEmailInvoke)
        binding.resendVerificationEmail.setOnClickListener { resendConfirmationEmailInvoke() }
        // A toggle reaches the view model only when listeners are enabled and the switch is
        // enabled, which filters out the programmatic check in update.
        binding.newsletterSwitch.setOnCheckedChangeListener { _, checked ->
            if (listenersEnabled && binding.newsletterSwitch.isEnabled) {
                viewModel.getNewsletterTapped(checked)
            }
        }

        binding.signInBanner.setLinkListener { signInInvoke() }
        // The lambda reads allowSignOut at click time, not at setup time.
        binding.signOut.setOnClickListener { signOutInvoke(allowSignOut) }

        // These six buttons share one external listener, which must tell them apart by view.
        listOf(
            binding.addPassword,
            binding.changePassword,
            binding.googleConnect,
            binding.googleDisconnect,
            binding.appleConnect,
            binding.appleDisconnect
        ).forEach {
            it.setOnClickListener(onClickListener)
        }

        // The nickname is committed when focus leaves the field. Done only clears focus and hides
        // the keyboard, which in turn triggers this commit.
        binding.nameField.setOnFocusLostListener {
            if (listenersEnabled) viewModel.nameChanged(binding.nameField.text.toString())
        }

        binding.nameField.doneEvent {
            it.clearFocus()
            context.hideKeyboard(it)
        }

        // Email is committed only on the done action, before focus is cleared.
        binding.emailField.doneEvent { view ->
            if (listenersEnabled) viewModel.emailChanged(binding.emailField.text.toString())
            view.clearFocus()
            context.hideKeyboard(view)
        }

        // Shown here, but the next update sets it again from emailVerified.
        binding.appleSection.visible(true)

        styleDeleteAccountText()
        binding.purchasesButton.setOnClickListener { proShopInvoke() }
        binding.deleteAccountButton.setOnClickListener { deleteAccountInvoke() }
        binding.termsOfService.setOnClickListener { termsInvoke() }
        binding.privacyPolicy.setOnClickListener { privacyPolicyInvoke() }
        binding.interestsButton.setOnClickListener { completeQuestionnaireInvoke() }
        // Stored last; it is read only when the confirm dialog's buttons are pressed.
        this.confirmEmailChange = confirmEmailChange
    }

    /**
     * Inserts the irreversible phrase into the description and then bolds that same substring, so
     * both strings must stay consistent for the bolding to match.
     */
    private fun styleDeleteAccountText() {
        val boldTemplate = resources.getString(R.string.account_delete_irreversible)
        val fullMessage =
            resources.getString(R.string.account_delete_account_description, boldTemplate)
        binding.dangerousMessage.text = fullMessage
        binding.dangerousMessage.bold(boldTemplate)
    }

    /**
     * Drops the callback so an open dialog cannot call into the caller after this view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        confirmEmailChange = null
    }

    /**
     * Empties both fields while view-model forwarding is off; the text watchers still re-tint the
     * fields, and listeners are switched on afterwards.
     */
    fun clear() = withDisabledListeners {
        binding.emailField.setText("", TextView.BufferType.EDITABLE)
        binding.nameField.setText("", TextView.BufferType.EDITABLE)
    }

    /**
     * Always ends with listenersEnabled true, no matter what it was before.
     */
    private inline fun withDisabledListeners(action: () -> Unit) {
        listenersEnabled = false
        action()
        listenersEnabled = true
    }
}
