/*
 * Models the account sign-in states as a sealed hierarchy, each fixing the drawable id for its
 * account icon.
 */
package com.dalvavel.concepts.accounts

sealed class AccountConnectionState(val accountIcon: Int) {
    data object NotConnected : AccountConnectionState(R.drawable.ic_accounticon_neversignedin)
    data object Connecting : AccountConnectionState(R.drawable.ic_accounticon_neversignedin)
    /**
     * Only Connected carries data, a photo URL; it shares the signed-in icon with
     * ConnectedNotConfirmed and NeedsResync.
     */
    data class Connected(val photoUrl: String) : AccountConnectionState(R.drawable.ic_accounticon_signedin)
    data object ConnectedNotConfirmed : AccountConnectionState(R.drawable.ic_accounticon_signedin)
    data object ConnectionError : AccountConnectionState(R.drawable.ic_accounticon_error)
    data object NeedsResync : AccountConnectionState(R.drawable.ic_accounticon_signedin)
    data object LoggedOut : AccountConnectionState(R.drawable.ic_accounticon_neversignedin)
}
