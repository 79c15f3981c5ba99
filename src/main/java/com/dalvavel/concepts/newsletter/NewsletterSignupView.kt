/*
 * Shows an overlay view that hosts a Compose newsletter signup form driven by an injected view
 * model. The init block inflates the overlay layout and sets Compose content that collects the
 * view model's state flow, passes it to the form, and sends each user action back to the view
 * model as a UI event. Attaching to a window starts a timed analytics screen event. Detaching ends
 * that event and sends Closed.
 */
package com.dalvavel.concepts.newsletter

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.bugsnag.android.performance.compose.MeasuredComposable
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.interstitial.databinding.InterstitialOverlayBinding
import com.dalvavel.concepts.newsletter.NewsletterSignUpViewModel.UIEvent
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.styleOverlay
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NewsletterSignupView(
    context: Context,
    private val lightMode: Boolean,
) : Hilt_NewsletterSignupView(context) {

    /**
     * Assigned once in init; inflating with attachToParent true adds the layout root as a child of
     * this view.
     */
    private val binding: InterstitialOverlayBinding

    /**
     * The setContent lambda and the attach and detach callbacks read these lateinit fields; init
     * itself does not.
     */
    @Inject lateinit var viewModel: NewsletterSignUpViewModel
    @Inject lateinit var termsPrivacyListener: TermsPrivacyListener
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var colors: ColorStates

    init {
        val inflater = LayoutInflater.from(context)
        binding = InterstitialOverlayBinding.inflate(inflater, this, true)
        setBackgroundResource(R.drawable.rounded_clip_overlay)
        styleOverlay()

        with(binding.composeView) {
            // The composition is disposed on every detach, so a later attach recomposes and
            // restarts the state collection.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                // The placeholder State built from false is shown until stateFlow emits its first
                // value.
                val state by viewModel.stateFlow.collectAsState(
                    initial = NewsletterSignUpViewModel.State(false),
                )
                MeasuredComposable("ReverseTrialEndScreen") {
                      // Each callback is remembered with the view as its key, so recompositions
                      // reuse the same lambda instances.
                      NewsletterComposable(
                          emailEditable = state.emailEditable,
                          emailAddress = state.email,
                          validEmail = state.emailValid,
                          false,
                          colors = colors.storeColors(light = lightMode),
                          onEmailChanged = remember(this@NewsletterSignupView) {
                              { viewModel.uiEvent(UIEvent.NewsletterEmailChanged(it)) }
                          },
                          onSubmitTapped = remember(this@NewsletterSignupView) {
                              { viewModel.uiEvent(UIEvent.NewsletterSignUpTapped(it)) }
                          },
                          onSkipTapped = remember(this@NewsletterSignupView) {
                              { viewModel.uiEvent(UIEvent.NewsletterSkipTapped) }
                          },
                          onPrivacyPolicyTapped = remember(this@NewsletterSignupView) {
                              { viewModel.uiEvent(UIEvent.PrivacyPolicyTapped) }
                          },
                      )
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The timed event opens on each attach and is closed in onDetachedFromWindow.
        analytics.logTimedEvent(AnalyticsEvent.SCREEN_EMAIL_SIGNUP)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        analytics.endTimedEvent(AnalyticsEvent.SCREEN_EMAIL_SIGNUP)
        // Sent on every detach, so a view that is detached and reattached reports Closed more than
        // once.
        viewModel.uiEvent(UIEvent.Closed)
    }
}
