/*
 * Turns the callback-based methods of the cloud account, receipt and coupon controllers into
 * suspend functions. Each extension passes its arguments to the controller's own method of the
 * same or similar name, along with a listener built by one of three bridges. asCoroutine covers
 * calls that only succeed or fail, asCoroutineEmail covers one that yields an email, and
 * asCoroutineResponse covers one that yields a login method. The caller suspends until the
 * controller invokes a listener method, and a null CloudError means success.
 */
package com.dalvavel.concepts.accounts.model

import com.dalvavel.concepts.accounts.CreateAppleUserAccount
import com.dalvavel.concepts.accounts.CreateGoogleUserAccount
import com.dalvavel.concepts.accounts.CreateUserAccount
import com.dalvavel.concepts.core.Cloud.CloudAccountController
import com.dalvavel.concepts.core.Cloud.CloudCouponController
import com.dalvavel.concepts.core.Cloud.CloudError
import com.dalvavel.concepts.core.Cloud.CloudReceiptController
import com.dalvavel.concepts.core.Cloud.CloudResult
import com.dalvavel.concepts.core.Cloud.EmailResult
import com.dalvavel.concepts.core.Cloud.GetLoginMethodResult
import com.dalvavel.concepts.core.Cloud.UserIdentifierType
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

/**
 * Inside the lambda, the three-argument call resolves to the controller's member rather than back
 * to this two-parameter extension. The other wrappers rely on the same rule.
 */
suspend fun CloudReceiptController.validatePlayStoreReceipt(receiptData: String, signature: String): CloudError? = asCoroutine("validatePlayStoreReceipt") {
    validatePlayStoreReceipt(receiptData, signature, it)
}

suspend fun CloudAccountController.resendConfirmationEmail(): CloudError? =
    asCoroutine("resendConfirmationEmail") { resendConfirmationEmail(it) }

suspend fun CloudAccountController.setProfileImageURL(url: String): CloudError? =
    asCoroutine("setProfileImageURL") { it ->
        this.setProfileImageURL(url, it)
    }

/**
 * The true flag is passed unchanged to the controller's signout.
 */
suspend fun CloudAccountController.signOut(): CloudError? =
    asCoroutine("signOut") {
        this.signout(true, it)
    }

suspend fun CloudAccountController.changePassword(oldPassword: String, newPassword: String): CloudError? =
    asCoroutine("changePassword") {
        this.changePassword(oldPassword, newPassword, it)
    }

suspend fun CloudAccountController.resetPassword(email: String): CloudError? =
    asCoroutine("resetPassword") {
        this.resetPassword(email, it)
    }

suspend fun CloudAccountController.setEmail(email: String): CloudError? =
    asCoroutine("setEmail") {
        this.setEmail(email, it)
    }

suspend fun CloudAccountController.setName(name: String): CloudError? =
    asCoroutine("setName") {
        this.setName(name, it)
    }

suspend fun CloudAccountController.emailSignIn(email: String, password: String): CloudError? =
    asCoroutine("emailSignIn") {
        this.emailSignin(email, password, it)
    }

/**
 * password!! throws NullPointerException before the controller is reached if the account has no
 * password.
 */
suspend fun CloudAccountController.emailSignUp(userAccount: CreateUserAccount): CloudError? =
    asCoroutine("emailSignUp") { it ->
        this.emailSignup(userAccount.emailAddress, userAccount.nickname, userAccount.password!!, it)
    }

suspend fun CloudAccountController.setReceiveEmailMarketing(receive: Boolean): CloudError? =
    asCoroutine("setReceiveEmailMarketing") { it ->
        this.setReceiveEmailMarketing(receive, it)
    }

suspend fun CloudAccountController.googleSignUp(userAccount: CreateGoogleUserAccount): CloudError? =
    asCoroutine("googleSignUp") { it ->
        this.googleSignup(userAccount.idToken, userAccount.emailAddress, userAccount.nickname, it)
    }

suspend fun CloudAccountController.googleSignIn(token: String): CloudError? =
    asCoroutine("googleSignIn") {
        this.googleSignin(token, it)
    }

suspend fun CloudAccountController.appleSignIn(password: String, userId: String): CloudError? =
    asCoroutine("appleSignIn") {
        this.appleSignin(password, userId, it)
    }

suspend fun CloudAccountController.appleSignUp(userAccount: CreateAppleUserAccount): CloudError? =
    asCoroutine("appleSignUp") { it ->
        this.appleSignup(userAccount.token, userAccount.userId, userAccount.emailAddress, userAccount.nickname, it)
    }

suspend fun CloudAccountController.appleReAuth(token: String, appleUserId: String): CloudError? =
    asCoroutine("appleReAuth") { cloudResult ->
        this.appleReAuth(token, appleUserId, cloudResult)
    }

/**
 * Returns EmailResponse.Success with the email the controller reports, or EmailResponse.Error
 * wrapping its CloudError.
 */
suspend fun CloudAccountController.upsertAndReturnAppleAuth(
    appleAuthToken: String,
    email: String,
    appleUserID: String
): EmailResponse =
    asCoroutineEmail("upsertAndReturnAppleAuth") { emailResult ->
        this.upsertAndReturnAppleAuth(appleAuthToken, email, appleUserID, emailResult)
    }

/**
 * appleUserId is passed on unchanged.
 */
suspend fun CloudAccountController.connectSocial(socialToken: String, typeOfAccountToLink: UserIdentifierType, appleUserId: String): CloudError? =
    asCoroutine("connectSocial") { it ->
        this.connectSocial(socialToken, typeOfAccountToLink, appleUserId, it)
    }

suspend fun CloudAccountController.deleteAccount(): CloudError? =
    asCoroutine("deleteAccount") {
        this.deleteAccount(it)
    }

suspend fun CloudAccountController.setUserQuestionnaire(userQuestionnaire: UserQuestionnaire): CloudError? =
    asCoroutine("setUserQuestionnaire") {
        this.setUserQuestionnaire(userQuestionnaire, it)
    }

suspend fun CloudAccountController.disconnectSocial(typeOfAccountToLink: UserIdentifierType): CloudError? =
    asCoroutine("disconnectSocial") {
        this.disconnectSocial(typeOfAccountToLink, it)
    }

suspend fun CloudCouponController.redeemCoupon(couponCode: String, countryCode: String, device: String, referrer: String): CloudError? =
    asCoroutine("redeemCoupon") {
        this.redeemCoupon(couponCode, countryCode, device, referrer, it)
    }

/**
 * Returns GetLoginMethodResponse.Success with the reported UserIdentifierType, or
 * GetLoginMethodResponse.Error. Despite its name, the lambda parameter is the listener.
 */
suspend fun CloudAccountController.getLoginMethod(typeOfLogin: UserIdentifierType, emailOrGoogleID: String): GetLoginMethodResponse {
    return asCoroutineResponse("getLoginMethod") { userIdentifierType ->
        this.getLoginMethod(typeOfLogin, emailOrGoogleID, userIdentifierType)
    }
}

/**
 * suspendCoroutine suspends until a listener method resumes the continuation. If the action never
 * calls back, the caller stays suspended, and because suspendCoroutine is not cancellable,
 * cancelling the caller's job does not wake it. For example, if the controller calls onError(e)
 * the suspend call returns e, and if it calls onSuccess the call returns null.
 */
suspend fun asCoroutine(tag: String, action: (CloudResult) -> Unit): CloudError? = suspendCoroutine { continuation ->
    action(
        object : CloudResult {
            override fun onSuccess() {
                // Resuming the same continuation a second time throws IllegalStateException.
                // Catching it here logs the failure under the tag instead of letting it escape
                // into the controller's callback thread, and the first result stands.
                try {
                    continuation.resume(null)
                } catch (e: Exception) {
                    Timber.e(e, tag)
                }
            }

            override fun onError(error: CloudError) {
                try {
                    continuation.resume(error)
                } catch (e: Exception) {
                    Timber.e(e, tag)
                }
            }
        }
    )
}

/**
 * Works the same way as asCoroutine, but success carries the email string into
 * EmailResponse.Success.
 */
suspend fun asCoroutineEmail(tag: String, action: (EmailResult) -> Unit): EmailResponse = suspendCoroutine { continuation ->
    action(
        object : EmailResult {
            override fun onSuccess(email: String) {
                try {
                    continuation.resume(EmailResponse.Success(email))
                } catch (e: Exception) {
                    Timber.e(e, tag)
                }
            }

            override fun onError(error: CloudError) {
                try {
                    continuation.resume(EmailResponse.Error(error))
                } catch (e: Exception) {
                    Timber.e(e, tag)
                }
            }
        }
    )
}

/**
 * Works the same way as the other two bridges, with success carrying the reported
 * UserIdentifierType into GetLoginMethodResponse.Success.
 */
suspend fun asCoroutineResponse(tag: String, action: (GetLoginMethodResult) -> Unit): GetLoginMethodResponse = suspendCoroutine { continuation ->
    action(
        object : GetLoginMethodResult {
            override fun onSuccess(method: UserIdentifierType) {
                try {
                    continuation.resume(GetLoginMethodResponse.Success(method))
                } catch (e: Exception) {
                    Timber.e(e, tag)
                }
            }

            override fun onError(error: CloudError) {
                try {
                    continuation.resume(GetLoginMethodResponse.Error(error))
                } catch (e: Exception) {
                    Timber.e(e, tag)
                }
            }
        }
    )
}
