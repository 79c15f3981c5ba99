/*
 * Sealed set of immutable screen states for the accounts flow: starting up, signed out, signed in,
 * the two Apple sign-in states, entering details after authentication, and the questionnaire. Each
 * state is a data class or data object, so a state is changed by copying it, and equality compares
 * constructor fields. Some derived values are computed once at construction, while others are
 * getters that are recomputed on every read.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.UserQuestionnaire
import com.dalvavel.concepts.utility.StringValidation

sealed class AccountsViewModelState {

    data class Initialising(val email: String? = null, val name: String? = null) :
        AccountsViewModelState()

    data class NotLoggedIn(
        val email: String = "",
        val password: String = "",
        val hasEmailAccount: Boolean = false,
        val accountError: AccountError? = null,
        val allowInteraction: Boolean = true,
    ) : AccountsViewModelState() {
        /**
         * Computed when the object is constructed, so copy(email = ...) recomputes it, because
         * copy calls the constructor. It is not a constructor parameter, so equals ignores it.
         */
        val validUsername: Boolean = StringValidation.validEmail(email)
    }

    data class LoggedIn(
        val userAccount: UserAccount,
        val syncStatus: SyncStatus,
        val allowSignOut: Boolean,
        val questionnaireCompleted: Boolean,
        val showSignIn: Boolean = false,
        val errorMessage: ErrorMessage? = null,
        val notificationMessage: NotificationMessage? = null,
        val requestedConfirmationEmailResend: Boolean = false,
        val changingName: Boolean = false,
        val changingEmail: Boolean = false,
        val changingSocialConnectionStatus: Boolean = false, // either social connect or disconnect
        val inFlight: Boolean = false,
        val isOnline: Boolean = true,
    ) : AccountsViewModelState() {

        /**
         * These mirror userAccount when the object is constructed. Because they are body
         * properties, they are left out of equals, hashCode and copy parameters.
         */
        val hasPassword = userAccount.hasPassword
        val appleConnected = userAccount.appleConnected
        val googleConnected = userAccount.googleConnected
        val nickname: String = userAccount.nickname
        val getsNewsletter: Boolean = userAccount.receiveNewsletter

        val email: String = userAccount.email
        val emailVerified: Boolean = userAccount.emailVerified

        /**
         * A provider's connect or disconnect option shows only when another sign-in method exists.
         * For example, with Google alone, showDisconnectGoogle is (false || false) && true, which
         * is false, so the last method cannot be removed.
         */
        val showConnectGoogle: Boolean get() = (hasPassword || appleConnected) && !googleConnected
        val showDisconnectGoogle: Boolean get() = (hasPassword || appleConnected) && googleConnected
        val showConnectApple: Boolean get() = (hasPassword || googleConnected) && !appleConnected
        val showDisconnectApple: Boolean get() = (hasPassword || googleConnected) && appleConnected
    }

    sealed class Action {
        data object OpenGoogleAccountsSettingFaq : Action()
    }

    data object AppleSignIn : AccountsViewModelState()
    data object AppleSignInConnect : AccountsViewModelState()

    data class EnterAccountDetails(
        val email: String,
        val password: String,
        val authParameters: AuthParameters,
        val name: String,
        val newsletterSignUp: Boolean,
        val errorMessage: ErrorMessage? = null,
        val inFlight: Boolean = false,
        val isOnline: Boolean = true
    ) : AccountsViewModelState() {
        val validInput: Boolean
            get() {
                // Concepts requires a name and a password but never checks the email. Apple and
                // Google require a name and a valid email and ignore the password.
                return when (authParameters) {
                    is AuthParameters.Concepts -> name.isNotBlank() && password.isNotBlank()
                    is AuthParameters.Apple,
                    is AuthParameters.Google,
                    -> name.isNotBlank() && StringValidation.validEmail(email)
                }
            }
    }

    data class QuestionnaireScreen(
        val questionnaireForm: UserQuestionnaire?,
        val showConfirmEmailBanner: Boolean,
        val isComplete: Boolean = false,
        val isStandalone: Boolean = false,
        val inFlight: Boolean = false,
    ) : AccountsViewModelState()

}
