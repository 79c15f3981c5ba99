/*
 * Shows a subscription reminder screen as a Compose overlay inside a classic Android view. The
 * init block renders the view model's state through ReminderScreenContent, passing colors for the
 * chosen theme, the view model's uiEvent callback and a string loader built from the constructor's
 * trial flow and price formatter. Attaching starts a timed analytics event; detaching ends it and
 * tells the view model the screen closed.
 */
package com.dalvavel.concepts.reminder.view

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.bugsnag.android.performance.compose.MeasuredComposable
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.interstitial.databinding.InterstitialOverlayBinding
import com.dalvavel.concepts.reminder.model.SubscriptionReminderViewModel
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.view.extensions.ColorStates
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint
class SubscriptionReminderView(
    context: Context,
    lightTheme: Boolean,
    private val freeTrialFlow: Flow<Int?>,
    private val productPrice: (DynamicPriceValue) -> String
) : Hilt_SubscriptionReminderView(context) {

    @Inject lateinit var analytics: Analytics
    @Inject lateinit var storeSubscriptionSource: StoreSubscriptionSource
    @Inject lateinit var viewModel: SubscriptionReminderViewModel
    @Inject lateinit var colors: ColorStates

    /**
     * Passing true attaches the inflated layout as a child of this view, so no separate addView is
     * needed.
     */
    private val binding = InterstitialOverlayBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        setBackgroundResource(R.drawable.rounded_clip_overlay)
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        // Injected fields are usable here because Hilt injects them in the generated superclass
        // constructor, before this class's initializers run.
        val storeColors = colors.storeColors(lightTheme)
        binding.composeView.setContent {
            // The default State, built from the store subscription source, is shown until the view
            // model's flow first emits.
            val viewState by viewModel.stateFlow.collectAsState(SubscriptionReminderViewModel.State(
                storeSubscriptionSource
            ))
            MeasuredComposable("ReminderScreen") {
                // Its loadString serves as the screen's string lookup, filling in the store name,
                // trial length and formatted price.
                val loader = StoreStringLoader(resources, R.string.store_name_play, freeTrialFlow, productPrice)
                ReminderScreenContent(
                    storeColors,
                    viewModel::uiEvent,
                    viewState,
                    loader::loadString
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        analytics.logTimedEvent(AnalyticsEvent.REMINDERSCREEN_VIEWED)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the timed event started on attach, so each attach and detach pair records one
        // viewing.
        analytics.endTimedEvent(AnalyticsEvent.REMINDERSCREEN_VIEWED)
        viewModel.closed()
    }

}
