/*
 * Shows a Compose screen inside an inflated overlay layout and connects it to an injected view
 * model. The constructor inflates the binding, sets the background and disposal strategy, and
 * builds store colors and a string loader from the given price formatter. It then sets content
 * that collects the view model's state and passes that state, the event handlers, the colors and
 * the loader to ReverseTrialEndComposable. Each attach to a window reports a Shown event for the
 * slot.
 */
package com.dalvavel.concepts.reversetrial

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.bugsnag.android.performance.compose.MeasuredComposable
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.interstitial.databinding.InterstitialOverlayBinding
import com.dalvavel.concepts.reversetrial.composable.ReverseTrialEndComposable
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.view.extensions.ColorStates
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.flowOf

@AndroidEntryPoint
class ReverseTrialEndView(
    context: Context,
    lightTheme: Boolean,
    private val slot: InterstitialViewModel.Slot,
    productPrice: (DynamicPriceValue.() -> String),
    ) : Hilt_ReverseTrialEndView(context) {

    @Inject lateinit var viewModel: ReverseTrialEndViewModel
    @Inject lateinit var colors: ColorStates

    private val binding: InterstitialOverlayBinding

    init {
        binding = InterstitialOverlayBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundResource(R.drawable.rounded_clip_overlay)
        // The composition is disposed whenever this view detaches from its window.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)

        // The injected fields are read here in init, so injection must be complete before this
        // line runs. This local shadows the injected colors field.
        val colors = colors.storeColors(lightTheme)
        val stringLoader = StoreStringLoader(
            resources = resources,
            storeName = R.string.store_name_play,
            trialPeriodFlow = flowOf(null),
            dynamicPricer = productPrice,
        )

        binding.composeView.setContent {
            // This Normal, undismissed state for the slot is rendered until stateFlow first emits.
            val state = viewModel.stateFlow.collectAsState(
                ReverseTrialEndViewModel.State(
                    slot = slot,
                    subScreen = ReverseTrialEndViewModel.SubScreen.Normal,
                    dismissed = false,
                )
            )
            MeasuredComposable("ReverseTrialEndScreen") {
                // A null state renders nothing inside the measured block.
                state.value?.let { state ->
                    ReverseTrialEndComposable(
                        state = state,
                        uiEvent = viewModel::uiEvent,
                        miniStoreEvent = viewModel::miniStoreEvent,
                        storeColors = colors,
                        stringLoader = stringLoader::loadString,
                    )
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a view that is detached and reattached sends Shown again.
        viewModel.uiEvent(ReverseTrialEndViewModel.UIEvent.Shown(slot))
    }
}
