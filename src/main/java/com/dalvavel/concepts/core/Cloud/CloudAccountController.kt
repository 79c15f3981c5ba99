/*
 * Defines the contract the app uses to drive a cloud account: reading its state, validity and
 * properties, signing in or up by email, Google or Apple, editing account details and settings,
 * and signing out or deleting the account. Most operations return nothing and instead report
 * through a completion object (CloudResult, GetLoginMethodResult or EmailResult), so callers get
 * outcomes from the callback rather than from the call. Observers attach with addListener, which
 * is paired with removeListener.
 */
package com.dalvavel.concepts.core.Cloud

interface CloudAccountController {
    fun state(): CloudState
    val isValid: Boolean
    fun canSafelySignout(): Boolean
    fun getLoginMethod(typeOfLogin: UserIdentifierType, emailOrGoogleID: String, completion: GetLoginMethodResult)
    fun properties(): CloudAccountProperties
    fun publicSignin()
    /**
     * canSafelySignout is a separate query, and nothing in this signature requires calling it
     * first, so callers decide whether to check before signing out.
     */
    fun signout(deleteLocalData: Boolean, completion: CloudResult)
    fun emailSignin(email: String, password: String, completion: CloudResult)
    fun emailSignup(email: String, name: String, password: String, completion: CloudResult)
    fun googleSignin(googleTokenId: String, completion: CloudResult)
    fun googleSignup(googleTokenId: String, email: String, name: String, completion: CloudResult)
    fun appleSignin(password: String, appleUserID: String, completion: CloudResult)
    fun appleSignup(identityToken: String, appleUserID: String, email: String, name: String, completion: CloudResult)
    fun appleReAuth(authToken: String, appleUserId: String, completion: CloudResult)
    fun verifyAppleRefreshToken(idToken: String, refreshToken: String, completion: CloudResult)
    fun verifyAppleAuthorizationToken(idToken: String, accessToken: String, completion: CloudResult)
    /**
     * Unlike the other Apple calls, email here is nullable and the outcome goes through an
     * EmailResult rather than a CloudResult.
     */
    fun upsertAndReturnAppleAuth(appleAuthToken: String, email: String?, appleUserID: String, completion: EmailResult)
    fun setName(newName: String, completion: CloudResult)
    fun setEmail(newCheckedEmailAddress: String, completion: CloudResult)
    fun confirmEmail(code: String, completion: CloudResult)
    fun resendConfirmationEmail(completion: CloudResult)
    fun resetPassword(email: String, completion: CloudResult)
    fun changePassword(oldPassword: String, newPassword: String, completion: CloudResult)
    fun deleteAccount(completion: CloudResult)
    fun confirmChangeEmail(confirmationString: String, completion: CloudResult)
    fun disconnectSocial(typeOfAccountToLink: UserIdentifierType, completion: CloudResult)
    /**
     * appleUserId is required whatever typeOfAccountToLink is, whereas disconnectSocial needs only
     * the type.
     */
    fun connectSocial(socialToken: String, typeOfAccountToLink: UserIdentifierType, appleUserId: String, completion: CloudResult)
    fun setReceiveEmailMarketing(receiveEmail: Boolean, completion: CloudResult)
    fun setBetaInterest(betaInterest: Boolean, completion: CloudResult)
    fun userQuestionnaire(): UserQuestionnaire

    fun setUserQuestionnaire(questionnaire: UserQuestionnaire, completion: CloudResult)
    fun setProfileImageURL(url: String, completion: CloudResult)

    fun addListener(listener: CloudAccountListener)
    fun removeListener(listener: CloudAccountListener)

    fun invalidate()
}
