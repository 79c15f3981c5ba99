package com.dalvavel.concepts.backup

import android.accounts.Account

/**
 * Provide the state of the authentication for a particular backup provider
 *
 * - [None] - No authentication has been attempted
 * - [Authenticating] - Authentication is in progress
 * - [Authenticated] - The auth is selected
 * - [Failed] - The backup provider has an issue, covered by the reason
 * - [Cancelled] - The user explicitly canceled the authentication
 */
sealed class ProviderAuthStatus {
    data object None: ProviderAuthStatus()
    data object Authenticating: ProviderAuthStatus()
    /**
     * Data class equality compares the account, so switching accounts yields a distinct status.
     */
    data class Authenticated(val account: Account): ProviderAuthStatus()
    data class Failed(val reason: FailureReason): ProviderAuthStatus()
    data object Cancelled: ProviderAuthStatus()

    /**
     * Only Failed carries a reason. A sealed hierarchy keeps when-branches exhaustive when a
     * reason is added.
     */
    sealed class FailureReason {
        data object Unknown: FailureReason()
        data object NoAccounts: FailureReason()
        data object NoSpaceRemaining: FailureReason()
    }
}
