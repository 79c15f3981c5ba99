package com.dalvavel.concepts.accounts

/**
 * The possible outcomes for signing in or creating an account with Apple Sign In
 */
sealed class AppleSignInConnectResult {
    data object SignedInExisting : AppleSignInConnectResult()
    data object SignUpAborted : AppleSignInConnectResult()
    /**
     * Only the failure outcome carries data: the AccountError giving its cause.
     */
    class SignInFailed(val accountError: AccountError) : AppleSignInConnectResult()
}
