/*
 * Keeps the app's user account in step with a cloud account controller and wraps email, Google and
 * Apple sign-up, sign-in and linking, profile edits, newsletter opt-in and subscription receipt
 * upload. The controller reports changes through the CloudAccountListener callbacks. Those
 * callbacks copy its state and properties into two MutableStateFlows, and every public flow is
 * derived from them. On sign-in the state callback saves credentials to CachedCredentials.
 * autoSignIn later replays them by auth method and falls back to publicSignin. When autoSignIn
 * runs offline it sets a pending flag, and the state callback retries once the controller reports
 * Online. Controller errors come back as nullable CloudError values, where null means success, and
 * are mapped to AccountError string resources for the UI.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.accounts.model.EmailResponse
import com.dalvavel.concepts.accounts.model.GetLoginMethodResponse
import com.dalvavel.concepts.accounts.model.appleReAuth
import com.dalvavel.concepts.accounts.model.appleSignIn
import com.dalvavel.concepts.accounts.model.appleSignUp
import com.dalvavel.concepts.accounts.model.changePassword
import com.dalvavel.concepts.accounts.model.connectSocial
import com.dalvavel.concepts.accounts.model.deleteAccount
import com.dalvavel.concepts.accounts.model.disconnectSocial
import com.dalvavel.concepts.accounts.model.emailSignIn
import com.dalvavel.concepts.accounts.model.emailSignUp
import com.dalvavel.concepts.accounts.model.getLoginMethod
import com.dalvavel.concepts.accounts.model.googleSignIn
import com.dalvavel.concepts.accounts.model.googleSignUp
import com.dalvavel.concepts.accounts.model.resendConfirmationEmail
import com.dalvavel.concepts.accounts.model.resetPassword
import com.dalvavel.concepts.accounts.model.setEmail
import com.dalvavel.concepts.accounts.model.setName
import com.dalvavel.concepts.accounts.model.setProfileImageURL
import com.dalvavel.concepts.accounts.model.setReceiveEmailMarketing
import com.dalvavel.concepts.accounts.model.setUserQuestionnaire
import com.dalvavel.concepts.accounts.model.signOut
import com.dalvavel.concepts.accounts.model.upsertAndReturnAppleAuth
import com.dalvavel.concepts.accounts.model.validatePlayStoreReceipt
import com.dalvavel.concepts.apple.AppleAuthInterface
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.Cloud.CloudAccountController
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseStatus
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseTier
import com.dalvavel.concepts.core.Cloud.CloudAccountListener
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.core.Cloud.CloudAccountState
import com.dalvavel.concepts.core.Cloud.CloudError
import com.dalvavel.concepts.core.Cloud.CloudErrorCode
import com.dalvavel.concepts.core.Cloud.CloudNetworkState
import com.dalvavel.concepts.core.Cloud.CloudReceiptController
import com.dalvavel.concepts.core.Cloud.CloudState
import com.dalvavel.concepts.core.Cloud.UserIdentifierType
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire
import com.dalvavel.concepts.google.AuthResult
import com.dalvavel.concepts.google.AuthenticationFailedNoGoogleAccountsException
import com.dalvavel.concepts.google.GoogleAuthManager
import com.dalvavel.concepts.google.errorCode
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.findSubscriptionReceipt
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.StringValidation
import com.dalvavel.concepts.utility.isOneOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Registers itself as the controller's listener only when enabled is true. When disabled, both
 * mirrors start from empty defaults and no callback ever updates them.
 */
class AccountRepository(
    private val accountController: CloudAccountController,
    private val receiptController: CloudReceiptController,
    private val userSupport: UserSupport,
    private val cachedCredentials: CachedCredentials,
    private var googleAuthManager: GoogleAuthManager? = null,
    private val analytics: Analytics,
    private val enabled: Boolean
) : CloudAccountListener {
    /**
     * Last purchase results handed to setPurchases, kept so onPropertiesChanged can submit the
     * receipt again once the email is verified.
     */
    private var iaps: IAPResults? = null
    private var inGoogleSignInFlow: Boolean = false
    /**
     * Written only by networkChanged. It gates receipt upload in setPurchases, while autoSignIn
     * checks the controller's own network state instead.
     */
    private var networkAvailable: Boolean = false
    /**
     * Value from the previous onStateChanged, so a SignedOut event is raised only on a transition
     * out of a signed-in state.
     */
    private var signedIn: Boolean = false
    /**
     * Set when autoSignIn finds the controller offline; onStateChanged clears it and retries on
     * the first Online state.
     */
    private var silentSignInPending: Boolean = false
    /**
     * Identity last reported to userSupport; logToSupport calls login again only when this or
     * currentId changes.
     */
    private var currentEmail: String = ""
    private var currentId: String = ""

    /**
     * SupervisorJob keeps one failed child, such as a receipt upload or a retried autoSignIn, from
     * cancelling the others; the work starts on the main dispatcher.
     */
    private val accountScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * One-shot UI events; the collector is expected to hand each one back through consumeEvent.
     */
    private val events = MutableEventFlow<Event>()

    /**
     * Local copy of the account properties. changeName, changeEmail and toggleNewsletter write it
     * before the server answers, and onPropertiesChanged replaces it wholesale.
     */
    private val propertiesFlow: MutableStateFlow<CloudAccountProperties> =
        MutableStateFlow(if (enabled) accountController.properties() else emptyCloudProperties())
    private val stateFlow: MutableStateFlow<CloudState> =
        MutableStateFlow(if (enabled) accountController.state() else emptyCloudState())

    /**
     * Lazy and without distinctUntilChanged, so every state the controller reports is mapped and
     * emitted again.
     */
    val accountStateFlow: Flow<UserAccountStatus> by lazy {
        stateFlow.map { it.toUserAccountStatus() }
    }
    val licenseSourceFlow: Flow<CloudAccountLicenseSource> by lazy {
        propertiesFlow.map { it.licenseSource }.distinctUntilChanged()
    }
    val licenseTierFlow: Flow<CloudAccountLicenseTier> by lazy {
        propertiesFlow.map { it.licenseTier }.distinctUntilChanged()
    }
    val signedUpToNewsletterFlow: Flow<Boolean> by lazy {
        propertiesFlow.map { it.receiveEmailMarketing }.distinctUntilChanged()
    }

    /**
     * Ignores the emitted properties and re-reads the questionnaire from the controller on each
     * properties change, so a change to it shows up only when some properties update fires.
     */
    val questionnaireStateFlow: Flow<UserQuestionnaire> by lazy {
        propertiesFlow.map { questionnaireState() }.distinctUntilChanged()
    }

    val eventsFlow: Flow<Event> = events.flow

    /**
     * Emits only after all three sources have a value. The state source is debounced by a
     * per-state delay from debounceTime(), so a state quickly replaced by another may never reach
     * this flow. Building this flow at construction also forces the lazy questionnaireStateFlow.
     */
    val engineStateFlow: Flow<EngineAccountState> = combine(
        propertiesFlow,
        questionnaireStateFlow,
        stateFlow.debounce { it.accountState.debounceTime() }
    ) { properties, questionnaire, state ->
        EngineAccountState(properties, state, questionnaire)
    }

    val emailSignupState: Flow<NewsletterSignUpState> = engineStateFlow.map { it.newsletterSignUpState }

    /**
     * Reads the controller directly, not propertiesFlow, so local edits still waiting on the
     * server do not affect it.
     */
    val isSubscriber: Boolean
        get() = when (enabled) {
            false ->
                false
            else ->
                accountController.properties().licenseStatus == CloudAccountLicenseStatus.Active
        }

    /**
     * Runs after all property initializers above, so the mirrors and the event flow already exist
     * when the first callback arrives.
     */
    init {
        if (enabled) {
            accountController.addListener(this)
        }
    }

    /**
     * A null result from the controller means success; otherwise only its error code is mapped for
     * the UI.
     */
    suspend fun createUserAccount(userAccount: CreateUserAccount): AccountError? {
        val result = accountController.emailSignUp(userAccount)
        Timber.d("createUserAccount result: $result")
        return result?.code?.run { toUIError() }
    }

    /**
     * After a successful sign-up it signs in with the same ID token. The Boolean from that sign-in
     * is dropped, so a failed sign-in still returns null here.
     */
    suspend fun createGoogleUserAccount(userAccount: CreateGoogleUserAccount): AccountError? {
        val result = accountController.googleSignUp(userAccount)
        Timber.d("createGoogleUserAccount result: $result")
        if (result != null) return result.code.toUIError()
        signInWithGoogleToken(userAccount.idToken)
        return null
    }

    suspend fun createAppleUserAccount(createAccount: CreateAppleUserAccount): AccountError? {
        val result = accountController.appleSignUp(createAccount)
        Timber.d("createAppleUserAccount result: $result")
        return result?.code?.run { toUIError() }
    }

    suspend fun signIn(email: String, password: String): AccountError? {
        val result = accountController.emailSignIn(email, password)
        Timber.d("signIn result: $result")
        return result?.code?.run { toUIError() }
    }

    /**
     * Local cleanup runs only if the server sign-out succeeded. The Google check must come before
     * clearCredentials, because clearing erases the cached method it reads.
     */
    suspend fun signOut() {
        val result = accountController.signOut()
        if (result == null) {
            if (cachedCredentials.getAuthenticationMethod() is CachedCredentials.Authentication.Google) {
                googleAuthManager?.signOut()
            }
            cachedCredentials.clearCredentials()
            userSupport.logOut()
        }
    }

    /**
     * With no address it goes through toggleNewsletter, which also updates the local copy. With an
     * address, the result of setEmail is ignored and only the marketing call decides success.
     * Analytics is logged only on success, with a null referrer sent as an empty string.
     */
    suspend fun signUpToNewsletter(emailAddress: String?, referrer: String?) {
        val result = when (emailAddress) {
            null ->
                toggleNewsletter(checked = true)
            else -> {
                accountController.setEmail(emailAddress)
                accountController.setReceiveEmailMarketing(true) == null
            }
        }
        if (result) {
            analytics.logEvent(
                event = AnalyticsEvent.NEWSLETTER_SUBSCRIBE,
                params = mapOf("referrer" to referrer.orEmpty())
            )
        }
    }

    /**
     * Compare-and-set loop so a concurrent replacement of the properties is not overwritten by a
     * stale copy. The new value shows before the server call, and this method does not restore the
     * old value if the call fails.
     */
    suspend fun toggleNewsletter(checked: Boolean): Boolean {
        do {
            val orig = propertiesFlow.value
        } while (propertiesFlow.compareAndSet(orig, orig.copy(receiveEmailMarketing = checked)).not())
        val result = accountController.setReceiveEmailMarketing(checked)
        if (result != null) {
            Timber.e("Failed to set receive email marketing $result")
        }
        return result == null
    }

    /**
     * Writes the new name locally first so the UI updates at once, then either reverts or calls
     * the server.
     */
    suspend fun changeName(newName: String): AccountError? {
        val oldName = propertiesFlow.value.name
        do {
            val current = propertiesFlow.value
        } while (propertiesFlow.compareAndSet(current, current.copy(name = newName)).not())
        // Example: old name "Ann" and new name "  " are first written as "  ", then reverted to
        // "Ann", and null is returned with no server call. The same happens for an unchanged name.
        if (oldName == newName || newName.isBlank()) {
            do {
                val current = propertiesFlow.value
            } while (propertiesFlow.compareAndSet(current, current.copy(name = oldName)).not())
            return null
        }

        val accountError = accountController.setName(newName)
        // On failure the local copy is reset from the controller's current properties rather than
        // from oldName, so it matches whatever the server side holds.
        if (accountError != null) {
            do {
                val exp = propertiesFlow.value
            } while (propertiesFlow.compareAndSet(exp, accountController.properties()).not())
        }
        // Every error code maps to one generic change-name message; the code itself is only
        // logged.
        if (accountError != null) {
            Timber.e("Failed to set name ${accountError.code}:${accountError.message}")
            // any error here is regarded as a server error
            return AccountError(R.string.error_failed_to_change_name, null, null, false)
        }
        return null
    }

    /**
     * Same optimistic pattern as changeName. A new address that is unchanged or fails
     * StringValidation.validEmail is reverted and returns null without contacting the server.
     */
    suspend fun changeEmail(newEmail: String): AccountError? {
        val oldEmail = propertiesFlow.value.email
        do {
            val current = propertiesFlow.value
        } while (propertiesFlow.compareAndSet(current, current.copy(email = newEmail)).not())

        if (oldEmail == newEmail || !StringValidation.validEmail((newEmail))) {
            do {
                val current = propertiesFlow.value
            } while (propertiesFlow.compareAndSet(current, current.copy(email = oldEmail)).not())
            return null
        }

        val accountError = accountController.setEmail(newEmail)
        if (accountError != null) {
            do {
                val exp = propertiesFlow.value
            } while (propertiesFlow.compareAndSet(exp, accountController.properties()).not())
        }
        if (accountError != null) {
            // An address already in use gets its own message; any other failure carries the
            // numeric error code for display.
            return when (accountError.code) {
                CloudErrorCode.AccountAlreadyExists ->
                    AccountError(R.string.account_error_account_email_exists, null, null, false)
                else ->
                    AccountError(R.string.account_error_email_change_failed, accountError.code.value, null, false)
            }
        }
        return null
    }

    /**
     * Looks up the address as a Concepts identifier. Facebook, None and lookup errors all return
     * None, so a failed lookup looks the same as no account; errors are only logged.
     */
    suspend fun doesUserHaveAccount(email: String): ExistingAccountResult {
        return when (val response =
            accountController.getLoginMethod(UserIdentifierType.Concepts, email)) {
            is GetLoginMethodResponse.Success ->
                when (response.method) {
                    UserIdentifierType.Concepts ->
                        ExistingAccountResult.Exists
                    UserIdentifierType.Google ->
                        ExistingAccountResult.GoogleAccount
                    UserIdentifierType.Apple ->
                        ExistingAccountResult.AppleAccount
                    UserIdentifierType.Facebook,
                    UserIdentifierType.None ->
                        ExistingAccountResult.None
                }
            is GetLoginMethodResponse.Error -> {
                Timber.e("doesUserHaveAccount - ${response.error}")
                ExistingAccountResult.None
            }
        }
    }

    /**
     * Resend confirmation email. This and the next two methods reduce the controller's result to
     * success when it returns no error.
     */
    suspend fun resendConfirmationEmail(): Boolean {
        val result = accountController.resendConfirmationEmail()
        return result == null
    }

    suspend fun forgotPassword(email: String): Boolean {
        val result = accountController.resetPassword(email)
        return result == null
    }

    suspend fun changePassword(oldPassword: String, newPassword: String): Boolean {
        val result = accountController.changePassword(oldPassword, newPassword)
        return result == null
    }

    /**
     * Returns null when no GoogleAuthManager is set. A success is resolved to an account through
     * signedInWithGoogle, passing no photo URL. A failure becomes SignInFailedNoAccounts or
     * SignInFailed, depending on the exception type.
     */
    suspend fun signInWithGoogle(): GoogleSignInResult? {
        inGoogleSignInFlow = true
        val googleAuthManager = googleAuthManager ?: run {
            inGoogleSignInFlow = false; return null
        }
        val result = googleAuthManager.authenticateForBackend(false)

        val signInResult = when {
            // A success whose value is null also ends with a null result.
            result.isSuccess -> result.getOrNull()?.let { authResult: AuthResult ->
                signedInWithGoogle(
                    email = authResult.email,
                    userId = authResult.googleId,
                    token = authResult.idToken,
                    displayName = authResult.displayName,
                    photoUrl = null
                )
            }
            result.isFailure -> result.exceptionOrNull()?.let {
                when (it) {
                    is AuthenticationFailedNoGoogleAccountsException -> {
                        GoogleSignInResult.SignInFailedNoAccounts
                    }
                    else -> {
                        // Exceptions that errorCode() cannot map give a null result and are not
                        // logged.
                        it.errorCode()?.let { code ->
                            Timber.e(
                                it,
                                "authenticationForBackend failed"
                            )
                            GoogleSignInResult.SignInFailed(errorCode = code)
                        }
                    }
                }
            }
            else -> {
                // kotlin.Result is always either success or failure, so this branch only completes
                // the when expression.
                Timber.e(IllegalStateException("authenticationForBackend neither success of failure, authResult:$result"))
                null
            }
        }
        inGoogleSignInFlow = false
        return signInResult
    }

    // returns false if Google authentication fails.
    suspend fun attachGoogleAccount(): Boolean {
        inGoogleSignInFlow = true
        val googleAuthManager = googleAuthManager ?: run {
            inGoogleSignInFlow = false; return false
        }
        val result = googleAuthManager.authenticateForBackend(false)
        val authResult: AuthResult? = result.getOrNull()
        val success = if (authResult != null) {
            accountConnectedToGoogle(authResult.idToken, photoUrl = authResult.photoUrl)
            true
        } else {
            false
        }
        inGoogleSignInFlow = false
        return success
    }

    /**
     * Only resets the in-flow flag; nothing on the server or in the cache is touched.
     */
    fun googleSignInCancelled() {
        inGoogleSignInFlow = false
    }

    /**
     * Local Google credentials are cleared and the Google session is ended even when the server
     * disconnect fails. The server error is still returned.
     */
    suspend fun disconnectAccountFromGoogle(): AccountError? {
        val error = accountController.disconnectSocial(UserIdentifierType.Google)
        cachedCredentials.clearCredentials(UserIdentifierType.Google)
        googleAuthManager?.signOut()
        return error?.code?.toUIError()
    }

    /**
     * As for Google, the cached Apple credentials are cleared whatever the server answers.
     */
    suspend fun disconnectAccountFromApple(): AccountError? {
        val error = accountController.disconnectSocial(UserIdentifierType.Apple)
        cachedCredentials.clearCredentials(UserIdentifierType.Apple)
        return error?.code?.toUIError()
    }

    /**
     * Links Google with an empty third argument. The profile image is set only after a successful
     * link, and the image call's result is ignored.
     */
    private suspend fun accountConnectedToGoogle(
        token: String,
        photoUrl: String?
    ): Boolean {
        val error = accountController.connectSocial(token, UserIdentifierType.Google, "")
        if (error == null) {
            photoUrl?.let { accountController.setProfileImageURL(it) }
            return true
        }
        return false
    }

    /**
     * Looks the user up twice, by Google ID and by email as a Concepts identifier, before deciding
     * how to finish the sign-in.
     */
    private suspend fun signedInWithGoogle(
        email: String,
        userId: String,
        token: String,
        displayName: String,
        photoUrl: String?
    ): GoogleSignInResult {
        inGoogleSignInFlow = false
        val secondPass = accountController.getLoginMethod(UserIdentifierType.Google, userId).method()
        val firstPass = accountController.getLoginMethod(
                UserIdentifierType.Concepts,
                email
            ).method()
        // prefer the Google lookup unless it is missing or found nothing while the email lookup answered
        val method = if (secondPass == null || firstPass != null && secondPass == UserIdentifierType.None) {
            firstPass
        } else {
            secondPass
        }

        // The profile image is set only when some existing account was found.
        if (method != null && method != UserIdentifierType.None) {
            photoUrl?.let { accountController.setProfileImageURL(it) }
        }

        Timber.i("signedInWithGoogle $method")
        // Only an account already linked to Google is signed in here. Facebook is sent to the
        // password login like Concepts, None asks the caller to create an account with this token,
        // and null (both lookups without an answer) becomes an unknown error.
        return when (method) {
            UserIdentifierType.Google ->
                googleSignIn(token)
            UserIdentifierType.Apple ->
                GoogleSignInResult.UseAppleLogIn
            UserIdentifierType.Concepts,
            UserIdentifierType.Facebook ->
                GoogleSignInResult.UseConceptsLogIn
            UserIdentifierType.None ->
                GoogleSignInResult.SignedInNew(token, email, displayName)
            null ->
                GoogleSignInResult.SignInFailed(errorCode = R.string.account_unknown_error)
        }
    }

    /**
     * If deletion fails, nothing local changes. On success the Google session check comes before
     * clearCredentials for the same reason as in signOut; userSupport is not logged out here.
     */
    suspend fun deleteAccount(): AccountError? {
        val error = accountController.deleteAccount()
        if (error != null) {
            return AccountError(R.string.error_failed_to_delete_account, error.code.value, null, false)
        }
        if (cachedCredentials.getAuthenticationMethod() is CachedCredentials.Authentication.Google) {
            googleAuthManager?.signOut()
        }
        cachedCredentials.clearCredentials()
        return null
    }

    // GOOGLE

    private suspend fun googleSignIn(token: String): GoogleSignInResult {
        val error = accountController.googleSignIn(token)
        Timber.d("...googleSignin: error $error")
        return when (error) {
            null ->
                GoogleSignInResult.SignedInExisting
            else ->
                GoogleSignInResult.SignInFailed(error.code.toUIError().stringRes)
        }
    }

    /**
     * Links Apple to the signed-in account. Credentials carrying an error string, or with both
     * idToken and userId empty, are rejected before any server call. Otherwise the Apple auth is
     * upserted first and then connected.
     */
    suspend fun appleAuthConnectComplete(creds: AppleAuthInterface.Credentials): AppleSignInConnectResult {
        if (creds.error.isNotEmpty()) {
            return AppleSignInConnectResult.SignInFailed(
                AccountError(R.string.error_apple_connect_failed, null, creds.error, false)
            )
        } else if (creds.idToken.isEmpty() && creds.userId.isEmpty()) {
            return AppleSignInConnectResult.SignInFailed(
                AccountError(R.string.error_apple_signin_failed_aborted, null, null, false)
            )
        }

        // The upsert must succeed before connectSocial is tried. Its returned email is not used on
        // this path.
        val upsertResponse = accountController.upsertAndReturnAppleAuth(creds.idToken, creds.email, creds.userId)
        when (upsertResponse) {
            is EmailResponse.Success ->
                Unit
            is EmailResponse.Error -> {
                Timber.d("upsertResponse: $upsertResponse")
                return AppleSignInConnectResult.SignInFailed(
                    AccountError(
                        when (upsertResponse.error.code) {
                            CloudErrorCode.AccountAlreadyExists ->
                                R.string.account_error_account_connect_exists_apple
                            else ->
                                R.string.error_apple_connect_failed
                        },
                        null,
                        null,
                        upsertResponse.error.code != CloudErrorCode.AccountAlreadyExists
                    )
                )
            }
        }

        val error = accountController.connectSocial(creds.idToken, UserIdentifierType.Apple, creds.userId)
        return when {
            error == null ->
                AppleSignInConnectResult.SignedInExisting
            else -> {
                Timber.e("connectAppleError: $error")
                AppleSignInConnectResult.SignInFailed(
                    AccountError(
                        when (error.code) {
                            CloudErrorCode.AccountAlreadyExists ->
                                R.string.account_error_account_connect_exists_apple
                            else ->
                                R.string.error_apple_connect_failed
                        },
                        null,
                        null,
                        error.code != CloudErrorCode.AccountAlreadyExists
                    )
                )
            }
        }
    }

    /**
     * Signs in or signs up with Apple credentials. After the same input checks as the connect
     * flow, it decides between re-auth, password login, new account or failure.
     */
    suspend fun appleAuthComplete(creds: AppleAuthInterface.Credentials): AppleSignInResult {
        Timber.d("appleAuthComplete")
        if (creds.error.isNotEmpty()) {
            return AppleSignInResult.SignInFailed(
                AccountError(R.string.error_apple_signin_failed, null, creds.error, false)
            )
        } else if (creds.idToken.isEmpty() && creds.userId.isEmpty()) {
            return AppleSignInResult.SignInFailed(
                AccountError(R.string.error_apple_signin_failed_aborted, null, null, false)
            )
        }

        // The first lookup is by Apple user ID; only a successful answer of Apple counts as an
        // existing Apple link.
        val response = accountController.getLoginMethod(UserIdentifierType.Apple, creds.userId)
        
        // if not already doing apple signin. 
        val firstPass: UserIdentifierType? = if (response is GetLoginMethodResponse.Success && response.method == UserIdentifierType.Apple) {
            response.method 
        } else { 
            // check based on email address.
            if (creds.email.isBlank()) {
                UserIdentifierType.None
            } else {
                (accountController.getLoginMethod(UserIdentifierType.Concepts, creds.email) as? GetLoginMethodResponse.Success)?.method
            }
        }

        val method = firstPass ?: UserIdentifierType.None 

        Timber.d("signedInWithApple: $method ($response)")
        // Example: no Apple link, and the email is registered as Concepts, gives UseConceptsLogIn.
        // An email lookup that answers Google or Facebook falls through to the generic failure.
        return when (method) {
            UserIdentifierType.Apple ->
               appleReauth(creds.idToken, creds.userId)
            UserIdentifierType.Concepts ->
                AppleSignInResult.UseConceptsLogIn
            UserIdentifierType.None -> {
                // For a new account, a successful upsert supplies the email the server returned.
                // An AccountDoesNotExist error still counts as a new sign-up, but with an empty
                // email. Any other error fails and carries its code.
                val upsertResponse = accountController.upsertAndReturnAppleAuth(creds.idToken, creds.email, creds.userId)
                when (upsertResponse) {
                    is EmailResponse.Success ->
                        AppleSignInResult.SignedInNew(
                            AuthParameters.Apple(creds.code, creds.idToken, creds.userId),
                            upsertResponse.email,
                            creds.name
                        )
                    is EmailResponse.Error -> {
                        if (upsertResponse.error.code == CloudErrorCode.AccountDoesNotExist) {
                            AppleSignInResult.SignedInNew(
                                AuthParameters.Apple(creds.code, creds.idToken, creds.userId),
                                "",
                                creds.name
                            )
                        } else {
                            AppleSignInResult.SignInFailed(
                                AccountError(
                                    R.string.error_apple_signin_failed_aborted,
                                    upsertResponse.error.code.value,
                                    null,
                                    false
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                AppleSignInResult.SignInFailed(
                    AccountError(R.string.error_apple_signin_failed, null, null, false)
                )
            }
        }
    }

    /**
     * Used only by autoSignIn with cached Apple credentials; the interactive flow uses appleReauth
     * instead.
     */
    private suspend fun appleSignIn(token: String, appleUserId: String): AppleSignInResult {
        val error = accountController.appleSignIn(token, appleUserId)
        Timber.d("appleSignIn error:$error")
        return when {
            error == null ->
                AppleSignInResult.SignedInExisting
            else ->
                AppleSignInResult.SignInFailed(
                    AccountError(R.string.error_apple_signin_failed, error.code.value, null, false)
                )
        }
    }

    private suspend fun appleReauth(token: String, appleUserId: String): AppleSignInResult {
        val error = accountController.appleReAuth(token, appleUserId)
        Timber.d("appleReauth error:$error")
        return when {
            error == null ->
                AppleSignInResult.SignedInExisting
            else ->
                AppleSignInResult.SignInFailed(
                    AccountError(R.string.error_apple_signin_failed, error.code.value, null, false)
                )
        }
    }

    /**
     * Stores the results even when null. The receipt analytics event is logged on every call that
     * finds a subscription receipt, whatever the network state. Upload happens only when the
     * network flag is set and the receipt reports itself valid.
     */
    fun setPurchases(iaps: IAPResults?) {
        this.iaps = iaps
        iaps?.run {
            findSubscriptionReceipt()?.let { subscriptionReceipt ->
                analytics.logEvent(
                    event = AnalyticsEvent.SUBSCRIPTION_RECEIPT,
                    params = mapOf(
                        "networkAvailable" to networkAvailable.toString(),
                        "receiptEmpty" to subscriptionReceipt.receiptData.isBlank().toString(),
                        "signatureEmpty" to subscriptionReceipt.signature.isBlank().toString()
                    )
                )
                when {
                    networkAvailable && subscriptionReceipt.isValid -> {
                        Timber.d("submitReceipt $subscriptionReceipt")

                        // The upload runs in the background and this method returns at once; its
                        // outcome is only logged.
                        accountScope.launch {
                            receiptController.validatePlayStoreReceipt(
                                subscriptionReceipt.receiptData,
                                subscriptionReceipt.signature
                            )?.run {
                                Timber.e("submit receipt error $this")
                            } ?: Timber.d("submit receipt success ")
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Calls login on userSupport only when the account ID or the email changes, with missing
     * values counted as empty strings. It then always calls the overload that takes a UserSupport.
     */
    private fun logToSupport(properties: CloudAccountProperties, userAccount: UserAccount?) {
        val newID = properties.accountID ?: ""
        val newEmail = userAccount?.email ?: ""
        if (currentId != newID || currentEmail != newEmail) {
            currentId = newID
            currentEmail = newEmail
            userSupport.login(userId = currentId)
            userSupport.log(key = "userEmail", value = currentEmail)
        }
        logToSupport(properties, userSupport)
    }

    fun saveInterests() {
    }

    /**
     * Does nothing when disabled. Offline, it only sets the pending flag so onStateChanged can
     * retry. Online, it replays the cached method, and any failure ends in publicSignin.
     */
    suspend fun autoSignIn() {
        if (enabled) {
            Timber.d("autoSignIn")
            if (accountController.state().networkState != CloudNetworkState.Online) {
                Timber.d("autoSignIn...pending")
                silentSignInPending = true
                return
            } else {
                when (val authentication = cachedCredentials.getAuthenticationMethod()) {
                    null -> {
                        accountController.publicSignin()
                    }
                    is CachedCredentials.Authentication.Concepts -> {
                        // For a Concepts login the cached userId is passed to signIn as the email.
                        when (val error = signIn(authentication.userId, authentication.password)) {
                            null -> {
                            }
                            else -> {
                                accountController.publicSignin()
                            }
                        }
                    }
                    is CachedCredentials.Authentication.Google -> {
                        val result = googleAuthManager?.refreshAuthentication()
                        // A null result means no GoogleAuthManager is set; that case is treated
                        // like a failed refresh, with a full signOut before publicSignin.
                        if (result == null || !result.isSuccess) {
                            signOut()
                            accountController.publicSignin()
                        } else {
                            if (signInWithGoogleToken(result.getOrNull()).not())
                                accountController.publicSignin()
                        }
                    }
                    is CachedCredentials.Authentication.Apple -> {
                        when (appleSignIn(authentication.token, authentication.userId)) {
                            is AppleSignInResult.SignedInExisting -> {
                            }
                            else -> {
                                accountController.publicSignin()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A missing token signs the user out and reports failure. Otherwise it succeeds only when the
     * backend finds an existing Google-linked account.
     */
    private suspend fun signInWithGoogleToken(token: String?): Boolean {
        return if (token == null) {
            signOut()
            false
        } else {
            googleSignIn(token) is GoogleSignInResult.SignedInExisting
        }
    }

    /**
     * Affects only receipt upload; sign-in decisions use the controller's network state instead.
     */
    fun networkChanged(available: Boolean) {
        networkAvailable = available
    }

    // CloudAccountListener

    override fun onStateChanged() {
        val status = accountController.state()
        userSupport.log("Account Status", status.accountState.name.addSpaces())

        // Compare-and-set loop that swaps in the latest state even if another writer changed the
        // value in between.
        do {
            val exp = stateFlow.value
        } while (stateFlow.compareAndSet(exp, status).not())

        // Cached credentials are cleared on every SignedOut state, but the event is raised only if
        // the previous state counted as signed in. Example: SyncComplete then SignedOut raises it
        // once, and a second SignedOut raises nothing.
        if (status.accountState == CloudAccountState.SignedOut) {
            cachedCredentials.clearCredentials()
            if (signedIn) {
                events.add(Event.UserWasSignedOut)
            }
        }
        // WaitingForConfirmation counts as signed in here, so signing out from that state also
        // raises the event.
        signedIn = status.accountState.isOneOf(
            listOf(
                CloudAccountState.SyncActive,
                CloudAccountState.SyncComplete,
                CloudAccountState.WaitingForConfirmation
            )
        )

        // When a pending auto sign-in starts, credentials are not saved during this callback. They
        // are saved on a later state change.
        if (status.networkState == CloudNetworkState.Online && silentSignInPending) {
            silentSignInPending = false
            accountScope.launch {
                autoSignIn()
            }
        } else {
            if (status.isSignedIn) {
                accountController.properties().run {
                    when (authenticationMethod) {
                        UserIdentifierType.Concepts -> {
                            // Email credentials are not saved while an email change is pending.
                            // The cached password is stored as an empty string when the properties
                            // have none.
                            if (emailChangePending.not()) {
                                cachedCredentials.saveEmailAccountDetails(email, password.orEmpty())
                            }
                        }
                        UserIdentifierType.Google -> {
                            cachedCredentials.saveGoogleCredentials(googleUserID.orEmpty())
                        }
                        UserIdentifierType.Apple -> {
                            cachedCredentials.saveAppleCredentials(password.orEmpty(), appleUserID.orEmpty())
                        }
                        UserIdentifierType.Facebook,
                        UserIdentifierType.None -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Logging and the purchase check sit inside the compare-and-set loop, so they run again on
     * each retry. The receipt is submitted again when the previous copy was not confirmed and the
     * new user's email is verified.
     */
    override fun onPropertiesChanged() {
        val newProperties = accountController.properties()
        do {
            val orig = propertiesFlow.value
            val newUser = newProperties.toUserAccount()
            logToSupport(newProperties, newUser)
            if (!orig.accountConfirmed && newUser.emailVerified) {
                setPurchases(iaps)
            }
        } while (propertiesFlow.compareAndSet(orig, newProperties).not())
    }

    /**
     * The controller asks for a fresh sign-in, which is replayed from cached credentials in the
     * account scope.
     */
    override fun onRefreshSignin() {
        Timber.d("onRefreshSignin")
        accountScope.launch {
            autoSignIn()
        }
    }

    /**
     * Delegates to the controller, which decides whether signing out now is safe for the user's
     * data.
     */
    fun signOutAllowed(): Boolean =
        accountController.canSafelySignout()

    /**
     * A synchronous read from the controller, also used by questionnaireStateFlow on each
     * properties change.
     */
    fun questionnaireState(): UserQuestionnaire =
        accountController.userQuestionnaire()

    suspend fun submitQuestionnaire(userQuestionnaire: UserQuestionnaire): CloudError? =
        accountController.setUserQuestionnaire(userQuestionnaire)

    /**
     * Only one kind of event exists; it is raised by onStateChanged on a transition out of a
     * signed-in state.
     */
    sealed class Event {
        data object UserWasSignedOut : Event()
    }

    /**
     * Marks an event as handled on the event flow; the collector calls this after acting on each
     * event.
     */
    fun consumeEvent(event: Event) {
        events.consumed(event)
    }
}
