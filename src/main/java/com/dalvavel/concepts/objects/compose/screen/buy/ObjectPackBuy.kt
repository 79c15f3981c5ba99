/*
 * Builds a scrollable purchase screen for an object pack: a back button, a subscription section
 * with monthly and yearly price buttons, and a one-off pack purchase section that appears only
 * when the state holds both a market id and a price. The composables keep no state of their own.
 * Each tap becomes a UIEvent handed to the caller's callback. Subscription price labels are
 * resolved through the supplied stringLoader, and colours flow down from the one OverlayColors
 * argument. A preview wires the screen to sample state and a StoreStringLoader with a fixed price.
 */
package com.dalvavel.concepts.objects.compose.screen.buy

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.StoreAccountConfig
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.compose.component.BackToObjectsButton
import com.dalvavel.concepts.objects.domain.model.buy.BuyObjectPackState
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.compose.PriceButton
import com.dalvavel.concepts.store.model.BuyButton
import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.store.model.DynamicText
import com.dalvavel.concepts.store.model.PricingButton
import com.dalvavel.concepts.view.extensions.OverlayColors
import kotlinx.coroutines.flow.flowOf

/**
 * With a null state only the empty, background-coloured column is laid out. With a non-null state
 * the back button and the subscription section always show, and the one-off section is added only
 * when marketId and packPrice are both present.
 */
@Composable
internal fun ObjectPackBuy(
    state: BuyObjectPackState?,
    overlayColors: OverlayColors,
    uiEvent: (UIEvent) -> Unit,
    stringLoader: (DynamicText) -> String,
    modifier: Modifier = Modifier
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxWidth()
    ) {
        // The background is applied before verticalScroll, so it paints the viewport behind the
        // content rather than scrolling with it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(overlayColors.background))
                .verticalScroll(rememberScrollState())
        ) {
            if (state != null) {
                // The back button's label comes from the state as a string resource id, and
                // tapping it only emits CloseBuyScreen; closing the screen is left to whoever
                // handles the event.
                BackToObjectsButton(
                    overlayColors = overlayColors,
                    labelResId = state.backButtonLabel,
                    onClick = {
                        uiEvent(UIEvent.CloseBuyScreen)
                    }
                )
                BuyPackSubscriptionHeading(overlayColors, uiEvent, stringLoader)
                // If either marketId or packPrice is null, the one-off section is skipped, so the
                // screen offers subscriptions only.
                if (state.marketId != null && state.packPrice != null) {
                    // The trailing unnamed lambda fills goToProShop, the fourth parameter; Kotlin
                    // accepts it because the named arguments before it sit in their own positions.
                    BuyPackOneOff(
                        overlayColors = overlayColors,
                        buyPack = { uiEvent(UIEvent.BuyPack(state.marketId)) },
                        packPrice = state.packPrice,
                        { uiEvent(UIEvent.GoToProShop) }
                    )
                }
            }
        }
    }
}

/**
 * Of the four texts stacked here, only the price line at the top and the store link at the bottom
 * are clickable; the heading and message in between are plain text.
 */
@Composable
private fun BuyPackOneOff(
    overlayColors: OverlayColors,
    buyPack: () -> Unit,
    packPrice: String,
    goToProShop: () -> Unit

) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(
                start = 20.dp,
                end = 20.dp
            )
    ) {
        // packPrice is inserted as a format argument of the resource string, so the preview's
        // "1.99" appears inside that sentence as given, without reformatting.
        Text(
            text = stringResource(
                id = R.string.buy_single_pack,
                packPrice
            ),
            style = TextStyle(
                color = Color(overlayColors.buy),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier
                .padding(top = 30.dp)
                .clickable(onClick = buyPack)
        )
        Text(
            text = stringResource(R.string.objects_buy_oneoff_heading),
            style = TextStyle(
                color = Color(overlayColors.foreground),
                fontSize = 24.sp,
                fontWeight = FontWeight.W700
            ),
            modifier = Modifier.padding(
                top = 50.dp
            )
        )
        // This grey is fixed rather than taken from overlayColors, so it stays the same under
        // every overlay palette; the subscription message uses the same value.
        Text(
            text = stringResource(id = R.string.objects_buy_oneoff_message),
            style = TextStyle(
                color = Color(0xFF81878A),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400
            ),
            modifier = Modifier.padding(
                top = 10.dp
            )
        )
        Text(
            text = stringResource(id = R.string.buy_single_pack_visit_store),
            style = TextStyle(
                color = Color(overlayColors.buy),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            ),
            modifier = Modifier
                .padding(
                    top = 10.dp,
                    bottom = 30.dp
                )
                .clickable(onClick = goToProShop)
        )
    }
}

/**
 * The section runs as four texts, a label, a heading, a short uppercase line and a message,
 * followed by two PriceButtons. Each button maps to its own event: BuyMonthly or BuyYearly.
 */
@Composable
private fun BuyPackSubscriptionHeading(
    overlayColors: OverlayColors,
    uiEvents: (UIEvent) -> Unit,
    stringLoader: (DynamicText) -> String
) {
    Column(
        modifier = Modifier
            .padding(
                start = 20.dp,
                top = 0.dp,
                end = 20.dp
            )
    ) {
        Text(
            text = stringResource(R.string.objects_buy_subscription_title).uppercase(),
            style = TextStyle(
                color = Color(overlayColors.foreground),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400
            ),
            modifier = Modifier.padding(
                top = 20.dp
            )
        )
        Text(
            text = stringResource(R.string.objects_buy_subscription_heading),
            style = TextStyle(
                color = Color(overlayColors.foreground),
                fontSize = 24.sp,
                fontWeight = FontWeight.W700
            ),
            modifier = Modifier.padding(
                top = 10.dp
            )
        )
        // This line takes its colour from a theme colour resource instead of overlayColors, unlike
        // the other texts in the section.
        Text(
            text = stringResource(R.string.objects_buy_subscription).uppercase(),
            style = TextStyle(
                color = colorResource(id = R.color.colorAccentSupporting),
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.padding(
                top = 10.dp
            )
        )
        Text(
            text = stringResource(id = R.string.objects_buy_subscription_message),
            style = TextStyle(
                color = Color(0xFF81878A),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400
            ),
            modifier = Modifier.padding(
                top = 10.dp
            )
        )
        Spacer(modifier = Modifier.height(10.dp))

        // The monthly button has no subtext and passes no color. It also sets foregroundColor to
        // the background colour, unlike the yearly button, which uses the buy colour.
        val priceButtonMonthly = PricingButton(
            priceText = DynamicText.SubscriptionMonthly,
            priceSubText = null,
            buyButton = BuyButton.BuySku.BuyButtonMonthly
        )
        // Both terms parameters are passed as null for each button on this screen.
        PriceButton(
            pricingButton = priceButtonMonthly,
            stringLoader = stringLoader,
            buyTapped = { uiEvents(UIEvent.BuyMonthly) },
            termsCheckboxChecked = null,
            termsLinkTapped = null,
            placeholderColor = overlayColors.foreground,
            buyOneOffColor = overlayColors.subdued,
            foregroundColor = overlayColors.background,
            backgroundColor = overlayColors.background
        )
        Spacer(modifier = Modifier.height(5.dp))
        // The yearly button adds the discount subtext and a fixed color. The Long 0xFFFFFFFF is
        // 4294967295, and toInt wraps it to -1, which read as ARGB is opaque white.
        val priceButtonAnnual = PricingButton(
            priceText = DynamicText.SubscriptionYearly,
            priceSubText = DynamicText.SubscriptionDiscountSubText,
            buyButton = BuyButton.BuySku.BuyButtonYearly,
            color = 0xFFFFFFFF.toInt()
        )
        // foregroundColor is overlayColors.buy here, which is how the yearly button differs
        // visually from the monthly one beyond its color and subtext.
        PriceButton(
            pricingButton = priceButtonAnnual,
            stringLoader = stringLoader,
            buyTapped = { uiEvents(UIEvent.BuyYearly) },
            termsCheckboxChecked = null,
            termsLinkTapped = null,
            placeholderColor = overlayColors.foreground,
            buyOneOffColor = overlayColors.subdued,
            foregroundColor = overlayColors.buy,
            backgroundColor = overlayColors.background
        )
    }
}

@Preview
@Composable
fun ObjectPackDetailPreview() {
    // The sample state carries its own subscription prices. The loader built below gets its prices
    // from dynamicPricer rather than from this state.
    val state = BuyObjectPackState(
        marketId = "marketPack2",
        packPrice = "1.99",
        backButtonLabel = R.string.object_pack_new,
        fromPacksListScreen = false,
        storeAccountConfig = StoreAccountConfig(
            marketPlaceName = R.string.store_name_play
        ),
        subMonthlyPrice = "1.99",
        subYearlyPrice = "19.99"
    )
    // The trial-period flow emits 7 once, and the pricer lambda ignores its DynamicPriceValue and
    // always returns "2.99".
    val stringLoader = StoreStringLoader(
        resources = LocalContext.current.resources,
        storeName = R.string.store_name_play,
        trialPeriodFlow = flowOf(7),
        dynamicPricer = { _: DynamicPriceValue -> "2.99" }
    )
    // stringLoader::loadString is a bound reference matching the (DynamicText) -> String
    // parameter, and the empty uiEvent lambda makes every tap in the preview do nothing.
    ObjectPackBuy(
        state = state,
        overlayColors = composeOverlayColors(),
        uiEvent = { },
        stringLoader = stringLoader::loadString
    )
}
