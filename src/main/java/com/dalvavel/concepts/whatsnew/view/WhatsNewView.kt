/*
 * Shows a "what's new" popup as a custom view that hosts Compose content inside an inflated
 * overlay layout, with Hilt injecting the view model, subscription source, analytics and colors.
 * The init block builds the Compose tree from the view model's state, a string loader and the
 * chosen theme. Attaching and detaching bracket a timed analytics event, and detaching also tells
 * the view model the popup closed.
 */
package com.dalvavel.concepts.whatsnew.view

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.bugsnag.android.performance.compose.MeasuredComposable
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.interstitial.databinding.InterstitialOverlayBinding
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.whatsnew.compose.WhatsNewBannerImage
import com.dalvavel.concepts.whatsnew.compose.WhatsNewPopupComposable
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint
class WhatsNewView(
    context: Context,
    lightTheme: Boolean,
    private val freeTrialFlow: Flow<Int?>,
    private val productPrice: (DynamicPriceValue) -> String,
) : Hilt_WhatsNewView(context) {

    /**
     * Inflated with attachToParent true, so the overlay layout becomes this view's child.
     */
    private val binding =
        InterstitialOverlayBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var viewModel: WhatsNewViewModel

    @Inject
    lateinit var storeSubscriptionSource: StoreSubscriptionSource

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var colors: ColorStates

    /**
     * Reads the injected colors and view model, so those fields must already be set when this
     * block runs.
     */
    init {
        setBackgroundResource(R.drawable.rounded_clip_overlay)
        // Disposes the composition when the view leaves the window, which lines up with the
        // cleanup in onDetachedFromWindow.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        val storeColors = colors.storeColors(lightTheme)

        binding.composeView.setContent {
            // Until the view model emits, the popup renders a default state built with false and
            // the injected subscription source.
            val state by viewModel.stateFlow.collectAsState(initial = WhatsNewViewModel.State(false, storeSubscriptionSource))

            MeasuredComposable("WhatsNewScreen") {
                val stringLoader = StoreStringLoader(
                    resources,
                    R.string.store_name_play,
                    freeTrialFlow,
                    productPrice
                )

                WhatsNewPopupComposable(
                    state,
                    {
                        WhatsNewBannerImage(
                            if (lightTheme) R.drawable.concepts_for_business_light else R.drawable.concepts_for_business_dark,
                            storeColors,
                            Modifier
                        )
                    },
                    storeColors,
                    remember(viewModel) { viewModel::uiEvent },
                    remember(stringLoader) { stringLoader::loadString },
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts a timed event that onDetachedFromWindow ends, so its duration covers the time the
        // popup is attached.
        analytics.logTimedEvent(AnalyticsEvent.WHATSNEW_VIEWED)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        analytics.endTimedEvent(AnalyticsEvent.WHATSNEW_VIEWED)
        // Runs after the timed event ends, signalling the view model that the popup is gone.
        viewModel.closed()
    }
}
