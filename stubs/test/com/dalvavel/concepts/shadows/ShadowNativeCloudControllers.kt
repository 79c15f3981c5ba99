// Stands in for the native engine (libCore) and the sign-in server behind it: the account stays
// signed out and offline, every request to the server fails, coupons and receipts are refused.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseRole
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseStatus
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseTier
import com.dalvavel.concepts.core.Cloud.CloudAccountListener
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.core.Cloud.CloudAccountState
import com.dalvavel.concepts.core.Cloud.CloudError
import com.dalvavel.concepts.core.Cloud.CloudErrorCode
import com.dalvavel.concepts.core.Cloud.CloudNetworkState
import com.dalvavel.concepts.core.Cloud.CloudResult
import com.dalvavel.concepts.core.Cloud.CloudState
import com.dalvavel.concepts.core.Cloud.GetLoginMethodResult
import com.dalvavel.concepts.core.Cloud.UserIdentifierType
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire
import com.dalvavel.concepts.core.NativeCloudAccountController
import com.dalvavel.concepts.core.NativeCloudCouponController
import com.dalvavel.concepts.core.NativeCloudReceiptController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

private fun CloudResult.offline() = onError(CloudError(CloudErrorCode.NetworkStateOffline, "No account server"))

@Implements(NativeCloudAccountController::class)
class ShadowNativeCloudAccountController {

    val listeners = mutableListOf<CloudAccountListener>()

    @Implementation
    fun addListenerImpl(listener: CloudAccountListener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CloudAccountListener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CloudState(CloudAccountState.SignedOut, CloudNetworkState.Offline, true)

    @Implementation
    fun propertiesImpl() = CloudAccountProperties(
        authenticationMethod = UserIdentifierType.entries.first(),
        accountConfirmed = false,
        email = "",
        createdDate = "",
        lastSignInDate = "",
        hasPassword = false,
        emailChangePending = false,
        receiveEmailMarketing = false,
        betaInterest = false,
        licenseTier = CloudAccountLicenseTier.Unknown,
        licenseRole = CloudAccountLicenseRole.Unknown,
        licenseSource = CloudAccountLicenseSource.None,
        licenseStatus = CloudAccountLicenseStatus.Unknown,
    )

    @Implementation
    fun canSafelySignoutImpl() = true

    @Implementation
    fun signoutImpl(deleteLocalData: Boolean, completion: CloudResult) = completion.onSuccess()

    @Implementation
    fun emailSignupImpl(email: String, name: String, password: String, completion: CloudResult) = completion.offline()

    @Implementation
    fun emailSigninImpl(email: String, password: String, completion: CloudResult) = completion.offline()

    @Implementation
    fun googleSignupImpl(googleTokenId: String, email: String, name: String, completion: CloudResult) = completion.offline()

    @Implementation
    fun googleSigninImpl(googleTokenId: String, completion: CloudResult) = completion.offline()

    @Implementation
    fun setEmailImpl(newCheckedEmailAddress: String, completion: CloudResult) = completion.offline()

    @Implementation
    fun setReceiveEmailMarketingImpl(receiveEmail: Boolean, completion: CloudResult) = completion.offline()

    @Implementation
    fun resetPasswordImpl(email: String, completion: CloudResult) = completion.offline()

    @Implementation
    fun getLoginMethodImpl(typeOfLogin: UserIdentifierType, emailOrGoogleID: String, completion: GetLoginMethodResult) =
        completion.onError(CloudError(CloudErrorCode.NetworkStateOffline, "No account server"))

    @Implementation
    fun setUserQuestionnaireImpl(questionnaire: UserQuestionnaire, completion: CloudResult) = completion.offline()
}

@Implements(NativeCloudCouponController::class)
class ShadowNativeCloudCouponController {

    @Implementation
    fun redeemCouponImpl(couponCode: String, countryCode: String, device: String, referrer: String, completion: CloudResult) =
        completion.onError(CloudError(CloudErrorCode.CouponNotFound, "Coupon refused"))
}

@Implements(NativeCloudReceiptController::class)
class ShadowNativeCloudReceiptController {

    @Implementation
    fun validatePlayStoreReceiptImpl(receiptData: String, signature: String, completion: CloudResult) =
        completion.onError(CloudError(CloudErrorCode.GRPCAuthenticationFailure, "Receipt refused"))
}
