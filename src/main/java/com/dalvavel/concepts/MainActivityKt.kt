/*
 * Marks only NeedsResync and ConnectedNotConfirmed as warnings. The when has no else, so any new
 * state must be classified here.
 */
@file:JvmName("MainActivityKt")

package com.dalvavel.concepts

import com.dalvavel.concepts.accounts.AccountConnectionState

internal fun AccountConnectionState.isWarning() =
    when (this) {
      AccountConnectionState.NeedsResync,
      AccountConnectionState.ConnectedNotConfirmed -> true

      is AccountConnectionState.Connected,
      AccountConnectionState.ConnectionError,
      AccountConnectionState.Connecting,
      AccountConnectionState.LoggedOut,
      AccountConnectionState.NotConnected -> false
    }
