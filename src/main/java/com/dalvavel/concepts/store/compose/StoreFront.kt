/*
 * Draws the in-app store sheet as a scrollable column with a close button, an optional trial
 * warning, a heading, a row of group tabs, a horizontal pager of group pages and a footer of links
 * and small print. StoreFrontContent is the entry point; it takes an immutable StoreFrontState and
 * reports every user action upward through the single events callback, so the composables here
 * hold no store state of their own. The tab row and the pager are kept in step through the
 * caller's PagerState: a swipe reports GroupChangedSwipe, and a new activePage in the state
 * animates the pager. Text that depends on prices or trials comes from the stringLoader function,
 * not from resources.
 */
package com.dalvavel.concepts.store.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.accounts.CouponRepository
import com.dalvavel.concepts.analytics.NoOpAnalytics
import com.dalvavel.concepts.common.compose.WarningBanner
import com.dalvavel.concepts.compose.CloseButton
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.IAPSku
import com.dalvavel.concepts.store.R
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.StoreContentConfiguration
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.model.DynamicText
import com.dalvavel.concepts.store.model.Footer
import com.dalvavel.concepts.store.model.StoreFrontState
import com.dalvavel.concepts.store.model.StoreGroupContent
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.store.model.StoreViewModel
import com.dalvavel.concepts.store.model.UIEvent
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.view.extensions.StoreColors
import kotlinx.coroutines.flow.flowOf

@Composable
fun StoreFrontContent(
    storeState: StoreFrontState,
    storeColors: StoreColors,
    pagerState: PagerState,
    stringLoader: (DynamicText) -> String,
    events: (UIEvent) -> Unit,
) {
    // Reports each page the pager settles on, so a swipe updates the model's active group;
    // settledPage changes only after the scroll ends, not on every frame of the drag.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.collect { value ->
            events(UIEvent.GroupChangedSwipe(value))
        }
    }

    // Runs the other way: whenever a different storeState arrives, this effect restarts and
    // scrolls the pager to its activePage, so a tab tap (or a swipe echoed back by the model)
    // moves the pager to match.
    LaunchedEffect(storeState) {
        snapshotFlow { storeState.activePage }.collect { value ->
            pagerState.animateScrollToPage(value)
        }
    }

    // Both effects above are still launched on an empty state; only the drawn content is skipped,
    // and GroupingPager would otherwise index into an empty list.
    if (storeState.pages.isEmpty()) return

    Column (
        modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(Color(storeColors.background)).fillMaxWidth().verticalScroll(
            rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CloseButton(storeColors.foreground) { events(UIEvent.StoreClosed) }

        // A null value hides the banner and its spacer entirely.
        val trialDays = storeState.showTrialRemainingDays
        if (trialDays != null) {
            // Exactly 1 picks the singular string; any other count, including 0, is formatted into
            // the plural string, e.g. 3 gives the x-days text with 3.
            val text = if (trialDays == 1) {
                stringResource(R.string.trial_ends_in_1_days_warning)
            } else {
                stringResource(R.string.trial_ends_in_x_days_warning, trialDays)
            }
            WarningBanner(
                text,
                storeColors.foreground,
                storeColors.secondary
            )
            Spacer(modifier = Modifier.height(10.dp))
        }

        // proShopStrapLine is a string resource id, resolved inside Heading.
        Heading(storeState.proShopStrapLine, storeColors) { events(UIEvent.MoreInfoTapped) }

        Spacer(modifier = Modifier.height(10.dp))

        // Receives activePage from the state, not pagerState.currentPage, so the highlight follows
        // the model and moves only after the model has taken the swipe or tap.
        GroupingTabs(storeState.pages, storeState.activePage, storeColors, events)

        GroupingPager(storeState.pages, pagerState, storeColors, stringLoader, events)

        FooterSection(storeState.footer, storeColors, stringLoader, events)
    }
}

/**
 * Renders the fixed store title with an info icon on the right, and below them the intro line
 * whose resource id is passed in.
 */
@Composable
private fun Heading(
    proShopIntroText: Int,
    storeColors: StoreColors,
    moreInfoTapped: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.pro_shop_title),
                style = TextStyle(
                    color = Color(storeColors.foreground),
                    fontSize = 24.sp,
                    fontWeight = FontWeight(700),
                )
            )
            // The icon is the only tap target for the more-info action; it has no content
            // description.
            Image(
                painter = painterResource(R.drawable.info_button),
                contentDescription = null,
                modifier = Modifier.clickable { moreInfoTapped() },
                contentScale = ContentScale.None,
                colorFilter = ColorFilter.tint(Color(storeColors.subdued))
            )
        }

        Text(
            text = stringResource(proShopIntroText),
            modifier = Modifier.padding(top = 5.dp),
            style = TextStyle(
                color = Color(0xFF81878A),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
            )
        )
    }
}

/**
 * Draws one Tab per page in list order; the tab at position activeGroupIndex is shown as selected,
 * e.g. an activeGroupIndex of 1 highlights the second tab. The callback's parameter type accepts
 * the broader events function that StoreFrontContent passes in.
 */
@Composable
fun GroupingTabs(
    pages: List<StoreGroupContent>,
    activeGroupIndex: Int,
    storeColors: StoreColors,
    uiEvent: (UIEvent.GroupChangedTap) -> Unit,
) {
    Row(
        modifier = Modifier.padding(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The index passed to GroupChangedTap is the list position, so tabs and pager pages must
        // share the same order as pages.
        pages.map { it.tabText }.forEachIndexed { index, titleResId ->
            val active = activeGroupIndex == index
            Tab(
                storeColors,
                titleResId,
                active,
                buttonClicked = { uiEvent(UIEvent.GroupChangedTap(index)) }
            )
        }
    }
}

/**
 * Uses a transparent Button with zero content padding so only the label shows; the selected tab
 * uses the foreground colour, others use subduedTab passed through alpha(217).
 */
@Composable
private fun Tab(
    storeColors: StoreColors,
    tabTextResId: Int,
    selected: Boolean,
    buttonClicked: () -> Unit,
) {
    Button(
        onClick = buttonClicked,
        modifier = Modifier.padding(start = 6.dp, top = 6.dp, end = 6.dp, bottom = 6.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(
            text = stringResource(tabTextResId),
            modifier = Modifier.padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),
            style = TextStyle(
                color = Color(if (selected) storeColors.foreground else storeColors.subduedTab.alpha(217)),
                fontSize = 14.sp,
                fontWeight = FontWeight(700),
                lineHeight = 19.sp,
                textAlign = TextAlign.Center,
            )
        )
    }
}

/**
 * Shows one bordered card per group; pages must cover every index the pagerState can request,
 * since each page is read by position.
 */
@Composable
fun GroupingPager(
    pages: List<StoreGroupContent>,
    pagerState: PagerState,
    storeColors: StoreColors,
    stringLoader: (DynamicText) -> String,
    events: (UIEvent) -> Unit,
) {
    // pageSize trims each page by fillPageSize so part of the next card can show beside the
    // current one.
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = 20.dp),
        pageSize = fillPageSize,
        pageSpacing = 20.dp,
        verticalAlignment = Alignment.Top
    ) { index ->
        val group = pages[index]

        // IntrinsicSize.Min gives this Box the height of its tallest child, so the border Box
        // below, which fills it, matches the content card.
        Box(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            // Background layer: a 2dp border in the group's colour; the later Box draws over it.
            Box(
                modifier = Modifier
                    .border(2.dp, Color(group.color), RoundedCornerShape(14.dp))
                    .background(Color(storeColors.secondary), RoundedCornerShape(14.dp))
                    .fillMaxSize()
            )

            // The content card is shifted down 1.5dp and painted with the same background, so it
            // covers most of the border and leaves mainly a thin top edge of the group colour
            // visible.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 1.5.dp)
                    .background(Color(storeColors.secondary), RoundedCornerShape(14.dp))
            ) {
                Box(
                    modifier = Modifier.padding(20.dp)
                ) {
                    // Each Page callback is wrapped into its matching UIEvent, so Page itself
                    // stays unaware of the event type.
                    Page(
                        group,
                        storeColors,
                        stringLoader,
                        { hub -> events(UIEvent.ViewFeaturesTapped(hub)) },
                        { product -> events(UIEvent.BuyTapped(product)) },
                        { activated -> events(UIEvent.TermsChecked(activated)) },
                        { events(UIEvent.ChinaTermsLinkTapped) },
                        { events(UIEvent.ContactSalesTapped) },
                    )

                }
            }
        }
    }
}


/**
 * Lists link buttons, each gated by a footer flag, then the optional small print, all laid out in
 * this fixed top-to-bottom order.
 */
@Composable
private fun FooterSection(
    footer: Footer,
    storeColors: StoreColors,
    stringLoader: (DynamicText) -> String,
    events: (UIEvent) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 10.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (footer.showBusiness) {
            FooterButton(
                storeColors,
                R.drawable.footer_enterprise_sales,
                R.string.footer_enterprise_sales
            ) {
                events(UIEvent.EnterpriseTeamsSalesTapped)
            }
        }
        // When licenseSource is null the button is still shown but a tap sends nothing.
        if (footer.showManageSubscriptions) {
            FooterButton(
                storeColors,
                R.drawable.footer_manage_subscription,
                R.string.footer_manage_subscription
            ) {
                footer.licenseSource?.let {
                    events(UIEvent.ManageSubscriptionsTapped(it))
                }
            }
        }
        if (footer.showRestorePurchases) {
            FooterButton(
                storeColors,
                R.drawable.footer_restore_purchases,
                R.string.footer_restore_purchases
            ) {
                events(UIEvent.RestorePurchasesTapped)
            }
        }

        // Terms and privacy links have no flag and are always shown.
        FooterButton(storeColors, R.drawable.footer_terms_of_service, R.string.footer_terms_of_service) {
            events(UIEvent.TermsTapped)
        }

        FooterButton(storeColors, R.drawable.footer_privacy_policy, R.string.footer_privacy_policy) {
            events(UIEvent.PrivacyPolicyTapped)
        }

        Spacer(modifier = Modifier.height(10.dp))

        // The three small-print paragraphs come from stringLoader, so their wording can include
        // values such as prices and trial length rather than fixed resource text.
        if (footer.showSmallprint) {
            Text(
                text = stringLoader(DynamicText.PaymentCharged),
                style = TextStyle(
                    color = Color(0xFF81878A),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                )
            )

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = stringLoader(DynamicText.SubscriptionsTrial),
                style = TextStyle(
                    color = Color(0xFF81878A),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                )
            )

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = stringLoader(DynamicText.SubscriptionsRecurring),
                style = TextStyle(
                    color = Color(0xFF81878A),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                )
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Page width is the available space minus 40 raw pixels (not dp), e.g. 1000 px of space gives 960
 * px pages; pageSpacing is ignored in the calculation.
 */
private val fillPageSize = object : PageSize {
    override fun Density.calculateMainAxisPageSize(
        availableSpace: Int,
        pageSpacing: Int
    ): Int {
        return availableSpace - 40
    }
}

/**
 * Builds a real StoreViewModel from fixed flows and shows the sheet 500dp wide with the second
 * group active.
 */
@Preview
@Composable
fun StoreFrontPreview() {
    // One monthly subscription SKU priced 11.99 GBP is the only product fed in.
    val model = StoreViewModel(
        StoreSubscriptionSource.Play,
        flowOf(
            IAPResults.Companion.empty().copy(
                skus = listOf(
                    IAPSku(Subscription.SubMonthly, "11.99", "GBP", true)
                )
            )
        ),
        flowOf(null),
        flowOf(Store.FreeTrialType.Week),
        flowOf(1),
        NoOpAnalytics(),

        StoreContentConfiguration(
            storeName = R.string.store_name_play
        ),
        flowOf(Connectivity.ConnectionAvailability(true, null)),
        {
            // The coupon lookup always returns a result built from true and null.
            CouponRepository.CouponResult(
                true,
                null
            )
        }
    )
    // Collecting the model's state means the preview redraws when the model emits after the tab
    // event below.
    val storeState by model.storeState.collectAsState()
    // Sent directly in the composable body, so it is sent again on every recomposition, selecting
    // group 1 each time.
    model.uiEvent(UIEvent.GroupChangedTap(1))
    val storeFrontState = storeState.storeFrontState

    val context = LocalContext.current.resources
    // Built with a price function that returns 2.99 for any argument and a flow of 7, so dynamic
    // text in the preview uses those values.
    val stringLoader = StoreStringLoader(
        context,
        model.storeName,
        flowOf(7),
        { _ -> "2.99" }
    )

    Box(modifier = Modifier.width(500.dp)) {
        // initialPage 1 matches the tab event above; pageCount is a lambda so it reads the current
        // number of pages when the pager asks.
        val pagerState =
            rememberPagerState(initialPage = 1, pageCount = { storeFrontState.pages.size })

        // The events lambda is empty, so taps in the preview do nothing, while the effects still
        // feed pager state into the view model through nothing.
        StoreFrontContent(storeFrontState, composeStoreColors(false), pagerState, stringLoader::loadString) {}
    }
}
