/*
 * Extension helpers turn cloud-layer values into account UI values. Error codes become
 * AccountError entries with string resources. CloudState gives online and signed-in flags and a
 * UserAccountStatus. Two factory functions build default state and properties objects.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseRole
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseStatus
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseTier
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.core.Cloud.CloudAccountState
import com.dalvavel.concepts.core.Cloud.CloudErrorCode
import com.dalvavel.concepts.core.Cloud.CloudNetworkState
import com.dalvavel.concepts.core.Cloud.CloudState
import com.dalvavel.concepts.core.Cloud.UserIdentifierType

import timber.log.Timber

fun CloudErrorCode.toUIError(): AccountError {
    // Logs every code at warning level before mapping it, including codes that get a specific user
    // message.
    Timber.w("CloudErrorCode $this")
    // The when is an expression with no else branch, so it must cover every CloudErrorCode; a
    // newly added code will not compile until it is mapped here.
    return when (this) {
        CloudErrorCode.GRPCConnectionUnavailable,
        CloudErrorCode.GRPCFailure,
        CloudErrorCode.GRPCIncorrectAPIUsage,
        CloudErrorCode.GRPCAuthenticationFailure,
        CloudErrorCode.GRPCUnknownFailure,
        CloudErrorCode.AccountDoesNotExist,
        CloudErrorCode.GRPCRequestAlreadyExists,
        CloudErrorCode.AppStateBackground,
        CloudErrorCode.AttachmentUploadFailed,
        CloudErrorCode.AttachmentDownloadFailed -> {
            // Transport, attachment, background and missing-account failures all share one generic
            // message, and only this branch also passes the code's value plus the null and false
            // arguments.
            AccountError(R.string.account_unknown_error, value, null, false)
        }

        CloudErrorCode.NetworkStateOffline -> {
            AccountError(R.string.no_network_connection)
        }
        CloudErrorCode.AccountNotSignedIn -> {
            AccountError(R.string.signed_out)
        }
        CloudErrorCode.AccountNotConfirmed -> {
            AccountError(R.string.account_not_confirmed)
        }
        CloudErrorCode.AccountCredentialsInvalid -> {
            AccountError(R.string.account_signin_failed_wrong_password)
        }
        CloudErrorCode.AccountAlreadyExists -> {
            AccountError(R.string.account_signup_failed_account_exists)
        }

        // Each coupon failure has its own message; for example, CouponAlreadyUsed maps to
        // coupon_code_failed_used.
        CloudErrorCode.CouponExpired -> {
            AccountError(R.string.coupon_code_failed_expired)
        }
        CloudErrorCode.CouponNotFound -> {
            AccountError(R.string.coupon_code_failed_invalid)
        }
        CloudErrorCode.CouponAlreadyUsed -> {
            AccountError(R.string.coupon_code_failed_used)
        }
    }
}

/**
 * Only CloudNetworkState.Online counts as online; any other network state reads as offline.
 */
val CloudState.isOnline: Boolean
    get() = this.networkState == CloudNetworkState.Online

/**
 * True for an active or completed sync and also while waiting for confirmation, so a
 * WaitingForConfirmation account reports signed in; SignedOut gives false.
 */
val CloudState.isSignedIn: Boolean
    get() = this.accountState == CloudAccountState.SyncActive ||
        this.accountState == CloudAccountState.SyncComplete ||
        this.accountState == CloudAccountState.WaitingForConfirmation

/**
 * The status carries only the signed-in flag and no network state.
 */
fun CloudState.toUserAccountStatus() = UserAccountStatus(isSignedIn)


fun emptyCloudState(): CloudState {
    // The default is signed out and offline.
    return CloudState(CloudAccountState.SignedOut, CloudNetworkState.Offline, true)
}

fun emptyCloudProperties(): CloudAccountProperties {
    // Arguments are positional, so their order must match the CloudAccountProperties constructor:
    // identifier type None, flags false, strings empty, nullable fields null, and license values
    // Unknown or None.
    return CloudAccountProperties(
        UserIdentifierType.None,
        false,
        "",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        "",
        "",
        false,
        false,
        false,
        false,
        "gravatarURL",
        CloudAccountLicenseTier.Unknown,
        CloudAccountLicenseRole.Unknown,
        CloudAccountLicenseSource.None,
        CloudAccountLicenseStatus.Unknown,
        null,
        null
    )
}
