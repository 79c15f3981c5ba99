/*
 * Shows web pages inside an overlay, with a toolbar for back, forward, reload, share and opening
 * the page in an external browser. On its first call, openUrl inflates the web view from a view
 * stub; each call adds query parameters that ask the page to hide its header and footer and marks
 * the page as loading. The WebViewClient then switches a loading state flow as pages start and
 * finish. While the overlay is attached, it combines that loading state with connectivity and
 * redraws the spinner, the offline banner and the enabled toolbar buttons from the pair. Close,
 * share and external-browser requests go out as events that the host collects and acknowledges
 * through eventConsumed.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.borderColor
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.databinding.InAppBrowserOverlayContentBinding
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.openYouTube
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.openLink
import com.dalvavel.concepts.view.tintOverlay
import com.dalvavel.concepts.view.tintRippleBackgroundBorderless
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.setTintColorWithEnabled
import com.dalvavel.concepts.view.extensions.visible

import dagger.hilt.android.AndroidEntryPoint

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Keeps any existing query parameters and adds both flags set to true; for example, a URL whose
 * query is x=1 ends up with ?x=1&hide_footer=true&hide_header=true.
 */
internal fun String.appendHideHeaderAndFooter(): String {
  return Uri.parse(this)
      .buildUpon()
      .appendQueryParameter("hide_footer", "true")
      .appendQueryParameter("hide_header", "true")
      .build()
      .toString()
}

@AndroidEntryPoint
class InAppBrowserOverlay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Hilt_InAppBrowserOverlay(context, attrs, defStyleAttr, Overlay.InAppBrowser), Tintable, View.OnClickListener {

    @Inject
    lateinit var colorStates: ColorStates

    @Inject
    lateinit var conceptsLinks: ConceptsLinks

    @Inject
    lateinit var connectivity: Connectivity

    /**
     * Stays null until openUrl inflates the stub, which is why every use goes through a null-safe
     * call.
     */
    private var webView: WebView? = null
    private val binding = InAppBrowserOverlayContentBinding.inflate(LayoutInflater.from(context), this, true)

    private val _events = MutableEventFlow<Event>()
    val events: Flow<Event> = _events.flow

    /**
     * Null means no load has been requested yet; because filterNotNull drops it, the loading UI is
     * not touched until the first load starts.
     */
    private val _loading = MutableStateFlow<Boolean?>(null)

    init {
        binding.closeBtn.setOnClickListener {
            _events.add(Event.Closed)
        }

        binding.navBack.setOnClickListener(this)
        binding.navForward.setOnClickListener(this)
        binding.reload.setOnClickListener(this)
        binding.home.setOnClickListener(this)
        binding.share.setOnClickListener(this)
    }

    /**
     * Holds the URL exactly as passed to openUrl, without the added parameters; home and share
     * send this URL, not whatever page the user has since navigated to.
     */
    private var rawUrl = ""

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The collector waits for the first non-null loading value. distinctUntilChanged then
        // skips repeated pairs, so showLoading runs only when loading or connectivity actually
        // changes.
        viewScope.launch {
            combine(
                _loading.filterNotNull(),
                connectivity.connectionAvailability.map { it.available }) { loading, connectionAvailable ->
                loading to connectionAvailable
            }.distinctUntilChanged().collect { (loading, connectionAvailable) ->
                showLoading(loading, connectionAvailable)
            }
        }
    }

    override val closeButton: View get() = binding.closeBtn
    override val topBar: View get() = binding.heading

    private val webViewClient = object : WebViewClient() {
        // Because contains("http") matches both http and https, those pages load in place. Any
        // other scheme returns true so the web view does not load it.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            // http(s) pages stay in the web view, other schemes are handed to the system
            return when {
                request.url.scheme?.contains("http") != true -> {
                    // An intent URL whose host contains youtube.com is sent to openYouTube instead
                    // of the generic link handler.
                    if (request.url.scheme?.contains("intent") == true && request.url.host?.contains("youtube.com") == true) {
                        context.openYouTube(request.url)
                        true
                    } else {
                        // Failures to open the link are logged, and the URL is still reported as
                        // handled so the web view never tries to load it.
                        try { context.openLink(request.url.toString()) } catch (e: Exception) { Timber.w(e, "openLink failed") }
                        true
                    }
                }
                else -> {
                    // Sets loading before the web view navigates, so the spinner also appears for
                    // link clicks inside the page, and returning false lets the web view load the
                    // page.
                    _loading.value = true
                    false
                }
            }
        }

        // Both this callback and onPageCommitVisible end loading, so whichever fires first hides
        // the spinner; the navigation buttons are refreshed because the history may have changed.
        override fun onPageFinished(view: WebView?, url: String?) {
            _loading.value = false
            updateNavButtonsState()
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            _loading.value = false
            updateNavButtonsState()
        }
    }

    /**
     * Before the web view exists, both buttons are disabled.
     */
    private fun updateNavButtonsState() {
        binding.navBack.isEnabled = webView?.canGoBack() ?: false
        binding.navForward.isEnabled = webView?.canGoForward() ?: false
    }

    /**
     * Only the first call finds the stub, because inflating removes it from the hierarchy; later
     * calls reuse the same web view and just load the new URL. JavaScript is enabled, and this
     * overlay's client handles navigation.
     */
    fun openUrl(url: String) {
        binding.root.findViewById<ViewStub>(R.id.webViewStub)?.let { stub ->
            webView = (stub.inflate() as WebView).apply {
                setVerticalFadingEdgeEnabled(true)
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = true
                settings.javaScriptEnabled = true
                webViewClient = this@InAppBrowserOverlay.webViewClient
            }
        }

        // Loading is set and the buttons are refreshed before loadUrl, so the spinner shows from
        // the start of the request.
        _loading.value = true
        updateNavButtonsState()
        rawUrl = url
        val finalUrl = url.appendHideHeaderAndFooter()
        Timber.d("loadUrl: $finalUrl")
        webView?.loadUrl(finalUrl)
    }

    /**
     * Empty, so tintOverlay gets no extra views to tint beyond those passed directly.
     */
    private val tintables: List<Tintable> = emptyList()

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        tintOverlay(context, backgroundColor, foregroundColor, this, binding.closeBtn, null, colorStates, tintables)

        binding.divider.background = ColorDrawable(backgroundColor.borderColor())

        // Decides the ripple style used on every toolbar button.
        val isLightTint = foregroundColor.lightColor()

        // The alpha(127) variant of the foreground color is the secondary color for the URL text,
        // padlock and loading indicator, and the second color for the back, forward, reload and
        // share buttons. Home takes only setTintColor because nothing here ever disables it.
        foregroundColor.alpha(127).let { altColor ->
            binding.url.setTextColor(altColor)
            binding.padlock.setTintColor(altColor)
            binding.navBack.setTintColorWithEnabled(foregroundColor, altColor)
            binding.navBack.tintRippleBackgroundBorderless(isLightTint)
            binding.navForward.setTintColorWithEnabled(foregroundColor, altColor)
            binding.navForward.tintRippleBackgroundBorderless(isLightTint)
            binding.reload.setTintColorWithEnabled(foregroundColor, altColor)
            binding.reload.tintRippleBackgroundBorderless(isLightTint)
            binding.share.setTintColorWithEnabled(foregroundColor, altColor)
            binding.share.tintRippleBackgroundBorderless(isLightTint)
            binding.home.setTintColor(foregroundColor)
            binding.home.tintRippleBackgroundBorderless(isLightTint)
            binding.loadingText.setTextColor(foregroundColor)
            binding.loadingIndicator.setIndicatorColor(altColor)
        }
    }

    fun eventConsumed(event: Event) {
        _events.consumed(event)
    }

    override fun onClick(v: View) {
        when (v) {
            binding.navBack -> webView?.goBack()
            binding.navForward -> webView?.goForward()
            // Reload sets loading itself before reloading so the spinner appears right away.
            binding.reload -> {
                _loading.value = true
                webView?.reload()
            }
            binding.home -> _events.add(Event.OpenExternalBrowser(rawUrl))
            binding.share -> _events.add(Event.ShareUrl(rawUrl))
        }
    }

    /**
     * The spinner shows only while loading with a connection, and the web view is hidden while
     * loading or offline. Reload and share are enabled only when idle and online, and the offline
     * banner shows whenever offline. For example, loading false with no connection hides the web
     * view, shows the banner and disables reload and share.
     */
    fun showLoading(loading: Boolean, connectionAvailable: Boolean) {
        binding.loadingContainer.visible(loading && connectionAvailable)
        webView?.hidden(loading || connectionAvailable.not())
        binding.reload.isEnabled = !loading && connectionAvailable
        binding.share.isEnabled = !loading && connectionAvailable
        binding.offlineBanner.visible(!connectionAvailable)
    }

    /**
     * Closed is a single object with a fixed id, while each instance of the other events gets a
     * fresh random id.
     */
    sealed class Event(val id: String = UUID.randomUUID().toString()) {
        data object Closed : Event()
        data class Error(val messageResId: Int) : Event()
        data class OpenExternalBrowser(val url: String) : Event()
        data class ShareUrl(val url: String) : Event()
    }
}
