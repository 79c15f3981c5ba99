/*
 * Shows the signed-out account screen: an email field, a password field shown only when the state
 * says the email has an account, a sign-in button, Google and Apple buttons, a forgot-password
 * link and terms and privacy links. Construction inflates the binding and adds watchers that tint
 * both fields by validity. setup wires clicks and adds watchers that send edits to the
 * AccountsViewModel, and update writes each NotLoggedIn state back into the widgets. The
 * listenersEnabled flag, toggled by withDisabledListeners, keeps text that update, clear and
 * clearUsername set in code from being sent back as user edits. tintContent recolors everything
 * for a given background and foreground pair.
 */
package com.dalvavel.concepts.accounts.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.TextView
import com.dalvavel.concepts.accounts.AccountsViewModel
import com.dalvavel.concepts.accounts.AccountsViewModelState
import com.dalvavel.concepts.accounts.R
import com.dalvavel.concepts.accounts.databinding.AccountContentNoAccountSetUpBinding
import com.dalvavel.concepts.accounts.isValidPassword
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.StringValidation
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.extensions.doneEvent
import com.dalvavel.concepts.view.extensions.setDrawableTintRelative
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.view.extensions.isVisible
import com.dalvavel.concepts.view.extensions.performClickIfEnabled
import com.dalvavel.concepts.view.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects termsPrivacyListener, which the terms and privacy click handlers set in setup read.
 */
@AndroidEntryPoint
class AccountSignedOutView(
    context: Context,
    private val forgotPasswordTapped: (email: String) -> Unit
) : Hilt_AccountSignedOutView(context), Tintable {

    /**
     * Inflated and attached to this view during construction, so the lazy lists below can read the
     * binding whenever tintContent first runs.
     */
    val binding = AccountContentNoAccountSetUpBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private val foregroundColorTexts by lazy {
        listOf(
            binding.accountIntro,
            binding.accountTitle,
            binding.forgotYourPassword,
            binding.usernameField,
            binding.passwordField,
            binding.legalIntro
        )
    }

    private val subduedColorTexts by lazy {
        listOf(
            binding.accountStatusSummary
        )
    }

    private val editTexts by lazy {
        listOf(
            binding.usernameField, binding.passwordField
        )
    }

    /**
     * forgotYourPassword is also in foregroundColorTexts, so it gets both the foreground text
     * color and the ripple background.
     */
    private val buttons by lazy {
        listOf(
            binding.logInSignInGoogleButton,
            binding.logInSignInAppleButton,
            binding.forgotYourPassword
        )
    }

    private val imageButtons by lazy {
        listOf(
            binding.logInSignInGoogleButton,
            binding.logInSignInAppleButton
        )
    }

    private val drawableButtons by lazy {
        listOf(
            binding.termsOfService,
            binding.privacyPolicy
        )
    }

    @Inject
    lateinit var termsPrivacyListener: TermsPrivacyListener

    /**
     * Starts false, so the setup watchers forward nothing until the first withDisabledListeners
     * block ends, for example after the first update call.
     */
    private var listenersEnabled: Boolean = false

    /**
     * These validity watchers do not check listenersEnabled, so they also retint fields whose text
     * update or clear sets in code.
     */
    init {
        binding.passwordField.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(t: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(t: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(text: Editable?) {
                val color = context.getColor(
                    when {
                        // A null Editable counts as invalid and is tinted with the error color.
                        text != null && text.toString().isValidPassword() -> R.color.status_ok
                        else -> R.color.status_error
                    }
                )

                binding.passwordField.setDrawableTintRelative(color)
            }
        })

        binding.usernameField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(t: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(t: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(text: Editable?) {
                val color = context.getColor(
                    when {
                        text != null && StringValidation.validEmail(text.toString()) -> R.color.status_ok
                        else -> R.color.status_error
                    }
                )

                binding.usernameField.setDrawableTintRelative(color)
            }
        })
    }

    /**
     * Everything the screen draws takes its color from these two arguments, so it must be called
     * again whenever the theme colors change.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        binding.logInErrorMessage.tintContent(backgroundColor, foregroundColor)
        foregroundColorTexts.forEach { it.setTextColor(foregroundColor) }
        subduedColorTexts.forEach {
            it.setTextColor(
                foregroundColor.alpha(127)
            )
        }

        val backgroundLight = backgroundColor.lightColor()
        // The light or dark choice depends only on whether the background counts as light, and it
        // picks both the field and button drawables.
        val fieldBackgroundResource = if (backgroundLight) {
            R.drawable.dialog_edit_text_light
        } else {
            R.drawable.dialog_edit_text_dark
        }

        // buttonBackground runs once per button, so each button gets the result of its own
        // getDrawable call.
        buttons.forEach { it.background = buttonBackground(backgroundLight) }

        // Hints use the same faded foreground as the subdued status text.
        val hintColor = foregroundColor.alpha(127)
        editTexts.forEach {
            it.setBackgroundResource(fieldBackgroundResource)
            it.setHintTextColor(hintColor)
        }

        imageButtons.forEach { it.setTintColor(foregroundColor) }
        drawableButtons.forEach { it.setDrawableTintRelative(foregroundColor) }
    }

    /**
     * The !! assumes both ripple resources resolve; getDrawable returning null would throw here.
     */
    private fun buttonBackground(backgroundLight: Boolean): Drawable {
        return context.getDrawable(
            if (backgroundLight) {
                R.drawable.account_button_ripple_light
            } else {
                R.drawable.account_button_ripple_dark
            }
        )!!
    }

    /**
     * All writes run with listeners disabled, so setting field text here is not reported to the
     * view model as a user edit.
     */
    fun update(state: AccountsViewModelState.NotLoggedIn) {
        withDisabledListeners {
            binding.logInSignInButton.isEnabled = when {
                // Example: with a valid username and interaction allowed, the button is enabled
                // whatever the password is when hasEmailAccount is false; when it is true, an
                // invalid password disables it.
                state.validUsername && state.allowInteraction && (!state.hasEmailAccount || state.password.isValidPassword()) -> true
                else -> false
            }

            // The banner is hidden when there is no error, and its content is only rewritten when
            // an error exists.
            binding.logInErrorMessage.visible(state.accountError != null)
            state.accountError?.let {
                binding.logInErrorMessage.setMessage(
                    status = when {
                        it.isWarning -> GeneralInfoBanner.Status.Warning
                        else -> GeneralInfoBanner.Status.Error
                    },
                    msg = it.toString(context),
                    linkText = it.linkText?.let { label -> context.getString(label) },
                    onLinkClick = it.linkAction
                )
            }

            if (binding.passwordField.isVisible().not() && state.hasEmailAccount) {
                // Focus the password field once it is shown
                binding.passwordField.post {
                    binding.passwordField.requestFocus()
                }
            }

            binding.passwordField.visible(state.hasEmailAccount)

            binding.usernameField.isEnabled = state.allowInteraction
            binding.passwordField.isEnabled = state.allowInteraction

            binding.logInSignInGoogleButton.isEnabled = state.allowInteraction
            binding.logInSignInAppleButton.isEnabled = state.allowInteraction

            // A blank state email while either field still has text is treated as a reset and
            // clears both fields. A non-blank email never overwrites text the user already typed.
            if (state.email.isBlank() && (binding.usernameField.text.toString().isNotBlank() || binding.passwordField.text.toString().isNotBlank())) {
                // The data has been reset
                binding.usernameField.setText("", TextView.BufferType.EDITABLE)
                binding.passwordField.setText("", TextView.BufferType.EDITABLE)
            } else if (state.email.isNotBlank()) {
                // Fill in the email if the field is still empty
                if (binding.usernameField.text.isBlank()) {
                    binding.usernameField.setText(state.email, TextView.BufferType.EDITABLE)
                }
            }

            binding.forgotYourPassword.setText(R.string.account_forgot_password)
            binding.forgotYourPassword.visible(state.hasEmailAccount)
            // The listener captures the email from this state, so it is replaced on every update
            // to keep it current.
            binding.forgotYourPassword.setOnClickListener { forgotPasswordTapped(state.email) }
            binding.forgotYourPassword.isEnabled = state.allowInteraction
        }
    }

    /**
     * The password is null exactly when the password field is hidden. The setup click handler uses
     * that null to choose emailSubmitted over emailAndPasswordSubmitted.
     */
    private fun logInCredentials(): Pair<String, String?> {
        return withDisabledListeners {
            when {
                binding.passwordField.isVisible() -> Pair(
                    binding.usernameField.text.toString(),
                    binding.passwordField.text.toString()
                )

                else -> Pair(binding.usernameField.text.toString(), null)
            }
        }
    }

    fun clearUsername() {
        withDisabledListeners {
            binding.usernameField.setText("", TextView.BufferType.EDITABLE)
        }
    }

    /**
     * Each call adds another pair of text watchers, so call it once per view. Google and Apple
     * clicks go to the caller's listener, which must tell them apart by view.
     */
    fun setup(viewModel: AccountsViewModel, onClickListener: OnClickListener) {
        binding.logInSignInAppleButton.visible(true)

        binding.logInSignInButton.setOnClickListener {
            val credentials = logInCredentials()
            val password = credentials.second
            if (password != null) {
                viewModel.emailAndPasswordSubmitted(
                    email = credentials.first,
                    password = password
                )

                // Hide the keyboard
                context.hideKeyboard(binding.logInSignInButton)
            } else {
                viewModel.emailSubmitted(credentials.first)
            }
        }

        binding.logInSignInGoogleButton.setOnClickListener(onClickListener)
        binding.logInSignInAppleButton.setOnClickListener(onClickListener)

        // The Done key on the email field moves to the password field when it is shown, otherwise
        // it submits as if sign-in were tapped.
        binding.usernameField.doneEvent {
            when {
                binding.passwordField.isVisible() -> {
                    binding.passwordField.requestFocus()
                }

                else -> {
                    binding.logInSignInButton.requestFocus()
                    binding.logInSignInButton.performClickIfEnabled()
                }
            }
        }

        binding.passwordField.doneEvent {
            binding.logInSignInButton.requestFocus()
            binding.logInSignInButton.performClickIfEnabled()
        }

        binding.usernameField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(t: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(t: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(text: Editable?) {
                when {
                    // When the flag is false, such as during update or clear, the edit is dropped
                    // without telling the view model.
                    listenersEnabled -> {
                        val focused = binding.usernameField.isFocused
                        // The focus state goes with the email so the view model can tell the field
                        // is still being edited.
                        viewModel.signInEmailChanged(text.toString(), focused)

                        // Posted so the check runs after the view model reacts to the change; if
                        // that reaction moved focus away, it is put back on the field being typed
                        // in.
                        post {
                            if (!binding.usernameField.isFocused) {
                                // Avoid the focus dropping
                                binding.usernameField.requestFocus()
                            }
                        }
                    }
                }
            }
        })

        binding.passwordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(t: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(t: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(text: Editable?) {
                when {
                    listenersEnabled -> {
                        viewModel.signInPasswordChanged(text.toString())

                        post {
                            if (!binding.passwordField.isFocused) {
                                // Avoid the focus dropping
                                binding.passwordField.requestFocus()
                            }
                        }
                    }
                }
            }
        })


        // Both links report AccountCreate as the medium to the injected listener.
        binding.termsOfService.setOnClickListener {
            termsPrivacyListener.onShowTerms(
                medium = ConceptsLinks.Medium.AccountCreate
            )
        }

        binding.privacyPolicy.setOnClickListener {
            termsPrivacyListener.onShowPrivacyPolicy(
                medium = ConceptsLinks.Medium.AccountCreate
            )
        }
    }

    /**
     * The nested clearUsername sets the flag back to true on exit before this outer block does.
     * This is harmless only because it is the last step.
     */
    fun clear() {
        withDisabledListeners {
            binding.passwordField.setText("", TextView.BufferType.EDITABLE)
            clearUsername()
        }
    }

    /**
     * Not reentrant: an inner call turns the flag back on when it finishes, even while an outer
     * block is still running. If action throws, the flag stays false and later user edits are not
     * forwarded.
     */
    private fun <T> withDisabledListeners(action: () -> T): T {
        listenersEnabled = false
        val result = action()
        listenersEnabled = true
        return result
    }
}
