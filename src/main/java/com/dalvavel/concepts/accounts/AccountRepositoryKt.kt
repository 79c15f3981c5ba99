/*
 * Turns cloud account data into the app's account and sync-status models through extension
 * functions. CloudState.toSyncStatus passes its own network state to
 * CloudAccountState.toSyncStatus. debounceTime and isSignedIn both single out SyncActive and
 * SyncComplete from the other states.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.accounts.model.GetLoginMethodResponse
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.core.Cloud.CloudAccountState
import com.dalvavel.concepts.core.Cloud.CloudNetworkState
import com.dalvavel.concepts.core.Cloud.CloudState
import com.dalvavel.concepts.core.Cloud.UserIdentifierType

/**
 * Any response that is not a Success gives null rather than failing.
 */
internal fun GetLoginMethodResponse.method(): UserIdentifierType? {
    return (this as? GetLoginMethodResponse.Success)?.method
}

/**
 * A given temporaryEmail takes the place of the stored email, and a null name becomes an empty
 * string. Google and Apple count as linked only when their IDs are non-blank, so a null or
 * whitespace-only ID reads as unlinked.
 */
fun CloudAccountProperties.toUserAccount(temporaryEmail: String? = null): UserAccount {
    return UserAccount(
        temporaryEmail ?: email,
        name ?: "",
        accountConfirmed,
        receiveEmailMarketing,
        hasPassword,
        !googleUserID.isNullOrBlank(),
        !appleUserID.isNullOrBlank()
    )
}

fun CloudState.toSyncStatus(hasSignedIn: Boolean = true): SyncStatus {
    return accountState.toSyncStatus(networkState, hasSignedIn)
}

fun CloudAccountState.toSyncStatus(networkState: CloudNetworkState, hasSignedIn: Boolean): SyncStatus {
    return when (this) {
        CloudAccountState.SignedOut -> SyncStatus.Offline
        CloudAccountState.SigningIn,
        CloudAccountState.SyncActive -> SyncStatus.Busy
        CloudAccountState.WaitingForConfirmation -> SyncStatus.NotConfirmed
        // A local profile needs a resync only when the network is Online and the user has signed
        // in. Being offline, or hasSignedIn=false, yields Offline.
        CloudAccountState.LocalAccountProfile -> {
            if (networkState == CloudNetworkState.Online && hasSignedIn) {
                SyncStatus.NeedResync
            } else {
                SyncStatus.Offline
            }
        }
        CloudAccountState.SyncComplete -> SyncStatus.Synced
    }
}

fun CloudAccountState.debounceTime(): Long {
    return when (this) {
        CloudAccountState.SignedOut,
        CloudAccountState.SigningIn,
        CloudAccountState.WaitingForConfirmation,
        CloudAccountState.LocalAccountProfile -> 0
        // Only the two syncing states get a non-zero delay; every other state returns 0.
        CloudAccountState.SyncActive, CloudAccountState.SyncComplete -> 1000
    }
}

fun CloudAccountState.isSignedIn(): Boolean {
    // True for SyncActive and SyncComplete only, the same two states that get the 1000 debounce.
    return if (this in listOf(CloudAccountState.SyncActive, CloudAccountState.SyncComplete)) true else false
}
