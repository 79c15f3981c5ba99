/*
 * Renders the end-of-reverse-trial screen by switching on the view model state's sub-screen: one
 * branch shows the trial-ended offer in a rounded, scrollable card, the other shows the purchase
 * confirmation. User taps go back out through two callback parameters, either as reverse-trial UI
 * events or as mini-store events. The composable keeps no state of its own beyond the scroll
 * position and the remembered callbacks. A preview builds a real view model and string loader to
 * render the thanks sub-screen.
 */
package com.dalvavel.concepts.reversetrial.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dalvavel.concepts.common.compose.storeColorsDark
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.interstitial.composable.TrialEndedComposable
import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.compose.StoreSubscriptionPurchased
import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.store.model.DynamicText
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.view.extensions.StoreColors
import kotlinx.coroutines.flow.flowOf

/**
 * The state parameter only chooses the sub-screen here. uiEvent receives the offer taps and the
 * manage and start taps. miniStoreEvent receives only the two help taps from the thanks screen.
 * stringLoader resolves DynamicText for the offer.
 */
@Composable
fun ReverseTrialEndComposable(
        state: ReverseTrialEndViewModel.State,
        uiEvent: (ReverseTrialEndViewModel.UIEvent) -> Unit,
        miniStoreEvent: (MiniStoreEvent) -> Unit,
        storeColors: StoreColors,
        stringLoader: (DynamicText) -> String
) {
    when (state.subScreen) {
        ReverseTrialEndViewModel.SubScreen.Normal -> {
            // The outer box clips to 16dp rounded corners and wraps its height, so the card is
            // only as tall as its content.
            Box(
                    modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .wrapContentHeight(),
                    contentAlignment = Alignment.TopStart
            ) {
                // The inner box scrolls so offer content taller than the available space stays
                // reachable. The remembered scroll state keeps its position across recompositions.
                Box(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        contentAlignment = Alignment.TopStart
                ) {
                    // hasEssentials is always false on this screen. Each callback is remembered
                    // with uiEvent as its key, so recomposition passes the same lambda instance
                    // until uiEvent itself changes.
                    TrialEndedComposable(
                            hasEssentials = false,
                            colors = storeColors,
                            stringLoader = stringLoader,
                            monthlySubTapped = remember(uiEvent) { { uiEvent(ReverseTrialEndViewModel.UIEvent.SubMonthlyTapped) } },
                            yearlySubTapped = remember(uiEvent) { { uiEvent(ReverseTrialEndViewModel.UIEvent.SubYearlyTapped) } },
                            endedSkipTapped = remember(uiEvent) { { uiEvent(ReverseTrialEndViewModel.UIEvent.NoThanksTapped) } },
                            endedMoreOptionsTapped = remember(uiEvent) { { uiEvent(ReverseTrialEndViewModel.UIEvent.MoreOptionsTapped) } },
                            termsTapped = remember(uiEvent) { { uiEvent(ReverseTrialEndViewModel.UIEvent.TermsOfServiceTapped) } },
                            privacyPolicyTapped = remember(uiEvent) { { uiEvent(ReverseTrialEndViewModel.UIEvent.PrivacyPolicyTapped) } },
                            closedTapped = remember(uiEvent) { { uiEvent(ReverseTrialEndViewModel.UIEvent.CloseButtonTapped) } }
                    )
                }
            }
        }
        // Ask-us-anything and learn-pro-features go through miniStoreEvent, while
        // manage-subscriptions and start-sketching go through uiEvent. includeScroll is set to
        // true here, and this branch adds no scroll wrapper of its own.
        ReverseTrialEndViewModel.SubScreen.SubscriptionThanks -> {
            StoreSubscriptionPurchased(
                    storeColors = storeColors,
                    askUsAnythingTapped = remember(miniStoreEvent) { { miniStoreEvent(MiniStoreEvent.AskUsAnything) } },
                    learnProFeaturesTapped = remember(miniStoreEvent) { { miniStoreEvent(MiniStoreEvent.OpenLearnMoreProFeatures) } },
                    manageSubscriptionsTapped = remember(uiEvent) { { uiEvent(ReverseTrialEndViewModel.UIEvent.ManageSubscriptionsTapped) } },
                    startSketching = remember(uiEvent) { { uiEvent(ReverseTrialEndViewModel.UIEvent.StartSketchingTapped) } },
                    includeScroll = true
            )
        }
    }
}

@Preview
@Composable
fun ReverseTrialEndPreview() {
    // The trial period flow emits a single null, and every DynamicPriceValue is priced as the
    // fixed text 1.99, so the preview needs no store connection.
    val stringLoader = StoreStringLoader(
            resources = LocalContext.current.resources,
            storeName = R.string.store_name_play,
            trialPeriodFlow = flowOf(null),
            dynamicPricer = remember { { _: DynamicPriceValue -> "1.99" } }
    )
    val viewModel = ReverseTrialEndViewModel(storeSource = StoreSubscriptionSource.Play)
    // The state is fixed to the SubscriptionThanks sub-screen, so this preview shows only the
    // confirmation branch. The callbacks are bound to the view model's methods and remembered with
    // the view model as their key.
    ReverseTrialEndComposable(
            state = ReverseTrialEndViewModel.State(
                    slot = InterstitialViewModel.Slot.OpenDrawing,
                    subScreen = ReverseTrialEndViewModel.SubScreen.SubscriptionThanks,
                    dismissed = false,
            ),
            uiEvent = remember(viewModel) { viewModel::uiEvent },
            miniStoreEvent = remember(viewModel) { viewModel::miniStoreEvent },
            storeColors = storeColorsDark(),
            stringLoader = remember(stringLoader) { stringLoader::loadString }
    )
}
