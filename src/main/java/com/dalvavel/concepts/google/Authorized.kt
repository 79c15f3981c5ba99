package com.dalvavel.concepts.google

import android.accounts.Account

/**
 * Result of an authorization request: success with the authorized account,
 * cancellation by the user, or an error.
 */
sealed class Authorized {
    /**
     * Carries the account that was granted. Cancelled and Error carry no further detail.
     */
    data class Success(val account: Account) : Authorized()

    /** User cancelled the request  */
    data object Cancelled : Authorized()

    /** An error occurred making the request  */
    data object Error : Authorized()
}
