/*
 * Renders a purchase reminder popup from a PurchaseReminderViewModel.State and reports user
 * actions through one uiEvents callback. ReminderPopupComposable chooses the screen: a
 * purchase-confirmed screen when showPurchaseConfirmed is set for Subscriptions or Essentials,
 * otherwise the Essentials or subscription reminder layout. The two reminder layouts share one
 * structure: a rounded, scrollable 600dp column with a banner picked by background lightness,
 * three headline texts and a mini store section, plus a close button in the same outer Box. Fixed
 * text comes from string resources, while priced text goes through the caller's stringLoader,
 * which maps a DynamicText to a String.
 */
package com.dalvavel.concepts.reminder.compose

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
import com.dalvavel.concepts.compose.CloseButton
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.interstitial.composable.MiniStoreEssentialsContent
import com.dalvavel.concepts.interstitial.composable.MiniStoreSubscriptionContent
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.compose.StoreEssentialsPurchased
import com.dalvavel.concepts.store.compose.StoreSubscriptionPurchased
import com.dalvavel.concepts.store.model.BuyButton
import com.dalvavel.concepts.store.model.DynamicText
import com.dalvavel.concepts.store.model.PricingButton
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.view.extensions.StoreColors

import kotlinx.coroutines.flow.flowOf

/**
 * Picks one screen per composition. For example, type Subscriptions with showPurchaseConfirmed
 * false skips both confirmation branches and reaches the when, which shows
 * SubscriptionReminderComposable.
 */
@Composable
fun ReminderPopupComposable(
    state: PurchaseReminderViewModel.State,
    colors: StoreColors,
    uiEvents: (PurchaseReminderViewModel.UIEvent) -> Unit,
    stringLoader: (DynamicText) -> String
) {
    // The confirmation check runs before the type dispatch, so a confirmed purchase always wins
    // over the reminder layout for these two types.
    if (state.type == PurchaseReminderViewModel.Type.Subscriptions && state.showPurchaseConfirmed) {
        // The arguments are positional, so the order of the four lambdas must match
        // StoreSubscriptionPurchased's parameters. Only the manage-subscriptions event carries
        // data: state.nativeStore.
        StoreSubscriptionPurchased(
            colors,
            { uiEvents(PurchaseReminderViewModel.UIEvent.AskUsAnything) },
            { uiEvents(PurchaseReminderViewModel.UIEvent.LearnProFeaturesTapped) },
            { uiEvents(PurchaseReminderViewModel.UIEvent.ManageSubscriptionsTapped(state.nativeStore)) },
            { uiEvents(PurchaseReminderViewModel.UIEvent.StartSketchingTapped) },
            true
        )
        // Without this return, the when below would also compose a reminder layout in the same
        // popup as the confirmation.
        return
    } else if (state.type == PurchaseReminderViewModel.Type.Essentials && state.showPurchaseConfirmed) {
        StoreEssentialsPurchased(
            colors
        ) {
            uiEvents(PurchaseReminderViewModel.UIEvent.StartSketchingTapped)
        }
        return
    }

    // Any type other than Essentials, Subscriptions included, falls to the subscription layout.
    // The Essentials layout takes only termsChecked from state, not the whole state.
    when (state.type) {
        PurchaseReminderViewModel.Type.Essentials -> EssentialsReminderComposable(colors, uiEvents, state.termsChecked, stringLoader)
        else -> SubscriptionReminderComposable(state, colors, uiEvents, stringLoader)
    }
}

/**
 * Lays out the subscription reminder and maps each action from the mini store section to its
 * UIEvent. The only state field it reads is freeTrialDays.
 */
@Composable
fun SubscriptionReminderComposable(
    state: PurchaseReminderViewModel.State,
    colors: StoreColors,
    uiEvents: (PurchaseReminderViewModel.UIEvent) -> Unit,
    stringLoader: (DynamicText) -> String
) {
    // The clip rounds the corners of everything in this Box, the close button included. The close
    // button is the Box's second child, so it draws over the scrolling column.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
    ) {
        // The width is fixed at 600dp rather than filling the parent. The scroll state is
        // remembered so the scroll position survives recomposition, and it lets tall content
        // scroll when the popup is shorter than the column.
        Column(
            modifier = Modifier
                .width(600.dp)
                .wrapContentHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            // Built once and passed to each Text and to MiniStoreSubscriptionContent, so all text
            // lines keep the same 32dp side insets.
            val textPadding = Modifier
                .padding(start = 32.dp, top = 0.dp, end = 32.dp, bottom = 0.dp)

            // The background is set on this inner Box, not on the outer one, so it covers only the
            // content column.
            Box(modifier = Modifier.background(Color(colors.background))) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The banner variant follows the background: a light background gets the light
                    // drawable, any other gets the dark one. A null contentDescription treats it
                    // as decorative for accessibility.
                    Image(
                        painter = painterResource(
                            if (colors.background.lightColor()) {
                                R.drawable.reengagement_banner_light
                            } else {
                                R.drawable.reengagement_banner_dark
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 0.dp, top = 25.dp, end = 0.dp, bottom = 0.dp)
                            .width(300.dp)
                            .align(Alignment.CenterHorizontally)
                            .wrapContentHeight(),
                    )

                    // The vertical gaps run 32dp, then 5dp, then 8dp between banner, kicker, title
                    // and description, because the column's spacedBy is 0dp.
                    Spacer(Modifier.height(32.dp))

                    Text(
                        text = stringResource(R.string.reminder_title),
                        modifier = textPadding,
                        style = TextStyle(
                            color = Color(colors.offer),
                            fontSize = 16.sp,
                            fontWeight = FontWeight(700)
                        )
                    )

                    Spacer(Modifier.height(5.dp))

                    Text(
                        text = stringResource(R.string.reminder_name_title),
                        modifier = textPadding,
                        style = TextStyle(
                            color = Color(colors.foreground),
                            fontSize = 33.sp,
                            fontWeight = FontWeight(700)
                        )
                    )

                    Spacer(Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.reminder_name_description),
                        modifier = textPadding,
                        style = TextStyle(
                            color = Color(colors.subdued),
                            fontSize = 16.sp
                        )
                    )

                    // Each lambda forwards a fixed UIEvent with no payload. As with the
                    // confirmation screen, the arguments are positional, so their order must match
                    // MiniStoreSubscriptionContent's parameter order.
                    MiniStoreSubscriptionContent(
                        state.freeTrialDays,
                        colors,
                        stringLoader,
                        { uiEvents(PurchaseReminderViewModel.UIEvent.SubMonthlyTapped) },
                        { uiEvents(PurchaseReminderViewModel.UIEvent.SubYearlyTapped) },
                        { uiEvents(PurchaseReminderViewModel.UIEvent.NoThanksTapped) },
                        { uiEvents(PurchaseReminderViewModel.UIEvent.MoreOptionsTapped) },
                        { uiEvents(PurchaseReminderViewModel.UIEvent.TermsOfServiceTapped) },
                        { uiEvents(PurchaseReminderViewModel.UIEvent.PrivacyPolicyTapped) },
                        textPadding
                    )
                }
            }
        }

        // Sends CloseButtonTapped. Closing is left to whoever handles the event.
        CloseButton(iconColor = colors.foreground, onClicked = {
            uiEvents(PurchaseReminderViewModel.UIEvent.CloseButtonTapped)
        })
    }
}

/**
 * Lays out the Essentials reminder. It is built like the subscription layout, but instead of
 * reading state it builds its own PricingButton and passes the terms checkbox state through it.
 */
@Composable
fun EssentialsReminderComposable(
    colors: StoreColors,
    uiEvents: (PurchaseReminderViewModel.UIEvent) -> Unit,
    termsChecked: Boolean?,
    stringLoader: (DynamicText) -> String
) {
    // Same clip and overlay arrangement as the subscription layout: the close button is composed
    // after the column, so it sits on top.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
    ) {
        Column(
            modifier = Modifier
                .width(600.dp)
                .wrapContentHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            val textPadding = Modifier
                .padding(start = 32.dp, top = 0.dp, end = 32.dp, bottom = 0.dp)

            Box(modifier = Modifier.background(Color(colors.background))) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Same lightness-based choice of banner as in the subscription layout.
                    Image(
                        painter = painterResource(
                            if (colors.background.lightColor()) {
                                R.drawable.reengagement_banner_light
                            } else {
                                R.drawable.reengagement_banner_dark
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 0.dp, top = 25.dp, end = 0.dp, bottom = 0.dp)
                            .width(300.dp)
                            .align(Alignment.CenterHorizontally)
                            .wrapContentHeight(),
                    )

                    Spacer(Modifier.height(32.dp))

                    Text(
                        text = stringResource(R.string.reminder_essentials_title),
                        modifier = textPadding,
                        style = TextStyle(
                            color = Color(colors.offer),
                            fontSize = 16.sp,
                            fontWeight = FontWeight(700)
                        )
                    )

                    Spacer(Modifier.height(5.dp))

                    Text(
                        text = stringResource(R.string.reminder_essentials_name_title),
                        modifier = textPadding,
                        style = TextStyle(
                            color = Color(colors.foreground),
                            fontSize = 33.sp,
                            fontWeight = FontWeight(700)
                        )
                    )

                    Spacer(Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.reminder_essentials_name_description),
                        modifier = textPadding,
                        style = TextStyle(
                            color = Color(colors.subdued),
                            fontSize = 16.sp
                        )
                    )

                    // This extra 8dp gap before the pricing block has no counterpart in the
                    // subscription layout.
                    Spacer(Modifier.height(8.dp))

                    // Built again on each composition. Copying BuyButtonEssentials with
                    // termsAccepted = termsChecked ties the buy button to the checkbox state, and
                    // a null termsChecked passes straight through. Price text is given as
                    // DynamicText keys, which stringLoader resolves later.
                    val intro = PricingButton(
                        priceText = DynamicText.Essentials,
                        priceSubText = DynamicText.EssentialsSubText,
                        buyButton = BuyButton.BuySku.BuyButtonEssentials.copy(
                            termsAccepted = termsChecked
                        ),
                        textColor = -1,
                        color = -13066802
                    )
                    // The terms-checked lambda takes a value from MiniStoreEssentialsContent and
                    // forwards it as TermsCheckedTapped(it). The other lambdas send fixed events.
                    MiniStoreEssentialsContent(
                        intro,
                        colors,
                        stringLoader,
                        { uiEvents(PurchaseReminderViewModel.UIEvent.EssentialsTapped) },
                        { uiEvents(PurchaseReminderViewModel.UIEvent.TermsCheckedTapped(it)) },
                        { uiEvents(PurchaseReminderViewModel.UIEvent.TermsLinkTapped) },
                        { uiEvents(PurchaseReminderViewModel.UIEvent.NoThanksTapped) },
                        { uiEvents(PurchaseReminderViewModel.UIEvent.TermsOfServiceTapped) },
                        { uiEvents(PurchaseReminderViewModel.UIEvent.PrivacyPolicyTapped) },
                        textPadding
                    )
                }
            }
        }

        // Same close handling as the subscription layout.
        CloseButton(iconColor = colors.foreground, onClicked = {
            uiEvents(PurchaseReminderViewModel.UIEvent.CloseButtonTapped)
        })
    }
}

/**
 * A design-time preview that shows both reminder layouts side by side in a Row. Events are dropped
 * by empty lambdas.
 */
@Preview
@Composable
fun ReminderPreview() {
    // The arguments are positional: store Play, type Subscriptions, a false flag and 7, which sets
    // freeTrialDays for the subscription layout.
    val state = PurchaseReminderViewModel.State(
        StoreSubscriptionSource.Play,
        PurchaseReminderViewModel.Type.Subscriptions,
        false,
        7,
    )
    val colors = composeStoreColors(false)
    // The final lambda ignores its argument and always returns "1.99", so every price in the
    // preview reads the same.
    val stringLoader = StoreStringLoader(LocalContext.current.resources, R.string.store_name_play, flowOf(7)) { _ -> "1.99" }
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Because showPurchaseConfirmed is not set here, this dispatches to the subscription
        // reminder.
        ReminderPopupComposable(state, colors, {}, stringLoader::loadString)
        // Called directly because the preview state's type is Subscriptions, so
        // ReminderPopupComposable would never show the Essentials layout.
        EssentialsReminderComposable(colors, {},state.termsChecked, stringLoader::loadString)
    }
}
