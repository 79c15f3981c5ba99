/*
 * Builds the Compose UI for a "what's new" popup. When the state reports a confirmed subscription,
 * the popup shows the purchased screen. Otherwise it shows a scrollable rounded card with a
 * caller-supplied banner, feature text, and then either a mini subscription store or a pair of
 * action buttons. Every tap becomes a WhatsNewViewModel.UIEvent passed to the single uiEvents
 * callback, so these composables only read State and never change it. Price-dependent text is
 * resolved through the stringLoader function, while fixed text comes from string resources.
 */
package com.dalvavel.concepts.whatsnew.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.common.compose.composeStoreColors
import com.dalvavel.concepts.common.composable.CTATitleText
import com.dalvavel.concepts.common.composable.DetailsText
import com.dalvavel.concepts.common.composable.TitleText
import com.dalvavel.concepts.compose.CloseButton
import com.dalvavel.concepts.compose.ConceptsButton
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.interstitial.composable.MiniStoreSubscriptionContent
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.compose.StoreSubscriptionPurchased
import com.dalvavel.concepts.store.model.DynamicText
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.view.extensions.StoreColors
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel
import kotlinx.coroutines.flow.flowOf

/**
 * Entry point that switches between two screens on state.showSubscriptionConfirmed. Each callback
 * lambda is wrapped in remember(uiEvents), so a new lambda is created only when uiEvents itself
 * changes. This keeps the parameters passed to child composables stable across recompositions.
 */
@Composable
fun WhatsNewPopupComposable(
    state: WhatsNewViewModel.State,
    bannerView: @Composable () -> Unit,
    colors: StoreColors,
    uiEvents: (WhatsNewViewModel.UIEvent) -> Unit,
    stringLoader: (DynamicText) -> String
) {
    if (state.showSubscriptionConfirmed) {
        // startSketching reports WhatsNewButtonPrimaryTapped, the same event the primary button in
        // ProUserContent sends. The view model therefore receives one event for both paths.
        StoreSubscriptionPurchased(colors,
            askUsAnythingTapped = remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.AskUsAnything) } },
            learnProFeaturesTapped = remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.LearnProFeaturesTapped) } },
            manageSubscriptionsTapped = remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.ManageSubscriptionsTapped) } },
            startSketching = remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.WhatsNewButtonPrimaryTapped) } },
            includeScroll = true
        )
    } else {
        // Passes all five parameters through unchanged; only the confirmed-subscription branch
        // drops bannerView and stringLoader.
        WhatsNewComposable(
            state,
            bannerView,
            colors,
            uiEvents,
            stringLoader,
        )
    }
}

/**
 * Banner for use as bannerView. The outer Box fills the width with the store background colour, so
 * the space around a narrower image matches the card below. The caller's modifier applies to the
 * image only, with 30 dp top padding appended before centring. A null contentDescription marks the
 * image as decorative for accessibility services.
 */
@Composable
fun WhatsNewBannerImage(@DrawableRes drawableResId: Int, colors: StoreColors, modifier: Modifier) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(Color(colors.background))
    ) {
        Image(
            painter = painterResource(id = drawableResId),
            contentDescription = null,
            modifier = modifier
                .padding(top = 30.dp)
                .align(Alignment.Center)
        )
    }
}

/**
 * Card layout with a fixed width of 600 dp whose content scrolls vertically when it is taller than
 * the space available. spacedBy(0.dp) stacks the banner directly on the text section with no gap.
 */
@Composable
fun WhatsNewComposable(
    state: WhatsNewViewModel.State,
    bannerView: @Composable () -> Unit,
    colors: StoreColors,
    uiEvents: (WhatsNewViewModel.UIEvent) -> Unit,
    stringLoader: (DynamicText) -> String
) {
    // The 16 dp rounded clip on this outer Box applies to both the scrolling Column and the
    // CloseButton drawn after it.
    Box(modifier = Modifier.clip(RoundedCornerShape(16.dp))) {
        Column(
            modifier = Modifier
                .width(600.dp)
                .wrapContentHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top)
        ) {
            // The banner sits outside the background Box and the 32 dp inset, so it spans the full
            // card width and supplies its own background.
            bannerView()

            // Shared horizontal inset for the text blocks, the mini store and ProUserContent. The
            // Spacers use a fresh Modifier because they only add height and need no inset.
            val modifier = Modifier
                .padding(horizontal = 32.dp)

            Box(modifier = Modifier.background(Color(colors.background))) {
                Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                    Spacer(
                        modifier = Modifier
                            .height(32.dp)
                    )
                    TitleText(
                        string = stringResource(id = R.string.new_feature_title),
                        colors = colors,
                        modifier = modifier
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    CTATitleText(
                        string = stringResource(id = R.string.new_feature_name_title),
                        colors = colors,
                        modifier = modifier
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    DetailsText(
                        string = stringResource(id = R.string.new_feature_name_description),
                        colors,
                        modifier = modifier
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // Because the 8 dp Spacer above always runs, this branch produces a 16 dp gap
                    // (8 + 8) before the unlock title. The other branch keeps only 8 dp.
                    if (state.showSubscriptionButtons) {
                        Spacer(modifier = Modifier.height(8.dp))

                        Text(
                            text = stringResource(id = R.string.unlock_now_title),
                            modifier,
                            style = TextStyle(
                                color = Color(colors.foreground),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(id = R.string.unlock_now_description),
                            modifier,
                            style = TextStyle(
                                color = Color(colors.subdued),
                                fontSize = 16.sp
                            )
                        )
                        // trialDays comes straight from state.freeTrialDays, and stringLoader is
                        // forwarded for the price text. Each of the six callbacks maps one-to-one
                        // onto a UIEvent.
                        MiniStoreSubscriptionContent(
                            trialDays = state.freeTrialDays,
                            colors = colors,
                            stringLoader = stringLoader,
                            subMonthlyTapped = remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.SubMonthlyTapped) } },
                            subYearlyTapped = remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.SubYearlyTapped) } },
                            noThanksTapped = remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.NoThanksTapped) } },
                            moreOptionsTapped = remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.MoreOptionsTapped) } },
                            termsOfServiceTapped = remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.TermsOfServiceTapped) } },
                            privacyPolicyTapped = remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.PrivacyPolicyTapped) } },
                            modifier = modifier,
                        )
                    } else {
                        // Receives the same padded modifier, so its buttons line up with the text
                        // above.
                        ProUserContent(uiEvents, colors, modifier)
                    }
                }
            }
        }
        // Declared after the Column inside the Box, so it is drawn on top of the content. Because
        // it is not inside the scrolling Column, it stays in place while the content scrolls.
        CloseButton(iconColor = colors.foreground, remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.CloseButtonTapped) } })
    }
}

/**
 * Row of two buttons separated by 20 dp, with 20 dp padding below. The primary button uses the buy
 * and white colours with the default text weight. The secondary one uses the secondary and
 * supportiveText colours with boldText set to false.
 */
@Composable
private fun ProUserContent(
    uiEvents: (WhatsNewViewModel.UIEvent) -> Unit,
    colors: StoreColors,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The primary and secondary buttons send different events, so the view model can tell
        // which one was tapped.
        ConceptsButton(remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.WhatsNewButtonPrimaryTapped) } },
            labelResId = R.string.button_create_your_team,
            primaryColor = colors.buy,
            textColor = colors.white
        )
        Spacer(modifier = Modifier.width(20.dp))
        ConceptsButton(remember(uiEvents) { { uiEvents(WhatsNewViewModel.UIEvent.WhatsNewButtonSecondaryTapped) } },
            labelResId = R.string.button_send_info_to_colleague,
            primaryColor = colors.secondary,
            textColor = colors.supportiveText,
            boldText = false
        )
    }
}

/**
 * Preview that renders the popup with a fixed State: true as the first positional argument, Play
 * as the source, and 7 free trial days.
 */
@Preview
@Composable
fun WhatsNewPreview() {
    val state = WhatsNewViewModel.State(
        true,
        StoreSubscriptionSource.Play,
        freeTrialDays = 7
    )
    val colors: StoreColors = composeStoreColors(true)
    // The loader gets a flow that emits 7 and a price function that returns "1.99" for any input,
    // so price text renders without a store connection.
    val loader = StoreStringLoader(LocalContext.current.resources, R.string.store_name_play, flowOf(7)) { _ -> "1.99" }
    // The remembered empty uiEvents lambda ignores every event, so taps in the preview do nothing.
    WhatsNewPopupComposable(
        state,
        bannerView = {
                WhatsNewBannerImage(R.drawable.concepts_for_business_light, colors = colors, modifier = Modifier)
        },
        colors,
        uiEvents = remember {{}},
        stringLoader = remember(loader) { loader::loadString }
    )
}
