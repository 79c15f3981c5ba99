/*
 * Connecting only moves the UI to the Apple connect state; disconnecting unlinks, signs out, then
 * returns to sign-in.
 */
package com.dalvavel.concepts.accounts

import kotlinx.coroutines.flow.update

suspend fun AccountsViewModel.appleConnectDisconnect(connect: Boolean) {
  if (connect)
      userStateFlow.update { UserState.ConnectApple }
  else {
      repo.disconnectAccountFromApple()

      signOut()
      userStateFlow.update { UserState.SignIn() }
  }
}
