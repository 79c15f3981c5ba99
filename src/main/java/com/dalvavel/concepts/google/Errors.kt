/*
 * Maps a sign-in Throwable to a string resource id: the no-accounts failure gets its own message,
 * cancellation returns null so nothing is shown, and anything else gets the generic message.
 */
package com.dalvavel.concepts.google

import com.dalvavel.concepts.googleauth.R

fun Throwable.errorCode(): Int? = when (this) {
    is AuthenticationFailedNoGoogleAccountsException -> R.string.error_google_signin_failed_no_google_accounts
    is AuthenticationFailedCancelled -> null // No error message
    else -> R.string.error_google_signin_failed
}
