/*
 * Renders the re-engagement "ended" screen by handing off to TrialEndedComposable and turning each
 * of its tap callbacks into a UIEvent passed to a single uiEvent lambda. A preview builds the
 * screen with a StoreStringLoader whose price formatter returns a fixed value.
 */
package com.dalvavel.concepts.reengagement

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.dalvavel.concepts.common.compose.composeStoreColors
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.interstitial.composable.TrialEndedComposable
import com.dalvavel.concepts.reengagement.ReengagementViewModel.UIEvent
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.store.model.DynamicText
import com.dalvavel.concepts.view.extensions.StoreColors
import kotlinx.coroutines.flow.flowOf

/**
 * Only hasEssentials is read from endedState, and all text goes through the caller's stringLoader.
 */
@Composable
fun ReengagementEndedComposable(
  endedState: ReengagementViewModel.State.EndedState,
  colors: StoreColors,
  uiEvent: (UIEvent) -> Unit,
  stringLoader: (DynamicText) -> String
) {
  TrialEndedComposable(
    hasEssentials = endedState.hasEssentials,
    colors = colors,
    stringLoader = stringLoader,
    monthlySubTapped = { uiEvent(UIEvent.MonthlySubTapped) },
    yearlySubTapped = { uiEvent(UIEvent.YearlySubTapped) },
    endedSkipTapped = { uiEvent(UIEvent.EndedSkipTapped) },
    endedMoreOptionsTapped = { uiEvent(UIEvent.EndedMoreOptionsTapped) },
    termsTapped = { uiEvent(UIEvent.TermsTapped) },
    privacyPolicyTapped = { uiEvent(UIEvent.PrivacyPolicyTapped) },
    closedTapped = { uiEvent(UIEvent.Close) }
  )
}

@Preview
@Composable
fun ReengagementEndedPreview() {
  val context = LocalContext.current
  // The preview gives the loader flowOf(null) and a formatter that returns "1.99" for any
  // DynamicPriceValue, so preview prices never change.
  val storeStringLoader = StoreStringLoader(
    context.resources,
    R.string.store_name_play,
    flowOf(null),
    { _: DynamicPriceValue -> "1.99" }
  )
  ReengagementEndedComposable(
    endedState = ReengagementViewModel.State.EndedState(false),
    colors = composeStoreColors(false),
    uiEvent = { },
    stringLoader = storeStringLoader::loadString
  )
}
