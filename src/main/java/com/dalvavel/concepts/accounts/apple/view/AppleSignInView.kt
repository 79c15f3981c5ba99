/*
 * Hosts a sign-in web page in a WebView and hands back credentials once a finished page's address
 * begins with the redirect URL. setup builds a new WebView and gives it an AppleLoginWebView
 * client. The client keeps the view hidden until its first page finishes and then fades it in. On
 * a redirect page it reads the values gathered through the JavaScript object named
 * "appleCredentials" and passes them to the caller.
 */
package com.dalvavel.concepts.accounts.apple.view

import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.dalvavel.concepts.accounts.databinding.AccountAppleSignInViewBinding
import com.dalvavel.concepts.apple.AppleAuthInterface
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.extensions.fade
import timber.log.Timber

class AppleSignInView @JvmOverloads constructor(context: Context) :
    FrameLayout(context),
    Tintable {

    private val binding: AccountAppleSignInViewBinding =
        AccountAppleSignInViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Each call replaces any earlier WebView in the container, so calling setup again starts a new
     * session. redirectUrl and both callbacks are set before loadUrl, so the client never reads an
     * uninitialised redirectUrl.
     */
    fun setup(
        signInUrl: String,
        redirectUrl: String,
        backButtonListener: () -> Unit,
        logInCallback: ((AppleAuthInterface.Credentials) -> Unit)?
    ) {
        val webView = WebView(context)
        webView.isVerticalFadingEdgeEnabled = true
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false

        //Apple Webview Client and configuration
        val loginWebView = AppleLoginWebView(
            pageLoaded = {
                webView.fade(1f)
            }
        )
        webView.webViewClient = loginWebView
        webView.settings.javaScriptEnabled = true
        // This is registered before the first loadUrl because Android exposes an injected object
        // only to pages loaded after the call.
        webView.addJavascriptInterface(
            loginWebView.appleAuthInterface,
            "appleCredentials"
        )
        binding.backBtn.setOnClickListener {
            backButtonListener()
        }

        // The view stays invisible until the client's pageLoaded callback fades it in after the
        // first finished page.
        webView.alpha = 0f
        loginWebView.redirectUrl = redirectUrl
        // The WebView is pointed at about:blank before the caller's callback runs; if the caller
        // passed null, the page is still blanked.
        loginWebView.logInCallback = {
            webView.loadUrl("about:blank")
            logInCallback?.invoke(it)
        }

        binding.webViewContainer.removeAllViews()
        binding.webViewContainer.addView(
            webView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )

        //Load the sign-in page
        webView.loadUrl(signInUrl)
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        // Nothing to tint
    }

    /**
     * pageLoaded is cleared after its first call, so the fade runs once per client even though
     * onPageFinished fires for every page.
     */
    class AppleLoginWebView(private var pageLoaded: (() -> Unit)?) : WebViewClient() {

        var logInCallback: ((AppleAuthInterface.Credentials) -> Unit)? = null
        lateinit var redirectUrl: String
        val appleAuthInterface = AppleAuthInterface()

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString()
            Timber.d("shouldOverrideUrlLoading: [$url]")
            // Returning true stops the WebView from loading any URL that begins with redirectUrl.
            // Every other URL loads normally, and a null request or URL gives false.
            return url?.startsWith(redirectUrl) == true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            Timber.d("onPageFinished: $url")
            pageLoaded?.invoke()
            pageLoaded = null
            // This fires for every finished page whose URL starts with redirectUrl, so the
            // callback runs again each time such a page finishes.
            if (url.startsWith(redirectUrl)) {
                logInCallback?.invoke(appleAuthInterface.getValues())
            }
        }
    }
}
