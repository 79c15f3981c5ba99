/*
 * Shows the store screen for a StoreState and animates between the store front pager and the
 * post-purchase screen as the state's stage changes. Every user action reaches the caller as a
 * UIEvent through one callback. The pager state is remembered outside the animated content, so the
 * page position is kept when the stage changes. A preview builds a StoreViewModel from fixed flows
 * and renders only the store front.
 */
package com.dalvavel.concepts.store.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dalvavel.concepts.accounts.CouponRepository
import com.dalvavel.concepts.analytics.NoOpAnalytics
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.IAPSku
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.StoreContentConfiguration
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.model.DynamicText
import com.dalvavel.concepts.store.model.StoreStage
import com.dalvavel.concepts.store.model.StoreState
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.store.model.StoreViewModel
import com.dalvavel.concepts.store.model.UIEvent
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.view.extensions.StoreColors

import kotlinx.coroutines.flow.flowOf

@Composable
fun StoreContent(
    storeState: StoreState,
    storeColors: StoreColors,
    stringLoader: (DynamicText) -> String,
    events: (UIEvent) -> Unit,
) {
    // pageCount is a lambda that is read on demand, so the count follows the current page list
    // without creating a new pager.
    val pager = rememberPagerState(pageCount = { storeState.storeFrontState.pages.size })

    // The branch is chosen from targetStage, not from storeState.stage, so the outgoing content
    // keeps drawing its own stage while the transition runs.
    AnimatedContent(storeState.stage, label = "between store front and purchase success") { targetStage ->
        when (targetStage) {
            StoreStage.StoreFront -> StoreFrontContent(
                storeState = storeState.storeFrontState,
                storeColors = storeColors,
                pagerState = pager,
                stringLoader = stringLoader,
                events = events,
            )

            // The manage-subscriptions event carries the state's nativeStore along with the tap.
            StoreStage.SubscriptionPurchased -> StoreSubscriptionPurchased(
                storeColors = storeColors,
                askUsAnythingTapped = { events(UIEvent.AskUsAnything) },
                learnProFeaturesTapped = { events(UIEvent.LearnTapped) },
                manageSubscriptionsTapped = {
                    events(UIEvent.ManageSubscriptionsTapped(storeState.nativeStore))
                },
                startSketching = { events(UIEvent.StartSketching) },
                includeScroll = true,
            )
        }
    }
}

@Preview
@Composable
fun StoreContentPreview() {
    // The preview model has one monthly Play SKU at 11.99 GBP, no license source, a weekly free
    // trial, no trial days remaining and an available connection.
    val store = StoreViewModel(
        nativeStore = StoreSubscriptionSource.Play,
        iapResultsFlow = flowOf(IAPResults.empty().copy(listOf(IAPSku(Subscription.SubMonthly, "11.99", "GBP", true)))),
        licenseSourceFlow = flowOf(null),
        freeTrialType = flowOf(Store.FreeTrialType.Week),
        trialDaysRemaining = flowOf(null),
        analytics = NoOpAnalytics(),
        storeContentConfiguration = StoreContentConfiguration(
            com.dalvavel.concepts.store.R.string.store_name_play,
            false,
            false,
            false,
            false,
            false,
            true,
        ),
        connectionAvailability = flowOf(
            Connectivity.ConnectionAvailability(
                true,
                null,
            ),
        ),
    ) {
        // The trailing lambda answers every coupon check with CouponResult(true, null).
        CouponRepository.CouponResult(true, null)
    }
    // collectAsState subscribes to the model's state flow, so the preview recomposes on each
    // emission.
    val state by store.storeState.collectAsState()
    val storeFrontState = state.storeFrontState
    val loader = StoreStringLoader(
        LocalContext.current.resources,
        store.storeName,
        flowOf(7),
        dynamicPricer = { "1.99" },
    )

    Box(modifier = Modifier.width(500.dp), contentAlignment = Alignment.TopStart) {
        // initialPage = 3 opens the preview on the fourth page of the store front.
        val pager = rememberPagerState(
            initialPage = 3,
            pageCount = { storeFrontState.pages.size },
        )
        // This calls StoreFrontContent directly, which skips the stage switch. It uses the dark
        // colour set and ignores every event.
        StoreFrontContent(
            storeState = storeFrontState,
            storeColors = composeStoreColors(lightTheme = false),
            pagerState = pager,
            stringLoader = { loader.loadString(it) },
            events = {},
        )
    }
}
