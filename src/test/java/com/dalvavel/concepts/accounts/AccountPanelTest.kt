/*
 * Exercises the account panel's view model step by step. It calls a view model method, then reads
 * the resulting screen state. The engine is signed out and its account server refuses every
 * request, so each submission should end back in NotLoggedIn with the matching error string. The
 * Apple test also routes a web page's result through AppleSignInView into the same view model.
 */
package com.dalvavel.concepts.accounts

import android.webkit.WebView
import android.widget.FrameLayout
import com.dalvavel.concepts.R
import com.dalvavel.concepts.accounts.apple.view.AppleSignInView
import com.dalvavel.concepts.apple.AppleAuthInterface
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireApplication
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireUse
import com.dalvavel.concepts.prefs.InMemoryUserValueStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The account panel (AccountsViewModel and the Apple sign-in page) over the signed-out engine stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountPanelTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * JUnit makes a new instance of this class for each test, so each test gets its own view model
     * over its own empty store. It is created lazily, on the first state() or call.
     */
    private val viewModel by lazy { accountsViewModel(app, InMemoryUserValueStore()) }

    /**
     * Idles the main looper so work posted by the last call has run, then blocks for the first
     * value screenState emits. It would block indefinitely if the flow never emitted.
     */
    private fun state() = runBlocking {
        shadowOf(app.mainLooper).idle()
        viewModel.screenState.first()
    }

    @Test
    fun signInFormRefusesMalformedEmailAndHandsValidInputToTheServer() {
        assertTrue(state() is AccountsViewModelState.NotLoggedIn)

        viewModel.signInEmailChanged("ann@example", fieldFocused = true)
        assertFalse((state() as AccountsViewModelState.NotLoggedIn).validUsername)
        viewModel.signInEmailChanged("", fieldFocused = true)
        assertFalse((state() as AccountsViewModelState.NotLoggedIn).validUsername)
        viewModel.signInEmailChanged("ann@example.com", fieldFocused = true)
        assertTrue((state() as AccountsViewModelState.NotLoggedIn).validUsername)

        // A well-formed submission reaches the server. The refusal keeps the typed email and
        // reports no_network_connection.
        viewModel.emailAndPasswordSubmitted("ann@example.com", "password1")
        val refused = state() as AccountsViewModelState.NotLoggedIn
        assertEquals("ann@example.com", refused.email)
        assertEquals(R.string.no_network_connection, refused.accountError?.stringRes)
    }

    @Test
    fun unknownEmailLeadsToSignUpWhichNeedsNameAndPassword() {
        // The lookup fails on the stand-in, which the repository reports as "no account": sign up.
        viewModel.emailSubmitted("new@example.com")
        val signUp = state() as AccountsViewModelState.EnterAccountDetails
        assertEquals("new@example.com", signUp.email)
        // With only the email known, the sign-up form is not yet valid.
        assertFalse(signUp.validInput)

        // An email account needs a name and a password.
        viewModel.signUpNameChanged("Ann")
        // A name alone is not enough; the password completes the input.
        assertFalse((state() as AccountsViewModelState.EnterAccountDetails).validInput)
        viewModel.signUpPasswordChanged("password1")
        assertTrue((state() as AccountsViewModelState.EnterAccountDetails).validInput)

        // The server refuses the sign-up, and the panel goes back to NotLoggedIn with the network
        // error.
        viewModel.signUpTapped(AuthParameters.Concepts, "new@example.com", "Ann", "password1", newsletterSignUp = false)
        val refused = state() as AccountsViewModelState.NotLoggedIn
        assertEquals(R.string.no_network_connection, refused.accountError?.stringRes)
    }

    @Test
    fun forgotPasswordShowsTheServerRefusal() {
        viewModel.forgotPasswordTapped("ann@example.com")
        val refused = state() as AccountsViewModelState.NotLoggedIn
        // A refused reset has its own error string, not the network one.
        assertEquals(R.string.error_requesting_account_forgot_password, refused.accountError?.stringRes)
    }

    @Test
    fun googleSignInWithoutGoogleAccountReturnsToSignIn() {
        viewModel.signInWithGoogleTapped()
        val signedOut = state() as AccountsViewModelState.NotLoggedIn
        // With no Google account, the panel returns to sign-in without showing an error.
        assertEquals(null, signedOut.accountError)
    }

    @Test
    fun appleWebViewCredentialsReachTheViewModel() {
        viewModel.signInWithAppleTapped()
        // AppleSignIn is compared by equality, with no payload.
        assertEquals(AccountsViewModelState.AppleSignIn, state())

        val redirect = "https://app.example/t/auth/apple/webview_redirect"
        val view = AppleSignInView(app)
        // The start address, the redirect address, a cancel callback and a result callback that
        // passes the page's response to the view model.
        view.setup("https://app.example/t/auth/apple/webview_start", redirect, { viewModel.cancelSignIn() }) {
            viewModel.appleWebViewResponse(it)
        }
        // The WebView is the container's first child.
        val webView = view.findViewById<FrameLayout>(com.dalvavel.concepts.accounts.R.id.webViewContainer)!!.getChildAt(0) as WebView
        // The shadow exposes the JavaScript interfaces and client the view registered.
        val page = shadowOf(webView)
        // The page reports through the "appleCredentials" interface; here the user turned Apple down.
        (page.getJavascriptInterface("appleCredentials") as AppleAuthInterface).error("user_cancelled_authorize")
        // Fires the client's page-finished event on the redirect address, as the web view would
        // when Apple redirects back.
        page.webViewClient.onPageFinished(webView, "$redirect?state=1")

        val failed = state() as AccountsViewModelState.NotLoggedIn
        // A cancelled authorization ends as a failed Apple sign-in.
        assertEquals(R.string.error_apple_signin_failed, failed.accountError?.stringRes)
    }

    @Test
    fun questionnaireIsCompleteOnceAnsweredAndSubmittingReturnsToThePanel() {
        viewModel.openQuestionnaireScreen()
        assertTrue(state() is AccountsViewModelState.QuestionnaireScreen)

        viewModel.setQuestionnaireApplication(UserQuestionnaireApplication.entries.first())
        // With only the application chosen, the questionnaire is incomplete; adding the primary
        // use completes it.
        assertFalse(viewModel.questionnaireModel.isComplete())
        viewModel.setQuestionnairePrimaryUse(UserQuestionnaireUse.Illustration)
        assertTrue(viewModel.questionnaireModel.isComplete())

        // The stand-in server refuses the answers, sent once; the panel returns to sign in and says so.
        viewModel.submitQuestionnaireTapped()
        assertEquals(R.string.account_error_failed_to_submit_questionnaire, (state() as AccountsViewModelState.NotLoggedIn).accountError?.stringRes)
    }
}
