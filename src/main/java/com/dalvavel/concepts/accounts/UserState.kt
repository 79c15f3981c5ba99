/*
 * Models the account flow as a closed set of states, so a `when` over UserState can cover every
 * case without an else branch. Form states carry their entered fields plus an inFlight flag, while
 * data objects mark steps holding no data.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.UserIdentifierType
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire

sealed class UserState {
    /**
     * Every field has a default, so SignIn() starts an empty form with no error.
     */
    data class SignIn(
        val email: String = "",
        val resigningIn: Boolean = false,
        val password: String? = null,
        val errorMessage: String? = null,
        val accountError: AccountError? = null,
        val hasEmailAccount: Boolean = false,
        val inFlight: Boolean = false,
    ) : UserState()

    /**
     * authParameters has no default, so it must be supplied on every construction.
     */
    data class SignUp(
        val email: String = "",
        val password: String = "",
        val name: String = "",
        val authParameters: AuthParameters,
        val newsletterSignUp: Boolean = false,
        val inFlight: Boolean = false,
    ) : UserState()

    data class SignedIn(
        val accountError: AccountError? = null,
        val notificationMessage: NotificationMessage? = null,
        val changingEmail: String? = null,
        val requestedConfirmationEmailResend: Boolean = false,
    ) : UserState()

    data object InGoogleSignIn : UserState()
    data class ConnectSocialFailed(
        val accountError: AccountError,
    ) : UserState()
    data object ConnectGoogle : UserState()
    data object ConnectApple : UserState()
    data object InAppleSignIn : UserState()

    data class InSocialSignIn(
        val signedInMethod: UserIdentifierType,
    ) : UserState()

    data object DeletingAccount : UserState()

    data object SigningOut : UserState()

    /**
     * questionnaireForm is nullable yet has no default, so callers pass null explicitly when no
     * form exists.
     */
    data class Questionnaire(
        val questionnaireForm: UserQuestionnaire?,
        val inFlight: Boolean = false,
        val hideEmailConfirmBanner: Boolean = false,
    ) : UserState()
}
