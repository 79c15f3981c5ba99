/*
 * Exposes the account operations of CloudAccountController by forwarding each call to a JNI native
 * method with the same base name. Each public override wraps its private external counterpart in
 * callNative and passes the arguments through unchanged and in the same order. Only four calls
 * hand back a value directly: properties, state, canSafelySignout and userQuestionnaire. The rest
 * return no value. addListener, removeListener and publicSignin take no completion, and every
 * other call passes a completion object to native code, which is the only route its outcome can
 * take back to the caller.
 */
package com.dalvavel.concepts.core

import com.dalvavel.concepts.core.Cloud.CloudAccountController
import com.dalvavel.concepts.core.Cloud.CloudAccountListener
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.core.Cloud.CloudResult
import com.dalvavel.concepts.core.Cloud.CloudState
import com.dalvavel.concepts.core.Cloud.EmailResult
import com.dalvavel.concepts.core.Cloud.GetLoginMethodResult
import com.dalvavel.concepts.core.Cloud.UserIdentifierType
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire

/**
 * Declares no fields, so every value it reports, such as properties() or state(), is fetched from
 * the native layer on each call rather than cached in Kotlin.
 */
class NativeCloudAccountController: NativeObject(), CloudAccountController {
  /**
   * JNI binds each external declaration to native code by class, name and parameter types.
   * Renaming one or changing its parameters without matching native code makes the call fail with
   * UnsatisfiedLinkError.
   */
  private external fun addListenerImpl(listener: CloudAccountListener)
  private external fun removeListenerImpl(listener: CloudAccountListener)
  /**
   * These two, with canSafelySignoutImpl and userQuestionnaireImpl, are the only bindings with a
   * non-Unit return type, so their answer comes straight back from native code instead of through
   * a completion.
   */
  private external fun propertiesImpl(): CloudAccountProperties
  private external fun stateImpl(): CloudState
  private external fun publicSigninImpl()
  /**
   * Credentials and tokens are plain Strings handed straight to native code. Kotlin does no
   * checking or trimming, so an empty string reaches the native side as it is.
   */
  private external fun emailSignupImpl(email: String, name: String, password: String, completion: CloudResult)
  private external fun emailSigninImpl(email: String, password: String, completion: CloudResult)
  private external fun googleSignupImpl(googleTokenId: String, email: String, name: String, completion: CloudResult)
  private external fun googleSigninImpl(googleTokenId: String, completion: CloudResult)
  private external fun appleSignupImpl(identityToken: String, appleUserID: String, email: String, name: String, completion: CloudResult)
  private external fun appleSigninImpl(password: String, appleUserID: String, completion: CloudResult)
  private external fun appleReAuthImpl(authToken: String, appleUserId: String, completion: CloudResult)
  private external fun verifyAppleAuthorizationTokenImpl(idToken: String, accessToken: String, completion: CloudResult)
  private external fun verifyAppleRefreshTokenImpl(idToken: String, refreshToken: String, completion: CloudResult)
  /**
   * The only binding with a nullable parameter: a null email is forwarded as null. It is also the
   * only one that reports through EmailResult instead of CloudResult.
   */
  private external fun upsertAndReturnAppleAuthImpl(appleAuthToken: String, email: String?, appleUserID: String, completion: EmailResult)
  /**
   * A synchronous Boolean query kept apart from signoutImpl. signout here does not consult it, so
   * a caller that wants the check must make it before signing out.
   */
  private external fun canSafelySignoutImpl(): Boolean
  private external fun signoutImpl(deleteLocalData: Boolean, completion: CloudResult)
  /**
   * The only binding that answers through GetLoginMethodResult. A single String argument is paired
   * with typeOfLogin.
   */
  private external fun getLoginMethodImpl(typeOfLogin: UserIdentifierType, emailOrGoogleID: String, completion: GetLoginMethodResult)
  /**
   * appleUserId is a non-null String whatever typeOfAccountToLink is, so a caller linking any
   * account type must still pass some String here.
   */
  private external fun connectSocialImpl(socialToken: String, typeOfAccountToLink: UserIdentifierType, appleUserId: String, completion: CloudResult)
  private external fun disconnectSocialImpl(typeOfAccountToLink: UserIdentifierType, completion: CloudResult)
  private external fun resetPasswordImpl(email: String, completion: CloudResult)
  private external fun changePasswordImpl(oldPassword: String, newPassword: String, completion: CloudResult)
  private external fun resendConfirmationEmailImpl(completion: CloudResult)
  private external fun confirmEmailImpl(code: String, completion: CloudResult)
  private external fun setEmailImpl(newCheckedEmailAddress: String, completion: CloudResult)
  private external fun confirmChangeEmailImpl(confirmationString: String, completion: CloudResult)
  private external fun setNameImpl(newName: String, completion: CloudResult)
  private external fun setBetaInterestImpl(betaInterest: Boolean, completion: CloudResult)
  private external fun setReceiveEmailMarketingImpl(receiveEmail: Boolean, completion: CloudResult)
  private external fun setProfileImageURLImpl(url: String, completion: CloudResult)
  private external fun deleteAccountImpl(completion: CloudResult)
  private external fun userQuestionnaireImpl(): UserQuestionnaire
  private external fun setUserQuestionnaireImpl(questionnaire: UserQuestionnaire, completion: CloudResult)

  /**
   * Each override is a one-line forward that hands callNative a lambda calling the matching Impl
   * on its argument. Overrides without a declared return type take whatever type callNative yields
   * for that lambda.
   */
  override fun addListener(listener: CloudAccountListener) = callNative { it.addListenerImpl(listener) }
  override fun removeListener(listener: CloudAccountListener) = callNative { it.removeListenerImpl(listener) }
  override fun properties(): CloudAccountProperties = callNative { it.propertiesImpl() }
  override fun state(): CloudState = callNative { it.stateImpl() }
  override fun publicSignin() = callNative { it.publicSigninImpl() }
  override fun emailSignup(email: String, name: String, password: String, completion: CloudResult) = callNative { it.emailSignupImpl(email, name, password, completion) }
  override fun emailSignin(email: String, password: String, completion: CloudResult) = callNative { it.emailSigninImpl(email, password, completion) }
  override fun googleSignup(googleTokenId: String, email: String, name: String, completion: CloudResult) = callNative { it.googleSignupImpl(googleTokenId, email, name, completion) }
  override fun googleSignin(googleTokenId: String, completion: CloudResult) = callNative { it.googleSigninImpl(googleTokenId, completion) }
  override fun appleSignup(identityToken: String, appleUserID: String, email: String, name: String, completion: CloudResult) = callNative { it.appleSignupImpl(identityToken, appleUserID, email, name, completion) }
  override fun appleSignin(password: String, appleUserID: String, completion: CloudResult) = callNative { it.appleSigninImpl(password, appleUserID, completion) }
  override fun appleReAuth(authToken: String, appleUserId: String, completion: CloudResult) = callNative { it.appleReAuthImpl(authToken, appleUserId, completion) }
  override fun verifyAppleAuthorizationToken(idToken: String, accessToken: String, completion: CloudResult) = callNative { it.verifyAppleAuthorizationTokenImpl(idToken, accessToken, completion) }
  override fun verifyAppleRefreshToken(idToken: String, refreshToken: String, completion: CloudResult) = callNative { it.verifyAppleRefreshTokenImpl(idToken, refreshToken, completion) }
  /**
   * Keeps email nullable end to end, matching the external declaration, so the interface's String?
   * contract reaches native code intact.
   */
  override fun upsertAndReturnAppleAuth(appleAuthToken: String, email: String?, appleUserID: String, completion: EmailResult) = callNative { it.upsertAndReturnAppleAuthImpl(appleAuthToken, email, appleUserID, completion) }
  override fun canSafelySignout(): Boolean = callNative { it.canSafelySignoutImpl() }
  /**
   * deleteLocalData is forwarded as given; this Kotlin code does not act on it or decide anything
   * from it.
   */
  override fun signout(deleteLocalData: Boolean, completion: CloudResult) = callNative { it.signoutImpl(deleteLocalData, completion) }
  override fun getLoginMethod(typeOfLogin: UserIdentifierType, emailOrGoogleID: String, completion: GetLoginMethodResult) = callNative { it.getLoginMethodImpl(typeOfLogin, emailOrGoogleID, completion) }
  override fun connectSocial(socialToken: String, typeOfAccountToLink: UserIdentifierType, appleUserId: String, completion: CloudResult) = callNative { it.connectSocialImpl(socialToken, typeOfAccountToLink, appleUserId, completion) }
  override fun disconnectSocial(typeOfAccountToLink: UserIdentifierType, completion: CloudResult) = callNative { it.disconnectSocialImpl(typeOfAccountToLink, completion) }
  override fun resetPassword(email: String, completion: CloudResult) = callNative { it.resetPasswordImpl(email, completion) }
  override fun changePassword(oldPassword: String, newPassword: String, completion: CloudResult) = callNative { it.changePasswordImpl(oldPassword, newPassword, completion) }
  override fun resendConfirmationEmail(completion: CloudResult) = callNative { it.resendConfirmationEmailImpl(completion) }
  override fun confirmEmail(code: String, completion: CloudResult) = callNative { it.confirmEmailImpl(code, completion) }
  override fun setEmail(newCheckedEmailAddress: String, completion: CloudResult) = callNative { it.setEmailImpl(newCheckedEmailAddress, completion) }
  override fun confirmChangeEmail(confirmationString: String, completion: CloudResult) = callNative { it.confirmChangeEmailImpl(confirmationString, completion) }
  override fun setName(newName: String, completion: CloudResult) = callNative { it.setNameImpl(newName, completion) }
  override fun setBetaInterest(betaInterest: Boolean, completion: CloudResult) = callNative { it.setBetaInterestImpl(betaInterest, completion) }
  override fun setReceiveEmailMarketing(receiveEmail: Boolean, completion: CloudResult) = callNative { it.setReceiveEmailMarketingImpl(receiveEmail, completion) }
  override fun setProfileImageURL(url: String, completion: CloudResult) = callNative { it.setProfileImageURLImpl(url, completion) }
  override fun deleteAccount(completion: CloudResult) = callNative { it.deleteAccountImpl(completion) }
  /**
   * Reading the questionnaire is synchronous, while writing it below reports only through its
   * completion. A read made before that completion arrives is not ordered against the write by
   * anything in this class.
   */
  override fun userQuestionnaire(): UserQuestionnaire = callNative { it.userQuestionnaireImpl() }
  override fun setUserQuestionnaire(questionnaire: UserQuestionnaire, completion: CloudResult) = callNative { it.setUserQuestionnaireImpl(questionnaire, completion) }
}
