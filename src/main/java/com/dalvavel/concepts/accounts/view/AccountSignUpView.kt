/*
 * Renders the sign-up details form (email, name, password, newsletter switch, privacy link) and
 * keeps it in step with an AccountsViewModelState.EnterAccountDetails. Watchers added in init only
 * recolour each field's drawable to show local validity. Watchers added in setup forward edits to
 * the view model, but only while listenersEnabled is true. setup, update and clear all run through
 * withDisabledListeners, so their own writes to the fields are not echoed back as user edits.
 * setup must run before update's submit button is tapped, because that click handler reads the
 * viewModel that setup assigns.
 */
package com.dalvavel.concepts.accounts.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dalvavel.concepts.accounts.AccountsViewModel
import com.dalvavel.concepts.accounts.AccountsViewModelState
import com.dalvavel.concepts.accounts.AuthParameters
import com.dalvavel.concepts.accounts.R
import com.dalvavel.concepts.accounts.databinding.AccountContentEnterAccountDetailsBinding
import com.dalvavel.concepts.accounts.isValidPassword
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.utility.StringValidation
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.nextEvent
import com.dalvavel.concepts.view.extensions.setDrawableTintRelative
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.view.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AccountSignUpView(context: Context) : Hilt_AccountSignUpView(context), Tintable {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view.
     */
    val binding =
        AccountContentEnterAccountDetailsBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Every view listed here gets the full foreground colour in tintContent. Some of them are then
     * overridden with the subdued colour.
     */
    private val titleViews: List<TextView> by lazy {
        listOf(
            binding.accountTitle,
            binding.passwordDescription,
            binding.enterNameTitle,
            binding.enterEmail,
            binding.communicationsTitle,
            binding.enterPassword,
            binding.privateEmail
        )
    }

    @Inject
    lateinit var colorStates: ColorStates

    private lateinit var viewModel: AccountsViewModel

    /**
     * Starts false and first becomes true when a withDisabledListeners block finishes. Each
     * watcher and switch listener that talks to the view model checks it, so programmatic setText
     * or setChecked calls are not reported as user input.
     */
    internal var listenersEnabled = false

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        // A dimmer version of the foreground colour, used for secondary text below.
        val foregroundSubduedColor = foregroundColor.alpha(0x7F)

        titleViews.forEach { textView ->
            textView.setTextColor(foregroundColor)
        }

        val lightMode = backgroundColor.lightColor()
        val darkMode = !lightMode
        with(binding) {
            enterAccountDetailsErrorMessage.tintContent(backgroundColor, foregroundColor)

            backButton.background = buttonBackground(lightMode)
            backButton.setDrawableTintRelative(foregroundColor)
            backButton.setTextColor(foregroundColor)

            // privateEmail and passwordDescription were already coloured in the titleViews loop.
            // These assignments must stay after that loop, or the subdued colour would be
            // overwritten.
            privateEmail.setTextColor(foregroundSubduedColor)
            newsletterDescription.setTextColor(foregroundSubduedColor)
            passwordDescription.setTextColor(foregroundSubduedColor)

            // The end icon gets a colour state list, not the single foreground colour. Its
            // darkMode argument matches the darkMode local above.
            passwordFieldLayout.setEndIconTintList(
                colorStates.textColors(
                    darkMode = !backgroundColor.lightColor()
                )
            )

            passwordField.tint(foregroundColor, darkMode)

            // The email field switches its background drawable by mode, while the password and
            // name fields go through tint.
            emailField.setBackgroundResource(
                if (darkMode) R.drawable.dialog_edit_text_dark else R.drawable.dialog_edit_text_light
            )

            signUpNameField.tint(foregroundColor, darkMode)

            privacyPolicy.setDrawableTintRelative(foregroundColor)
        }
    }

    /**
     * The body runs with listeners disabled. Prefilling the email and name fields therefore
     * reaches the init watchers, which recolour them, but does not call the view model.
     */
    fun setup(
        state: AccountsViewModelState.EnterAccountDetails,
        viewModel: AccountsViewModel,
        privacyPolicyInvoke: () -> Unit
    ) = withDisabledListeners {
        // Assigned first so that the watchers and click handlers created below, and later in
        // update, have a view model to call.
        this.viewModel = viewModel
        binding.passwordField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (listenersEnabled) {
                    viewModel.signUpPasswordChanged(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.passwordField.nextEvent {
            binding.signUpNameField.requestFocus()
        }
        // Filled in before the email forwarding watcher is added. That watcher would also stay
        // silent here, because listenersEnabled is false.
        binding.emailField.setText(state.email, TextView.BufferType.EDITABLE)
        binding.emailField.nextEvent {
            binding.signUpNameField.requestFocus()
        }
        binding.emailField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (listenersEnabled) {
                    viewModel.signUpEmailChanged(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Social sign-in (Google or Apple) hides the password fields and prefills the name from
        // the state. The Concepts case shows the password fields and hides the email fields.
        when (state.authParameters) {
            is AuthParameters.Google, is AuthParameters.Apple -> {
                binding.passwordFields.visible(false)
                binding.emailFields.visible(true)
                binding.signUpNameField.setText(state.name, TextView.BufferType.EDITABLE)
            }
            AuthParameters.Concepts -> {
                binding.passwordFields.visible(true)
                binding.emailFields.visible(false)
            }
        }

        // Deferred with post, so the focus change and keyboard hiding happen after the current
        // editor-action event has been handled.
        binding.signUpNameField.nextEvent { view ->
            post {
                binding.signUpInSubmit.requestFocus()
                context.hideKeyboard(view)
            }
        }
        binding.signUpNameField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (listenersEnabled) {
                    viewModel.signUpNameChanged(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.signUpNewsletterSwitch.setOnCheckedChangeListener { _, checked ->
            if (listenersEnabled) {
                viewModel.signUpNewsletterChecked(checked)
            }
        }
        binding.emailField.isEnabled = !state.inFlight
        binding.signUpNameField.isEnabled = !state.inFlight
        binding.passwordField.isEnabled = !state.inFlight
        // Submit needs all three conditions. For example, validInput true and online true but
        // inFlight true leaves it disabled.
        binding.signUpInSubmit.isEnabled = state.validInput && !state.inFlight && state.isOnline
        binding.privacyPolicy.setOnClickListener {
            privacyPolicyInvoke()
        }
    }

    init {
        // Purely local feedback: these watchers never check listenersEnabled, so they also react
        // to setText from setup and clear. A null Editable counts as invalid.
        binding.emailField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val ok =
                    s != null && StringValidation.validEmail(s.toString())
                binding.emailField.setDrawableTintRelative(
                    context.getColor(
                        if (ok) {
                            R.color.status_ok
                        } else {
                            R.color.status_error
                        }
                    )
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.passwordField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The password is tinted green or red by the isValidPassword extension. The view
                // model decides separately through signUpPasswordChanged.
                val ok = s != null && s.toString().isValidPassword()
                binding.passwordField.setDrawableTintRelative(
                    context.getColor(
                        if (ok) {
                            R.color.status_ok
                        } else {
                            R.color.status_error
                        }
                    )
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.signUpNameField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A whitespace-only name such as "   " is blank, so it gets the error colour.
                val ok =
                    s != null && !s.toString().isBlank()
                binding.signUpNameField.setDrawableTintRelative(
                    context.getColor(
                        if (ok) {
                            R.color.status_ok
                        } else {
                            R.color.status_error
                        }
                    )
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Called with each new state. It rebinds the back and submit click handlers, so they always
     * capture the latest state snapshot.
     */
    fun update(
        state: AccountsViewModelState.EnterAccountDetails,
        backListener: () -> Unit
    ) = withDisabledListeners {
        binding.backButton.setOnClickListener { backListener() }
        // Submit behaviour depends on the sign-in kind: only the Concepts flow sends a password.
        when (state.authParameters) {
            is AuthParameters.Concepts -> updateEmail(state)
            is AuthParameters.Google, is AuthParameters.Apple -> updateSocial(state)
        }
        // The error banner is shown exactly when the state carries an error message. The message
        // text is set only in that case.
        binding.enterAccountDetailsErrorMessage.visible(state.errorMessage != null)
        state.errorMessage?.let { errorMessage ->
            binding.enterAccountDetailsErrorMessage.setMessage(
                errorMessage.status,
                msg = context.getString(errorMessage.msgResId)
            )
        }
        binding.emailField.isEnabled = !state.inFlight
        binding.signUpNameField.isEnabled = !state.inFlight
        binding.signUpInSpinner.visible(state.inFlight)
        // Same enabling rule as in setup, recomputed because validInput, inFlight and isOnline
        // change between states.
        binding.signUpInSubmit.isEnabled = state.validInput && !state.inFlight && state.isOnline
        binding.privacyPolicy.isEnabled = state.isOnline
    }

    private fun updateEmail(
        state: AccountsViewModelState.EnterAccountDetails
    ) {
        // Password enabling is updated only on the Concepts path.
        binding.passwordField.isEnabled = !state.inFlight
        // Email, name and newsletter choice come from the state captured when update ran. The
        // password is read from the field when the button is tapped.
        binding.signUpInSubmit.setOnClickListener { view ->
            context.hideKeyboard(view)
            viewModel.signUpTapped(
                    state.authParameters,
                    state.email,
                    state.name,
                    binding.passwordField.text.toString(),
                    state.newsletterSignUp
            )
        }
    }

    private fun updateSocial(
        state: AccountsViewModelState.EnterAccountDetails
    ) {
        binding.signUpInSubmit.setOnClickListener { view ->
            context.hideKeyboard(view)
            viewModel.signUpTapped(
                    state.authParameters,
                    state.email,
                    state.name,
                    null,
                    state.newsletterSignUp
            )
        }
    }

    /**
     * The fields are emptied without notifying the view model. The init watchers still run, so,
     * for example, the now-empty name field turns to the error colour. Unchecking the switch is
     * not forwarded either.
     */
    fun clear() = withDisabledListeners {
        binding.emailField.setText("", TextView.BufferType.EDITABLE)
        binding.signUpNameField.setText("", TextView.BufferType.EDITABLE)
        binding.passwordField.setText("", TextView.BufferType.EDITABLE)
        binding.signUpNewsletterSwitch.isChecked = false
    }

    // Runs the action without forwarding field changes to the view model
    private fun withDisabledListeners(action: () -> Unit) {
        listenersEnabled = false
        action()
        listenersEnabled = true
    }
}
