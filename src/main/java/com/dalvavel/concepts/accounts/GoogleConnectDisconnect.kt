/*
 * Connect attaches a Google account; disconnect unlinks it, then signs out.
 */
package com.dalvavel.concepts.accounts

suspend fun AccountsViewModel.googleConnectDisconnect(connect: Boolean) {
    if (connect)
        this.attachGoogleAccount()
    else {
        repo.disconnectAccountFromGoogle()
        signOut()
    }
}
