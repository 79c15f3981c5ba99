/*
 * Builds the accounts panel's screen state from two inputs: a UserState changed by the user's
 * actions, and the repository's engine state. Most action handlers first mark the current
 * UserState as in flight, then launch a coroutine that calls the repository and replaces the
 * UserState with the outcome. combine then maps each pair of values to an AccountsViewModelState.
 * Some mapping branches write a new UserState back, which makes combine run again with the new
 * value. initialise() must be called to start auto sign in and to mirror the engine's
 * questionnaire into questionnaireModel. One-off events go out through actions and are
 * acknowledged with consumeAction.
 */
package com.dalvavel.concepts.accounts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.accounts.view.GeneralInfoBanner
import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel
import com.dalvavel.concepts.apple.AppleAuthInterface
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.core.Cloud.CloudAccountState
import com.dalvavel.concepts.core.Cloud.CloudNetworkState
import com.dalvavel.concepts.core.Cloud.CloudState
import com.dalvavel.concepts.core.Cloud.UserIdentifierType
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireActivity
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireApplication
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireUse
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.StringValidation
import com.dalvavel.concepts.utility.isOneOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A password is valid when it has at least 8 characters: "abcdefg" (7 characters) fails and
 * "abcdefgh" (8 characters) passes.
 */
internal fun String.isValidPassword(): Boolean = this.length >= 8

class AccountsViewModel(
    internal val repo: AccountRepository,
    val questionnaireModel: QuestionnaireModel = QuestionnaireModel()
)
    : ViewModel() {

    //the state driven by the user's actions in the accounts panel
    val userStateFlow = MutableStateFlow<UserState>(UserState.SignIn())
    /**
     * combine emits only after both flows have produced a value, then again whenever either one
     * changes. The result is a cold flow, so each collector of screenState runs its own combine
     * and its own screenState calls, including any userStateFlow updates those calls make.
     */
    private val screenStateFlow =
        combine(userStateFlow, repo.engineStateFlow) { userState, engineState ->
            screenState(engineState.properties, engineState.state, userState)
        }

    val screenState: Flow<AccountsViewModelState> = screenStateFlow
    /**
     * Holds one-off UI events, such as the Google accounts FAQ request that an AccountError link
     * adds. The screen reads them from actionsFlow and acknowledges them through consumeAction.
     */
    private val actions = MutableEventFlow<AccountsViewModelState.Action>()
    val actionsFlow: Flow<AccountsViewModelState.Action> = actions.flow

    /**
     * Consecutive equal results are dropped, so a change in engine state that maps to the same
     * connection state, such as SyncActive to SyncComplete on a confirmed account with the same
     * image URL, reaches collectors once.
     */
    val accountConnectionState: Flow<AccountConnectionState> =
        repo.engineStateFlow.map { accountConnectionState(it.state.accountState, it.properties) }.distinctUntilChanged()

    /**
     * A null questionnaireState or null applications gives an empty list, so collectors never
     * receive null.
     */
    val questionnaireCompletedApplications: Flow<List<UserQuestionnaireApplication?>> =
        repo.engineStateFlow.map { it.questionnaireState?.applications.orEmpty().toList() }.distinctUntilChanged()

    /**
     * Chooses the screen from the UserState first. Form-like states pass their fields to
     * mapFromAccountState, where the cloud account state decides the screen; transitional states
     * wait for the cloud state to settle and may replace userStateFlow as they do so.
     */
    private fun screenState(
        properties: CloudAccountProperties,
        state: CloudState,
        userState: UserState
    ): AccountsViewModelState {

        val accountState = state.accountState
        val accountSource = properties.authenticationMethod
        Timber.d("screenState: $userState, $accountState, $accountSource")

        return when (userState) {
            is UserState.SignedIn -> {
                // Signed in: the cloud account state decides the screen, and this state adds the
                // pending email change, error, notification and resend flag.
                mapFromAccountState(
                    state,
                    properties,
                    changingEmail = userState.changingEmail,
                    accountError = userState.accountError,
                    notificationMessage = userState.notificationMessage,
                    requestedConfirmationEmailResend = userState.requestedConfirmationEmailResend
                )
            }
            is UserState.SignIn -> {
                // Sign in form: the typed email and password, the error and the in-flight flag are
                // passed through so that a SignedOut account shows them in NotLoggedIn.
                mapFromAccountState(
                    state,
                    properties,
                    hasEmailAccount = userState.hasEmailAccount,
                    prepopulatedEmail = userState.email,
                    password = userState.password,
                    accountError = userState.accountError,
                    isReSigningIn = userState.resigningIn,
                    inFlight = userState.inFlight
                )
            }
            is UserState.InSocialSignIn -> {
                // A SignedOut account after a social sign in means no account was created. The
                // error text depends on signedInMethod: Google gives the Google message, and any
                // other value gives the Apple message.
                if (state.accountState == CloudAccountState.SignedOut) {
                    //no login account was created so get them to try again
                    AccountsViewModelState.NotLoggedIn(
                        accountError = AccountError(
                            stringRes = if (userState.signedInMethod == UserIdentifierType.Google)
                                R.string.error_google_signin_failed
                            else
                                R.string.error_apple_signin_failed,
                            isWarning = false
                        ),
                        allowInteraction = state.isOnline
                    )
                } else {
                    //the sign in is determined by properties.authenticationMethod
                    //the state might be lagging so wait until properties.authenticationMethod is set
                    //set state is SignedIn
                    when {
                        // The account state can move ahead of the properties, so the screen stays
                        // Initialising until authenticationMethod is set.
                        properties.authenticationMethod == UserIdentifierType.None -> {
                            //still waiting for state to be properly set
                            AccountsViewModelState.Initialising()
                        }
                        // Once sync is complete or waiting for confirmation, the social sign in is
                        // treated as finished: the UserState switches to SignedIn and LoggedIn is
                        // returned for this pass. SigningIn, SyncActive and LocalAccountProfile
                        // stay Initialising.
                        state.accountState.isOneOf(
                            listOf(
                                CloudAccountState.SyncComplete,
                                CloudAccountState.WaitingForConfirmation
                            )
                        ) -> {
                            // This update happens inside the combine transform, so combine runs
                            // again and the next screen comes from the SignedIn branch.
                            userStateFlow.update{
                                UserState.SignedIn()
                            }
                            AccountsViewModelState.LoggedIn(
                                userAccount = properties.toUserAccount(),
                                syncStatus = state.toSyncStatus(),
                                allowSignOut = repo.signOutAllowed(),
                                questionnaireCompleted = repo.questionnaireState().applications.isNotEmpty(),
                                isOnline = state.isOnline
                            )
                        }
                        else -> {
                            //still waiting for state to be finalised
                            AccountsViewModelState.Initialising()
                        }
                    }
                }
            }
            // Signing out shows Initialising until the cloud reports SignedOut. The UserState then
            // resets to an empty SignIn, which makes later passes go through the sign in form
            // branch.
            UserState.SigningOut -> {
                if (state.accountState == CloudAccountState.SignedOut) {
                    userStateFlow.update{
                        UserState.SignIn()
                    }
                    AccountsViewModelState.NotLoggedIn(
                        allowInteraction = state.isOnline
                    )
                } else {
                    AccountsViewModelState.Initialising()
                }
            }
            // After a Google account is attached, LoggedIn is shown whatever the account state is,
            // and the cloud account state is not checked.
            UserState.ConnectGoogle -> {
                AccountsViewModelState.LoggedIn(
                    userAccount = properties.toUserAccount(),
                    syncStatus = state.toSyncStatus(),
                    allowSignOut = repo.signOutAllowed(),
                    questionnaireCompleted = repo.questionnaireState().applications.isNotEmpty(),
                    isOnline = state.isOnline
                )
            }
            is UserState.ConnectSocialFailed -> {
                // Shows the connect or disconnect error on whichever screen the account state maps
                // to; all other mapping inputs keep their defaults.
                mapFromAccountState(state, properties, accountError = userState.accountError)
            }

            is UserState.DeletingAccount -> {
                // inFlight only has an effect for SignedOut, where it blocks interaction, and for
                // LocalAccountProfile, where it is passed to LoggedIn. The SyncActive and
                // SyncComplete branches call createLoggedIn without it.
                mapFromAccountState(
                    state,
                    properties,
                    inFlight = true
                )

            }
            is UserState.Questionnaire -> {
                // The confirm-email banner shows only while the account is unconfirmed and the
                // user has not hidden it; resendEmailQuestionnaireTapped is what hides it.
                AccountsViewModelState.QuestionnaireScreen(
                    questionnaireForm = userState.questionnaireForm,
                    showConfirmEmailBanner = !properties.accountConfirmed && !userState.hideEmailConfirmBanner,
                    inFlight = userState.inFlight
                )
            }
            is UserState.SignUp -> {

                // The sign up form ignores the cloud account state; only online status comes from
                // the engine.
                AccountsViewModelState.EnterAccountDetails(
                    userState.email,
                    userState.password,
                    userState.authParameters,
                    userState.name,
                    userState.newsletterSignUp,
                    isOnline = state.isOnline,
                    inFlight = userState.inFlight
                )
            }
            UserState.InGoogleSignIn -> mapCloudStateDuringGoogleSignIn(state, properties)
            UserState.InAppleSignIn -> mapCloudStateDuringAppleSignIn(state)
            UserState.ConnectApple -> AccountsViewModelState.AppleSignInConnect
        }
    }

    /**
     * Maps the cloud account state to a screen, using the supplied form or edit values. Each
     * parameter defaults to an empty or inactive value, so callers pass only what their UserState
     * holds.
     */
    private fun mapFromAccountState(
        state: CloudState,
        properties: CloudAccountProperties,
        hasEmailAccount: Boolean = false,
        prepopulatedEmail: String? = "",
        password: String? = null,
        accountError: AccountError? = null,
        isReSigningIn: Boolean = false,
        changingEmail: String? = null,
        requestedConfirmationEmailResend: Boolean = false,
        notificationMessage: NotificationMessage? = null,
        inFlight: Boolean = false
    ): AccountsViewModelState = when (state.accountState) {
        CloudAccountState.SigningIn -> {
            AccountsViewModelState.Initialising(properties.email, properties.name)
        }
        CloudAccountState.SignedOut -> {
            // Interaction needs both a network and no request in flight: online with inFlight true
            // gives allowInteraction false.
            AccountsViewModelState.NotLoggedIn(
                email = prepopulatedEmail.orEmpty(),
                password = password ?: "",
                hasEmailAccount = hasEmailAccount,
                accountError = accountError,
                allowInteraction = state.isOnline && !inFlight
            )
        }
        CloudAccountState.LocalAccountProfile -> {
            // While the user re-enters a password for an existing email, a local-only profile
            // shows Initialising instead of its LoggedIn screen.
            if (isReSigningIn) {
                AccountsViewModelState.Initialising(properties.email, properties.name)
            } else {
                // The sign in prompt appears on the local profile only when the network state is
                // Online.
                createLoggedIn(
                    properties,
                    changingEmail,
                    state,
                    notificationMessage,
                    requestedConfirmationEmailResend,
                    accountError,
                    showSignIn = state.networkState == CloudNetworkState.Online,
                    inFlight = inFlight
                )
            }
        }
        CloudAccountState.SyncActive -> {
            // During sync the LoggedIn screen waits for a non-blank name: a name of null, "" or "
            // " keeps the screen on Initialising.
            if (!properties.name.isNullOrBlank()) {
                createLoggedIn(
                    properties,
                    changingEmail,
                    state,
                    notificationMessage,
                    requestedConfirmationEmailResend,
                    accountError
                )
            } else {
                AccountsViewModelState.Initialising(
                    properties.email,
                    properties.name
                )
            }
        }
        CloudAccountState.SyncComplete,
        CloudAccountState.WaitingForConfirmation -> {
            createLoggedIn(
                properties,
                changingEmail,
                state,
                notificationMessage,
                requestedConfirmationEmailResend,
                accountError
            )
        }
    }

    /**
     * Assembles LoggedIn from the cloud properties and the repository's current sign-out and
     * questionnaire answers. A non-null changingEmail both sets the changingEmail flag and is
     * passed to toUserAccount.
     */
    private fun createLoggedIn(
        properties: CloudAccountProperties,
        changingEmail: String?,
        state: CloudState,
        notificationMessage: NotificationMessage?,
        requestedConfirmationEmailResend: Boolean,
        accountError: AccountError?,
        showSignIn: Boolean = false,
        inFlight: Boolean = false
    ) =
        AccountsViewModelState.LoggedIn(
            userAccount = properties.toUserAccount(changingEmail),
            syncStatus = state.toSyncStatus(),
            allowSignOut = repo.signOutAllowed(),
            isOnline = state.isOnline,
            changingEmail = changingEmail != null,
            questionnaireCompleted = repo.questionnaireState().applications.isNotEmpty(),
            errorMessage = accountError?.let {
                // The AccountError becomes a banner message: isWarning true gives Warning status
                // and false gives Error status.
                ErrorMessage(
                    it.stringRes,
                    if (it.isWarning) GeneralInfoBanner.Status.Warning else GeneralInfoBanner.Status.Error
                )
            },
            showSignIn = showSignIn,
            notificationMessage = notificationMessage,
            requestedConfirmationEmailResend = requestedConfirmationEmailResend,
            inFlight = inFlight
        )

    /**
     * Maps the cloud account state to the connection indicator. SyncActive and SyncComplete depend
     * on whether the account is confirmed, and a null profile image URL becomes "".
     */
    internal fun accountConnectionState(
        accountState: CloudAccountState,
        properties: CloudAccountProperties
    ) =
        when (accountState) {
            CloudAccountState.SigningIn -> AccountConnectionState.Connecting
            CloudAccountState.SignedOut -> AccountConnectionState.NotConnected
            CloudAccountState.LocalAccountProfile -> AccountConnectionState.NeedsResync
            CloudAccountState.SyncActive,
            CloudAccountState.SyncComplete -> if (!properties.accountConfirmed)
                AccountConnectionState.ConnectedNotConfirmed
            else
                AccountConnectionState.Connected(properties.profileImageURL ?: "")
            // Waiting for confirmation always counts as not confirmed, whatever the
            // accountConfirmed property says.
            CloudAccountState.WaitingForConfirmation -> AccountConnectionState.ConnectedNotConfirmed
        }

    /**
     * Starts two coroutines in viewModelScope, both tied to the ViewModel's lifetime. The second
     * collects questionnaire updates until the scope is cancelled. Each call to initialise starts
     * another auto sign in and another collector.
     */
    fun initialise() {
        with(CoroutineScopeExtensions) {
            viewModelScope.launchWithStackTrace {
                repo.autoSignIn()
            }
            viewModelScope.launchWithStackTrace {
                repo.questionnaireStateFlow.collect { questionnaire ->
                    questionnaireModel.fromEngineState(questionnaire)
                }
            }
        }
    }

    fun consumeAction(action: AccountsViewModelState.Action) {
        actions.consumed(action)
    }

    fun networkChanged(available: Boolean) {
        repo.networkChanged(available)
    }

    fun setQuestionnaireApplication(application: UserQuestionnaireApplication) {
        questionnaireModel.setApplication(application)
    }

    fun setQuestionnairePrimaryActivity(activity: UserQuestionnaireActivity) {
        questionnaireModel.setPrimaryActivity(activity)
    }

    fun setQuestionnairePrimaryUse(use: UserQuestionnaireUse) {
        questionnaireModel.setPrimaryUse(use)
    }

    /**
     * Runs in two steps. First the UserState is marked in flight at once: an existing SignIn keeps
     * its fields, and any other state is replaced by a SignIn holding the email. Then the account
     * lookup picks the next state.
     */
    fun emailSubmitted(email: String) {
        Timber.i("emailSubmitted")
        userStateFlow.update {
            if (it is UserState.SignIn) {
                it.copy(inFlight = true)
            } else {
                UserState.SignIn(email, inFlight = true)
            }
        }
        viewModelScope.launch {
            // if there is an account set the sign in page mode
            val userHasAccount = repo.doesUserHaveAccount(email)
            Timber.d("userHasAccount $userHasAccount")
            userStateFlow.update {
                when (userHasAccount) {
                    // Only a SignIn still showing when the lookup returns moves to re-signing in; a
                    // state the user has moved on to meanwhile, such as a social sign in, is kept.
                    ExistingAccountResult.Exists -> (it as? UserState.SignIn)?.copy(email = email, resigningIn = true, inFlight =  false) ?: it
                    // No account for this email leads to the sign up form with email/password auth
                    // and the newsletter box unchecked, whatever the current state is.
                    ExistingAccountResult.None -> UserState.SignUp(
                        email = email,
                        authParameters = AuthParameters.Concepts,
                        newsletterSignUp = false
                    )
                    // The email belongs to an Apple account, so a fresh SignIn shows the error;
                    // the typed email is dropped and inFlight is cleared.
                    ExistingAccountResult.AppleAccount -> {
                        UserState.SignIn(
                            accountError = AccountError(stringRes = R.string.account_error_account_exists_apple)
                        )
                    }
                    ExistingAccountResult.GoogleAccount -> {
                        UserState.SignIn(
                            accountError = AccountError(stringRes = R.string.account_error_account_exists_google)
                        )
                    }
                }
            }
        }
    }

    /**
     * A null result from repo.signIn means success. On success only inFlight is cleared, and the
     * cloud account state then moves the screen through the SignIn branch of mapFromAccountState.
     */
    fun emailAndPasswordSubmitted(email: String, password: String) {
        Timber.i("emailAndPasswordSubmitted")
        userStateFlow.update {
            (it as? UserState.SignIn)?.copy(inFlight = true) ?: it
        }
        viewModelScope.launch {
            val signInError = repo.signIn(email, password)
            userStateFlow.update {
                signInError?.let {
                    // Inside let, `it` is the error. In the elvis branch after it, `it` is the
                    // current UserState again, so a SignIn there only has inFlight cleared.
                    UserState.SignIn(email = email, accountError = it, resigningIn = true)
                } ?: (it as? UserState.SignIn)?.copy(inFlight = false) ?: it
            }
        }
    }

    /**
     * Completes an Apple sign in from the web view's credentials. The repository result replaces
     * the UserState outright, with no check of the current state.
     */
    fun appleWebViewResponse(auth: AppleAuthInterface.Credentials) {
        viewModelScope.launch {
            userStateFlow.update {
                mapAppleSignInResult(repo.appleAuthComplete(auth))
            }
        }
    }

    /**
     * Completes connecting Apple to an account that is already signed in. Every outcome maps to a
     * SignedIn state.
     */
    fun appleLoggedInConnect(auth: AppleAuthInterface.Credentials) {
        viewModelScope.launch {
            userStateFlow.update {
                mapAppleSignInConnectResult(repo.appleAuthConnectComplete(auth))
            }
        }
    }

    /**
     * The screen then shows AppleSignIn for as long as the account stays SignedOut; the
     * credentials come back through appleWebViewResponse.
     */
    fun signInWithAppleTapped() {
        userStateFlow.update {
            UserState.InAppleSignIn
        }
    }

    /**
     * The UserState is set before the coroutine starts, so the Google sign in mapping applies from
     * the next screen state onward.
     */
    fun signInWithGoogleTapped() {
        Timber.i("signInWithGoogleTapped")
        userStateFlow.update {
            UserState.InGoogleSignIn
        }

        viewModelScope.launch {
            signInWithGoogle()
        }
    }

   /**
    * A true result means the Google account was attached, and LoggedIn is shown. A false result is
    * treated as a cancel: the repository is told, and the panel returns to the sign in form.
    */
   internal suspend fun attachGoogleAccount() {
        if(repo.attachGoogleAccount()) {
            userStateFlow.update {
                UserState.ConnectGoogle
            }
        } else {
            repo.googleSignInCancelled()
            userStateFlow.update {
                UserState.SignIn()
            }
        }
   }

    /**
     * A null result means the Google flow was cancelled, so the repository is told and the sign in
     * form is reset.
     */
    private suspend fun signInWithGoogle() {
        val result = repo.signInWithGoogle()
        Timber.i("signInWithGoogle: $result")
        result?.let {
            userStateFlow.update { _ -> mapGoogleSignInResult(it) }
        } ?: kotlin.run {
            repo.googleSignInCancelled()
            userStateFlow.update {
                UserState.SignIn()
            }
        }
    }

    /**
     * Maps each Google outcome to the next UserState. Accounts that exist under another provider
     * go back to the sign in form with a message naming that provider.
     */
    private fun mapGoogleSignInResult(signInResult: GoogleSignInResult): UserState {
        return when(signInResult) {
            is GoogleSignInResult.SignedInExisting -> {
                // An existing account waits in InSocialSignIn until screenState sees the cloud
                // account state settle.
                UserState.InSocialSignIn(UserIdentifierType.Google)
            }

            is GoogleSignInResult.SignedInNew -> {
                // A first-time Google user goes to the sign up form, prefilled with Google's name
                // and email and carrying the token as auth.
                UserState.SignUp(
                    name = signInResult.displayName,
                    email = signInResult.email,
                    authParameters = AuthParameters.Google(signInResult.token))
            }

            is GoogleSignInResult.UseConceptsLogIn -> {
                UserState.SignIn(
                    accountError = AccountError(
                        R.string.account_error_account_exists_concepts)
                    )
            }

            is GoogleSignInResult.UseAppleLogIn -> {
                UserState.SignIn(
                    accountError = AccountError(
                        R.string.account_error_account_exists_apple)
                )
            }

            is GoogleSignInResult.SignInFailedNoAccounts -> {
                // The link in this error adds an action for the screen to open the Google accounts
                // FAQ.
                UserState.SignIn(
                    accountError = AccountError(
                        R.string.error_google_signin_failed_no_google_accounts,
                        linkText = R.string.error_google_signin_failed_no_google_accounts_link,
                        linkAction = { actions.add(AccountsViewModelState.Action.OpenGoogleAccountsSettingFaq) }
                    )
                )
            }

            is GoogleSignInResult.SignInFailed -> {
                // The error is chosen in order: errorStringCode if present, otherwise the generic
                // Google failure text with errorCode as the specific code, otherwise the
                // unknown-error text. For example, with both fields null the result is
                // account_unknown_error.
                UserState.SignIn(
                    accountError = signInResult.errorStringCode?.let { AccountError(it, isWarning = false) }
                        ?: signInResult.errorCode?.let {
                            AccountError(
                                R.string.account_signin_failed_google,
                                specificCode = signInResult.errorCode,
                                isWarning = false
                            )
                        } ?: AccountError(
                            R.string.account_unknown_error,
                            isWarning = false
                        ),
                )
            }
        }
    }

    /**
     * Connecting switches to ConnectApple, which shows the Apple connect screen. When
     * disconnecting, a non-null result is an error and moves to ConnectSocialFailed; a null result
     * leaves the UserState unchanged.
     */
    fun appleConnectDisconnectTapped(connect: Boolean) {
        viewModelScope.launch {
            if (connect) {
                userStateFlow.update { UserState.ConnectApple }
            } else {
                repo.disconnectAccountFromApple()?.let { error ->
                    userStateFlow.update { UserState.ConnectSocialFailed(error) }
                }
            }
        }
    }

    fun googleConnectDisconnectTapped(connect: Boolean) {
        Timber.i("googleConnectDisconnectTapped")
        viewModelScope.launch {
            if (connect) {
                attachGoogleAccount()
            } else {
                repo.disconnectAccountFromGoogle()?.let { error ->
                    userStateFlow.update { UserState.ConnectSocialFailed(error) }
                }
            }
        }
    }

    /**
     * SignedInNew opens the sign up form with Apple's auth, email and name and an empty password.
     * The other outcomes return to a SignIn, with an error where one applies.
     */
    private fun mapAppleSignInResult(signInResult: AppleSignInResult): UserState {
        Timber.d("mapAppleSignInResult: $signInResult")
        return when (signInResult) {
            is AppleSignInResult.SignInCancelled -> UserState.SignIn()
            is AppleSignInResult.SignInFailed -> {
                Timber.d("sign in failed")
                UserState.SignIn(accountError = signInResult.accountError)
            }

            is AppleSignInResult.SignedInExisting -> {
                UserState.InSocialSignIn(UserIdentifierType.Apple)
            }

            is AppleSignInResult.SignedInNew -> {
                UserState.SignUp(
                    email = signInResult.email,
                    password = "",
                    name = signInResult.name,
                    authParameters = signInResult.auth,
                    newsletterSignUp = false
                )
            }

            is AppleSignInResult.UseConceptsLogIn -> {
                UserState.SignIn(
                    accountError = AccountError(
                        R.string.account_error_account_exists_concepts
                    )
                )
            }

            AppleSignInResult.SignUpAborted -> {
                Timber.i("sign up aborted detected")
                UserState.SignIn(
                    accountError = AccountError(
                        R.string.error_apple_signin_failed_aborted,
                        isWarning = false
                    )
                )
            }
        }
    }

    /**
     * Each outcome keeps the user signed in: a failure shows its error, an existing account shows
     * a connected notice, and an abort clears everything.
     */
    private fun mapAppleSignInConnectResult(signInResult: AppleSignInConnectResult): UserState {
        return when (signInResult) {
            is AppleSignInConnectResult.SignInFailed -> UserState.SignedIn(
                accountError = signInResult.accountError
            )
            AppleSignInConnectResult.SignedInExisting -> {
                UserState.SignedIn(
                    notificationMessage = NotificationMessage(
                        R.string.apple_was_connected,
                        GeneralInfoBanner.Status.Information)
                )
            }
            is AppleSignInConnectResult.SignUpAborted -> UserState.SignedIn()
        }
    }

    fun signOutConfirmed() {
        viewModelScope.launch {
            signOut()
        }
    }

    /**
     * SigningOut is set before the repository is asked to sign out, so the screen shows
     * Initialising until the cloud reports SignedOut.
     */
    internal suspend fun signOut() {
        userStateFlow.update {
            UserState.SigningOut
        }
        repo.signOut()
    }

    /**
     * The UserState is cleared to SignedIn at once. If changeName returns an error, SignedIn is
     * set again carrying that error.
     */
    @Suppress("unused")
    fun nameChanged(newName: String) {
        userStateFlow.update {
            UserState.SignedIn()
        }
        viewModelScope.launch {
            repo.changeName(newName)?.let { error ->
                userStateFlow.update { UserState.SignedIn(accountError = error) }
            }
        }
    }

    /**
     * A valid address stores changingEmail, which createLoggedIn turns into the changingEmail flag
     * and passes to toUserAccount. An invalid address shows an error and leaves the email
     * unchanged.
     */
    @Suppress("unused")
    fun emailChanged(newEmail: String) {
        when {
            StringValidation.validEmail(newEmail) -> {
                userStateFlow.update { currentState ->
                    UserState.SignedIn(changingEmail = newEmail)
                }
            }
            else -> {
                userStateFlow.update {
                    UserState.SignedIn(accountError =
                    AccountError(R.string.account_error_email_not_valid, isWarning = false))
                }
            }
        }
    }

    /**
     * A null email is treated as a cancel. Otherwise the repository is asked to change the email,
     * and only a returned error changes the UserState again.
     */
    @Suppress("unused")
    fun emailChangeConfirmed(newEmail: String?) {
        userStateFlow.update {
            UserState.SignedIn(changingEmail = null)
        }
        newEmail?.let { email ->
            viewModelScope.launch {
                repo.changeEmail(email)?.let { error ->
                    userStateFlow.update { UserState.SignedIn(accountError = error) }
                }
            }
        } ?: emailChangeCancelled()
    }

    private fun emailChangeCancelled() {
        userStateFlow.update {
            UserState.SignedIn(changingEmail = null)
        }
    }

    @Suppress("unused")
    fun getNewsletterTapped(checked: Boolean) {
        userStateFlow.update { UserState.SignedIn() }
        viewModelScope.launch {
            repo.toggleNewsletter(checked)
        }
    }

    /**
     * Marks a SignUp as in flight; other states are left as they are. The signUp call then decides
     * the next state.
     */
    @Suppress("unused")
    fun signUpTapped(
        authParameters: AuthParameters,
        email: String? = null,
        name: String? = null,
        password: String?,
        newsletterSignUp: Boolean
    ) {
        userStateFlow.update { (it as? UserState.SignUp)?.copy(inFlight = true) ?: it }
        viewModelScope.launch {
            // A failure drops back to SignIn carrying the error; success moves on to the
            // questionnaire (SignUp.kt).
            signUp(authParameters, email, name, password, newsletterSignUp)
        }
    }

    /**
     * Sets requestedConfirmationEmailResend once resendConfirmationEmail returns; the result of
     * the call is not read.
     */
    @Suppress("unused")
    fun resendEmailSignedInTapped() {
        Timber.i("resendEmailSignedInTapped")
        viewModelScope.launch {
            repo.resendConfirmationEmail()
            userStateFlow.update{ UserState.SignedIn(requestedConfirmationEmailResend = true) }
        }
    }

    /**
     * Hides the confirm-email banner on the questionnaire once the resend call returns. Any
     * UserState other than Questionnaire is left as it is.
     */
    @Suppress("unused")
    fun resendEmailQuestionnaireTapped() {
        Timber.i("resendEmailQuestionnaireTapped")
        viewModelScope.launch {
            repo.resendConfirmationEmail()
            userStateFlow.update { (it as? UserState.Questionnaire)?.copy(hideEmailConfirmBanner = true) ?: it }
        }
    }

    /**
     * A true result shows a success notice and false shows an error; either way the UserState is
     * replaced with SignedIn.
     */
    @Suppress("unused")
    fun changePasswordSubmitted(oldPassword: String, newPassword: String) {
        viewModelScope.launch {
            val passwordChanged = repo.changePassword(oldPassword, newPassword)
            userStateFlow.update {
                if (passwordChanged) {
                    UserState.SignedIn(
                        notificationMessage = NotificationMessage(
                            R.string.account_password_changed,
                            GeneralInfoBanner.Status.Success
                        )
                    )
                } else {
                    UserState.SignedIn(
                        accountError = AccountError(
                            R.string.account_error_password_change,
                            isWarning = false
                        )
                    )
                }
            }
        }
    }

    /**
     * Uses an empty current password, so adding a password goes through the same repository call
     * as changing one.
     */
    fun addPasswordSubmitted(newPassword: String) {
        changePasswordSubmitted("", newPassword)//send with no current password
    }

    /**
     * Each form edit below applies only while its matching form state is current; any other state
     * is returned unchanged.
     */
    @Suppress("unused")
    fun signUpEmailChanged(newEmail: String) {
        userStateFlow.update {
            (it as? UserState.SignUp)?.copy(email = newEmail) ?: it
        }
    }
    @Suppress("unused")
    fun signUpNameChanged(newName: String) {
        userStateFlow.update {
            (it as? UserState.SignUp)?.copy(name = newName) ?: it
        }
    }
    @Suppress("unused")
    fun signUpPasswordChanged(newPassword: String) {
        userStateFlow.update {
            (it as? UserState.SignUp)?.copy(password = newPassword) ?: it
        }
    }
    /**
     * Typing a password also clears any shown error.
     */
    @Suppress("unused")
    fun signInPasswordChanged(newPassword: String) {
        userStateFlow.update {
            (it as? UserState.SignIn)?.copy(password = newPassword, accountError = null) ?: it
        }
    }
    /**
     * resigningIn stays true only while the email is unchanged on a form whose email already has
     * an account. For example, SignIn(email = "a@x", hasEmailAccount = true) edited to "a@x" stays
     * true, and edited to "b@x" becomes false.
     */
    @Suppress("unused")
    fun signInEmailChanged(email: String, fieldFocused:Boolean) {
        userStateFlow.update {
            it.let { currentState ->
                when (currentState) {
                    is UserState.SignIn -> {
                        currentState.copy(
                            email = email,
                            accountError = null,
                            resigningIn = currentState.hasEmailAccount && email == currentState.email)
                    }
                    is UserState.InGoogleSignIn,
                    is UserState.InAppleSignIn,
                    is UserState.ConnectSocialFailed,
                    is UserState.InSocialSignIn ->
                        if(fieldFocused) {
                            // Focusing the email field during a social flow abandons that flow for
                            // a fresh SignIn holding the typed email.
                            UserState.SignIn(
                                email = email)
                        } else {
                            currentState
                        }

                    else -> currentState
                }
            }
        }
    }

    /**
     * A sent email is shown as a warning-style AccountError with the check-email message. A
     * failure shows an error-style message. Both replace the UserState with a fresh SignIn.
     */
    @Suppress("unused")
    fun forgotPasswordTapped(email: String) {
        Timber.i("forgotPasswordTapped")
        viewModelScope.launch {
            val emailSent = repo.forgotPassword(email)
            userStateFlow.update {
                if(emailSent) {
                    UserState.SignIn(
                        accountError = AccountError(
                            R.string.account_check_email,
                            isWarning = true
                        )
                    )
                }
                else {
                    UserState.SignIn(
                        accountError = AccountError(
                            R.string.error_requesting_account_forgot_password,
                            isWarning = false
                        )
                    )
                }
            }
        }
    }

    @Suppress("unused")
    fun signUpNewsletterChecked(checked: Boolean) {
        Timber.i("signUpNewsletterChecked: $checked")
        userStateFlow.update { (it as? UserState.SignUp)?.copy(newsletterSignUp = checked) ?: it }
    }

    /**
     * Resets only a SignIn form to empty fields; other states survive leaving the panel. Interests
     * are saved on every exit.
     */
    fun panelExited() {
        //reset the sign in screen
        userStateFlow.update{
            if (it is UserState.SignIn) UserState.SignIn() else it
        }
        repo.saveInterests()
    }

    /**
     * DeletingAccount makes the screen show in flight. Afterwards the UserState returns to SignIn,
     * with the repository's result, which may be null, as the error.
     */
    @Suppress("unused")
    fun deleteAccount() {
        Timber.i("deleteAccount")
        viewModelScope.launch {
            userStateFlow.update {
                UserState.DeletingAccount
            }
            val result = repo.deleteAccount()
            Timber.e("deleteAccount error $result")
            userStateFlow.update {
                UserState.SignIn(accountError = result)
            }
        }
    }

    fun cancelSignIn() {
        // pop back to the sign in page
        userStateFlow.update{
            UserState.SignIn()
        }
    }

    fun cancelAppleSignInConnect() {
        cancelSignIn()
    }

    fun shutdown() {
        cancelSignIn()
    }

    /**
     * Reads the engine questionnaire once, resets the local model from it, and opens the
     * questionnaire screen with the same value. This happens inside the update lambda.
     */
    fun openQuestionnaireScreen() {
        userStateFlow.update {
            // reset the questionnaire model from the engine state
            val initialStateEngine = repo.questionnaireState()
            questionnaireModel.fromEngineState(initialStateEngine)
            UserState.Questionnaire(initialStateEngine)
        }
    }

    /**
     * A complete questionnaire is submitted with failures ignored. An incomplete one is dropped:
     * the sign in form is restored and the repository is told that the state changed.
     */
    fun closeQuestionnaireScreen() {
        if (questionnaireModel.isComplete()) {
            submitQuestionnaire(questionnaireModel.createUserQuestionnaire(), ignoreFailure = true)
        } else {
            userStateFlow.update{
                UserState.SignIn()
            }
            repo.onStateChanged()
        }
    }

    /**
     * Nothing happens when the questionnaire is incomplete.
     */
    fun submitQuestionnaireTapped() {
        questionnaireModel.run {
            if (this.isComplete()) {
                submitQuestionnaire(createUserQuestionnaire())
            }
        }
    }
    /**
     * Marks the questionnaire in flight, then always returns to SignIn. A null result means
     * success. A failure shows an error with the code only when ignoreFailure is false, so closing
     * the screen never shows one.
     */
    private fun submitQuestionnaire(userQuestionnaire: UserQuestionnaire, ignoreFailure: Boolean = false) {
        viewModelScope.launch {
            // spinny until complete, then return to sign in screen
            userStateFlow.update {
                (it as? UserState.Questionnaire)?.copy(inFlight = true) ?: it
            }
            val result = repo.submitQuestionnaire(userQuestionnaire)
            userStateFlow.update{
                when (result) {
                    null -> UserState.SignIn()
                    else -> {
                        if (ignoreFailure) UserState.SignIn()
                        else UserState.SignIn(
                            accountError = AccountError(
                                stringRes = R.string.account_error_failed_to_submit_questionnaire,
                                specificCode = result.code.value
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * While the Google flow runs: SigningIn shows Initialising and any signed-in state shows
     * LoggedIn. The sign in prompt appears only for a LocalAccountProfile that is online.
     * SignedOut shows NotLoggedIn with interaction disabled.
     */
    private fun mapCloudStateDuringGoogleSignIn(cloudState: CloudState, properties: CloudAccountProperties): AccountsViewModelState {
        val accountState = cloudState.accountState
        val accountsViewModelState = when (accountState) {
            CloudAccountState.SigningIn ->
                AccountsViewModelState.Initialising(properties.email, properties.name)
            CloudAccountState.WaitingForConfirmation,
            CloudAccountState.SyncComplete,
            CloudAccountState.SyncActive,
            CloudAccountState.LocalAccountProfile ->
                AccountsViewModelState.LoggedIn(
                    userAccount = properties.toUserAccount(),
                    syncStatus = cloudState.toSyncStatus(hasSignedIn = properties.authenticationMethod != UserIdentifierType.None),
                    allowSignOut = repo.signOutAllowed(),
                    showSignIn = accountState == CloudAccountState.LocalAccountProfile && cloudState.networkState == CloudNetworkState.Online,
                    questionnaireCompleted = repo.questionnaireState().applications.isNotEmpty(),
                    isOnline = cloudState.isOnline
                )
            CloudAccountState.SignedOut ->
                AccountsViewModelState.NotLoggedIn(email = "", allowInteraction = false)
        }
        Timber.d("mapCloudStateDuringGoogleSignIn $accountState -> $accountsViewModelState")
        return accountsViewModelState
    }

    /**
     * While the Apple flow runs: SignedOut shows the Apple sign in screen. A settled account
     * switches the UserState to SignedIn and shows Initialising for this pass, and the next pass
     * comes from the SignedIn branch.
     */
    private fun mapCloudStateDuringAppleSignIn(cloudState: CloudState): AccountsViewModelState {
        val accountState = cloudState.accountState
        val appleSignInState = when (accountState) {
            CloudAccountState.SigningIn,
            CloudAccountState.SyncActive -> AccountsViewModelState.Initialising()
            CloudAccountState.WaitingForConfirmation,
            CloudAccountState.SyncComplete,
            CloudAccountState.LocalAccountProfile -> {
                userStateFlow.update{
                    UserState.SignedIn()
                }
                AccountsViewModelState.Initialising()
            }
            CloudAccountState.SignedOut -> {
                AccountsViewModelState.AppleSignIn
            }
        }
        Timber.d("mapCloudStateDuringAppleSignIn $accountState -> $appleSignInState")
        return appleSignInState
    }

    // go to create account/ go to sign in
    fun goToSignInScreen() {
        // Keeps an existing SignIn's fields and only sets hasEmailAccount; any other state is
        // replaced by a new SignIn.
        userStateFlow.update {
            (it as? UserState.SignIn)?.copy(hasEmailAccount = true) ?: UserState.SignIn(hasEmailAccount = true)
        }
    }
}
