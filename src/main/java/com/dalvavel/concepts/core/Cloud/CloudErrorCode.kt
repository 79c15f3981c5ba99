/*
 * Enumerates the failure kinds carried in CloudError's code field, each with a fixed integer value
 * running 0 to 17 in declaration order.
 */
package com.dalvavel.concepts.core.Cloud

/*
 * This type is used to indicate an Cloud operational failure.
 */
enum class CloudErrorCode(val value: Int)
{
    NetworkStateOffline(0),
    AppStateBackground(1),
    AccountNotSignedIn(2),
    AccountNotConfirmed(3),
    AccountCredentialsInvalid(4),
    AccountAlreadyExists(5),
    AccountDoesNotExist(6),
    GRPCConnectionUnavailable(7),
    GRPCFailure(8),
    GRPCIncorrectAPIUsage(9),
    GRPCAuthenticationFailure(10),
    GRPCUnknownFailure(11),
    GRPCRequestAlreadyExists(12),
    /**
     * Values 13 to 15 are the coupon failures; 16 and 17 cover attachment transfers.
     */
    CouponNotFound(13),
    CouponAlreadyUsed(14),
    CouponExpired(15),
    AttachmentDownloadFailed(16),
    AttachmentUploadFailed(17)
}
