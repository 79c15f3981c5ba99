/*
 * Sorts every account connection state into "has an account" or "has none", for use in analytics.
 */
package com.dalvavel.concepts.analytics

import com.dalvavel.concepts.accounts.AccountConnectionState

val AccountConnectionState.hasAccount: Boolean
    get() {
        // There is no else branch, so adding a new state is a compile error until it is put into
        // one of the two groups.
        return when (this) {
            is AccountConnectionState.Connected,
            AccountConnectionState.ConnectedNotConfirmed,
            AccountConnectionState.NeedsResync
                -> true

            AccountConnectionState.Connecting,
            AccountConnectionState.ConnectionError,
            AccountConnectionState.LoggedOut,
            AccountConnectionState.NotConnected
                -> false
        }
    }
