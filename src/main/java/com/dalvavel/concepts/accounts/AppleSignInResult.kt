package com.dalvavel.concepts.accounts

/**
 * Outcomes of the Apple Sign In flow, one of which carries data.
 */
sealed class AppleSignInResult {

    /**
     * Only this outcome carries data: the Apple auth parameters plus the email and name Apple
     * supplied.
     */
    data class SignedInNew(
        /**
         * AuthParameters to be sent to the server to sign in
         */
        val auth: AuthParameters.Apple,

        /**
         * The email login provided by Apple
         */
        val email: String,

        /**
         * The full user name in a single string
         */
        val name: String
    ) : AppleSignInResult()

    /**
     * Signed in to an existing account
     */
    data object SignedInExisting : AppleSignInResult()

    /**
     * The user cancelled the Apple Sign in flow.
     */
    data object SignInCancelled : AppleSignInResult()

    /**
     * There was an upstream error
     */
    class SignInFailed(val accountError: AccountError) : AppleSignInResult()
    data object UseConceptsLogIn : AppleSignInResult()
    data object SignUpAborted: AppleSignInResult()
}
