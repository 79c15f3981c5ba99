/*
 * Mirrors each account connection state onto the main screen and does every step on every
 * emission. It updates the header account icon with photo and tint, refreshes upgrades, and
 * records in analytics whether there is an account. Logged-out and error states show the
 * signed-out notification, connected and connecting states hide it by its code, and the other
 * three states leave it as it is.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.accounts.AccountConnectionState
import com.dalvavel.concepts.analytics.hasAccount
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.viewmodel.FragmentsViewModel

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class AccountConnectionStateCollector(private val activity: MainActivity) : FlowCollector<AccountConnectionState> {
    override suspend fun emit(state: AccountConnectionState) {
        Timber.d("account connection state: $state")

        val isConnected = state is AccountConnectionState.Connected
        // The cast cannot fail because isConnected was just checked; every other state passes an
        // empty photo URL.
        val profilePhoto = if (isConnected) (state as AccountConnectionState.Connected).photoUrl else ""
        // Only warning states get the warning color; all others pass null to setAccountIcon.
        val iconColor = if (state.isWarning()) activity.getColor(R.color.warning) else null
        activity.headerBar.setAccountIcon(state.accountIcon, profilePhoto, iconColor)
        activity.upgrades.refresh()

        // Set on every emission, so analytics always holds the latest state's hasAccount value.
        activity.analytics.hasAccount = state.hasAccount

        // CODE_SIGNEDOUT links the sign-in notification shown for logged-out or error states to the
        // HideIfOneOf call that removes it once connecting or connected.
        when (state) {
            is AccountConnectionState.LoggedOut, is AccountConnectionState.ConnectionError ->
                activity.viewModel.notificationEvent(
                    FragmentsViewModel.NotificationEvent.Show(
                        activity.resources.getString(R.string.account_signin),
                        activity.resources.getString(R.string.account_title_signed_out_message),
                        Autohide.None,
                        null,
                        FragmentsViewModel.Event.AccountSignIn,
                        FragmentsViewModel.NotificationEvent.CODE_SIGNEDOUT,
                    )
                )
            is AccountConnectionState.Connected, is AccountConnectionState.Connecting ->
                activity.viewModel.notificationEvent(FragmentsViewModel.NotificationEvent.HideIfOneOf(listOf(FragmentsViewModel.NotificationEvent.CODE_SIGNEDOUT)))
            is AccountConnectionState.NotConnected, is AccountConnectionState.NeedsResync, is AccountConnectionState.ConnectedNotConfirmed -> {}
        }
    }
}
