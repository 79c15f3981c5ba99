/*
 * Shows a purchase reminder popup as an overlay view that hosts a Compose UI. Construction
 * inflates the overlay layout, then sets the composition so the view model's state flow drives
 * ReminderPopupComposable, with UI events sent back to the view model. Attaching the view starts a
 * timed analytics event, and detaching ends that event and tells the view model the popup was
 * closed.
 */
package com.dalvavel.concepts.reminder.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.bugsnag.android.performance.compose.MeasuredComposable
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.interstitial.databinding.InterstitialOverlayBinding
import com.dalvavel.concepts.reminder.compose.ReminderPopupComposable
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.view.extensions.ColorStates
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * View that manages an internal composable that the user sees.
 */
@AndroidEntryPoint
class PurchaseReminderView(
    context: Context,
    lightTheme: Boolean,
    private val type: PurchaseReminderViewModel.Type,
    private val freeTrialFlow: Flow<Int?>,
    private val productPrice: (DynamicPriceValue) -> String
) : Hilt_PurchaseReminderView(context) {

    /**
     * This and the other injected fields are read in the init block, so they must be injected
     * before it runs; otherwise lateinit throws.
     */
    @Inject
    lateinit var storeSubscriptionSource: StoreSubscriptionSource

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var viewModel: PurchaseReminderViewModel

    @Inject
    lateinit var colors: ColorStates

    /**
     * Passing true adds the inflated layout as a child of this view.
     */
    private val binding: InterstitialOverlayBinding = InterstitialOverlayBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        setBackgroundResource(R.drawable.rounded_clip_overlay)
        with(binding.composeView) {
            // The composition is disposed when the view is detached, matching the cleanup in
            // onDetachedFromWindow.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)

            // Colors are resolved once at construction, so the theme chosen here holds for the
            // life of the view.
            val storeColors = colors.storeColors(lightTheme)
            setContent {
                // The state built from the injected source and type is shown until the flow emits.
                val viewState by viewModel.stateFlow.collectAsState(
                    PurchaseReminderViewModel.State(storeSubscriptionSource, type)
                )
                MeasuredComposable("ReminderScreen") {
                    // A new loader is built on each recomposition of this block, and the
                    // remembered loadString reference below is keyed on it.
                    val loader = StoreStringLoader(
                        this@PurchaseReminderView.resources,
                        storeName = R.string.store_name_play,
                        trialPeriodFlow = freeTrialFlow,
                        dynamicPricer = productPrice
                    )
                    ReminderPopupComposable(
                        state = viewState,
                        colors = storeColors,
                        uiEvents = remember(viewModel) { viewModel::uiEvent },
                        stringLoader = remember(loader) { loader::loadString }
                    )
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        analytics.logTimedEvent(AnalyticsEvent.REMINDERSCREEN_VIEWED)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        analytics.endTimedEvent(AnalyticsEvent.REMINDERSCREEN_VIEWED)
        // Runs after the timed event ends, on every detach.
        viewModel.closed()
    }
}
