/*
 * Drives the store screen by merging purchase results, trial info, the account license source and
 * connectivity with fixed configuration into one StoreState stream, and by turning UI events into
 * one-shot StoreEvents for the screen to act on. Each content page is its own flow, built from
 * iapResults and from static page and pricing definitions in the companion. _pages and
 * availablePages list the same pages in the same order, gated by the same two configuration flags,
 * so an index into one names the matching entry in the other. The selected page is a user choice
 * held in _chosenGroup, which falls back to a default derived from purchases. uiEvent updates that
 * choice, the terms checkbox, the transaction source and the swipe-suppression flag, while
 * submitCouponCode runs a coupon redemption in viewModelScope behind a wait indicator.
 */
package com.dalvavel.concepts.store.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvavel.concepts.accounts.CouponRepository
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.R
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.StoreContentConfiguration
import com.dalvavel.concepts.store.Subscriber
import com.dalvavel.concepts.store.isAccountSubscriber
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.MutableEventFlow

import kotlin.math.max

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * nativeStore is reported as the footer's license source whenever the local store has a paid
 * subscriber, and is passed unchanged into every StoreFrontState. redeemCoupon is a suspending
 * call that submitCouponCode invokes once per online submission.
 */
class StoreViewModel(
    private val nativeStore: StoreSubscriptionSource,
    iapResultsFlow: Flow<IAPResults>,
    licenseSourceFlow: Flow<CloudAccountLicenseSource?>,
    freeTrialType: Flow<Store.FreeTrialType?>,
    trialDaysRemaining: Flow<Int?>,
    private val analytics: Analytics,
    private val storeContentConfiguration: StoreContentConfiguration,
    connectionAvailability: Flow<Connectivity.ConnectionAvailability>,
    private val redeemCoupon: suspend (code: String) -> CouponRepository.CouponResult,
) : ViewModel() {
    /**
     * Set by StoreOpened and cleared by the next GroupChangedSwipe, so the one swipe event that
     * follows opening does not overwrite the page chosen on open. That swipe is still logged to
     * analytics.
     */
    private var ignoreFirstSwipe = false

    /**
     * Starts eagerly with false, so until the first connectivity value arrives, submitCouponCode
     * treats the device as offline and queues NoNetwork.
     */
    private val mutableConnected = connectionAvailability
        .map { it.available }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val networkAvailable get() = mutableConnected.value

    val storeName get() = storeContentConfiguration.storeName

    /**
     * Depends only on hideSubscription and is evaluated for the seed state and again on every
     * storeState emission.
     */
    private fun proShopStrapLine(): Int {
        if (storeContentConfiguration.hideSubscription) {
            return R.string.pro_shop_intro_no_sub
        } else {
            return R.string.pro_shop_intro
        }
    }

    /**
     * Eager sharing seeded with IAPResults.empty() gives every derived page flow a value at once.
     * The derived flows also share this single upstream collection instead of each collecting
     * iapResultsFlow separately.
     */
    private val iapResults = iapResultsFlow.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        IAPResults.empty(),
    )

    /**
     * True only after a monthly or yearly buy tap. Any other SKU tap sets it false, and
     * StoreOpened resets it.
     */
    private val buyingSubscription = MutableStateFlow(false)
    /**
     * Raised before the redemption coroutine starts and lowered on both a result and an exception.
     */
    private val _pleaseWait = MutableStateFlow(false)
    val pleaseWait = _pleaseWait.asStateFlow()
    /**
     * Recorded on StoreOpened and attached to every BuyProduct event until the next open. It is
     * None before the first open.
     */
    private var transactionSource: TransactionSource = TransactionSource.None

    // region content pages
    private val _subscriptionPage = combine(
        iapResults,
        freeTrialType,
    ) { results, freeTrial ->
        StoreGroupContent(
            staticContent = subscriptionPageStatic,
            pricing = when {
                // Branch order sets precedence. An account subscriber wins over a local one, and
                // yearly is checked before paidSubscriber, so a user with both flags true sees the
                // yearly text. Trial wording applies only to non-subscribers, and a null trial
                // type falls through to the default pricing.
                results.subscriber?.isAccountSubscriber() == true -> subscriptionPricingSubscriberAccount
                results.yearlySubscriber -> subscriptionPricingSubscriberYearly
                results.paidSubscriber -> subscriptionPricingSubscriberMonthly
                freeTrial == Store.FreeTrialType.Month -> subscriptionPricingLongTrial
                freeTrial == Store.FreeTrialType.None -> subscriptionPricingNoTrial
                else -> subscriptionPricingDefault
            }
        )
    }

    /**
     * Holds the Essentials buy button together with its terms state. termsAccepted starts false
     * when the checkbox is required and null otherwise, and only TermsChecked replaces it.
     */
    private val buyButtonEssentials = MutableStateFlow(
        BuyButton.BuySku.BuyButtonEssentials.copy(
            termsAccepted = if (storeContentConfiguration.useTermsCheckboxForBuyButtons) false else null
        )
    )
    /**
     * Re-emits the Essentials pricing with each button's buyButton swapped for the current
     * buyButtonEssentials, so toggling the terms checkbox rebuilds the one-offs page.
     */
    private val oneOffsPricingDefault = combine(
        MutableStateFlow(oneOffsPricingStatic),
        buyButtonEssentials,
    ) { pricing, buyButton ->
        pricing.copy(buttons = pricing.buttons.map { it.copy(buyButton = buyButton) })
    }
    private val _oneOffsPage = combine(
        iapResults,
        oneOffsPricingDefault,
    ) { results, pricing ->
        StoreGroupContent(
            staticContent = oneOffsPageStatic,
            pricing = when {
                // Order matters. A paid subscriber who also owns Essentials gets the purchased
                // text, not the via-subscription text, because this branch requires !essentials.
                // The coupon pricing is shown only to users who own neither, and the terms-aware
                // pricing is used only when no other case applies.
                results.paidSubscriber && !results.essentials -> oneOffsPricingSubscriber
                results.essentials -> oneOffsPricingEssentials
                storeContentConfiguration.showCouponCode -> oneOffsPricingSimbans
                else -> pricing
            }
        )
    }
    /**
     * The free page does not depend on purchases; the wrapping flow emits a single value.
     */
    private val _freePage = MutableStateFlow(freePricingDefault).map { pricing ->
        StoreGroupContent(staticContent = freePageStatic, pricing = pricing)
    }
    /**
     * A Teams subscriber sees the no-button text; every other user gets the Teams sales button.
     */
    private val _businessPage = iapResults.map { results ->
        StoreGroupContent(
            staticContent = businessStatic,
            pricing = if (results.subscriber == Subscriber.Teams) businessPricingTeamsUser else businessPricingDefault
        )
    }
    /**
     * The footer flags come from configuration. Only licenseSource changes, following local
     * purchases and the account license through determineStoreSubscriptionSource.
     */
    private val _footer = combine(iapResults, licenseSourceFlow) { results, licenseSource ->
        Pair(results, licenseSource)
    }.map { (results, licenseSource) ->
        storeContentConfiguration.toFooter().copy(
            licenseSource = determineStoreSubscriptionSource(licenseSource, results.paidSubscriber)
        )
    }
    // endregion

    // region current page state
    private val _chosenGroup = MutableStateFlow<StorePage?>(null)
    /**
     * A tapped, swiped or opened page wins. When none is chosen, as at start and after
     * StoreClosed, the page follows purchases through defaultPage.
     */
    private val _activeGroup = combine(
        _chosenGroup,
        defaultPage(),
    ) { chosen, default ->
        chosen ?: default
    }
    // endregion

    private val _pages: Flow<List<StoreGroupContent>> = combine(
        _subscriptionPage,
        _oneOffsPage,
        _freePage,
        _businessPage,
    ) { subscriptionPage, oneOffsPage, freePage, businessPage ->
        mutableListOf<StoreGroupContent>().also { list ->
            if (!storeContentConfiguration.hideSubscription) {
                // Inclusion tests and order must mirror availablePages exactly, because activePage
                // is computed as an index into availablePages but applied to this list.
                list.add(subscriptionPage)
            }
            list.add(oneOffsPage)
            list.add(freePage)
            if (storeContentConfiguration.showBusinessPanel) {
                list.add(businessPage)
            }
        }
    }

    // region page order
    private val availablePages = mutableListOf<StorePage>().apply {
        // GroupChangedSwipe and GroupChangedTap index straight into this list, so the UI's page
        // index must be in range, or the lookup throws IndexOutOfBoundsException.
        if (!storeContentConfiguration.hideSubscription) {
            add(StorePage.Subscription)
        }
        add(StorePage.Essentials)
        add(StorePage.Basic)
        if (storeContentConfiguration.showBusinessPanel) {
            add(StorePage.Business)
        }
    }
    // endregion

    private val _storeStage: Flow<StoreStage> = iapResults.map { results ->
        StoreViewModelStoreStage2(results.paidSubscriber, results.purchases)
    }

    /**
     * Lazily starts collecting on the first subscriber and then keeps running in viewModelScope.
     * combine waits until every source has emitted once, so subscribers see the seed state below
     * until trialDaysRemaining, licenseSourceFlow and freeTrialType have each produced a value.
     */
    val storeState: StateFlow<StoreState> = combine(
        _storeStage,
        _pages,
        _activeGroup,
        trialDaysRemaining,
        _footer,
    ) { storeStage, pages, activeGroup, trialDaysRemaining, footer ->
        val page = max(0, availablePages.indexOf(activeGroup))
        StoreState(
            stage = storeStage,
            storeFrontState = StoreFrontState(
                pages = pages,
                activePage = page,
                proShopStrapLine = proShopStrapLine(),
                showTrialRemainingDays = trialDaysRemaining,
                footer = footer,
                nativeStore = nativeStore,
            ),
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        StoreState(
            stage = StoreStage.StoreFront,
            storeFrontState = StoreFrontState(
                pages = emptyList(),
                activePage = 0,
                proShopStrapLine = proShopStrapLine(),
                showTrialRemainingDays = null,
                footer = storeContentConfiguration.toFooter(),
                nativeStore = nativeStore,
            ),
        )
    )

    private val _storeEvents = MutableEventFlow<StoreEvent>()
    val storeEvents = _storeEvents.flow

    /**
     * Builds a new mapped flow on each call and is called once, when _activeGroup is set up.
     * Example: with hideSubscription false and Essentials not owned, the default is Subscription;
     * buying Essentials moves the default to Essentials.
     */
    private fun defaultPage(): Flow<StorePage> {
        return iapResults.map { results ->
            if (storeContentConfiguration.hideSubscription || results.essentials) {
                StorePage.Essentials
            } else {
                StorePage.Subscription
            }
        }
    }

    fun consumeEvent(event: StoreEvent) {
        _storeEvents.consumed(event)
    }

    /**
     * Runs on the caller's thread without suspending. Each branch either updates state that
     * storeState picks up or queues a StoreEvent.
     */
    fun uiEvent(uiEvent: UIEvent) {
        Timber.d("uiEvent $uiEvent")
        when (uiEvent) {
            is UIEvent.GroupChangedSwipe -> {
                // The lookup runs before the ignore check, so an out-of-range index throws even
                // for the suppressed swipe.
                val group = availablePages[uiEvent.index]
                if (ignoreFirstSwipe) {
                    ignoreFirstSwipe = false
                } else {
                    _chosenGroup.value = group
                }
                analytics.logEvent(AnalyticsEvent.SHOW_STORE_PAGE, mapOf("page" to group.name))
            }
            is UIEvent.GroupChangedTap -> {
                // A tap always sets the choice, whatever ignoreFirstSwipe holds, and is not
                // logged.
                val group = availablePages[uiEvent.index]
                _chosenGroup.value = group
            }
            is UIEvent.ViewFeaturesTapped -> {
                val event = if (uiEvent.compare) {
                    StoreEvent.OpenFullComparisonLink
                } else {
                    StoreEvent.OpenFullFeaturesLink
                }
                _storeEvents.add(event)
            }
            is UIEvent.BuyTapped -> {
                when (val buyButton = uiEvent.buyButton) {
                    is BuyButton.BuySku -> {
                        // Compared by equality with the unmodified BuyButtonEssentials, which is
                        // the button the coupon pricing carries. Together with showCouponCode,
                        // this sends the tap to coupon entry instead of a purchase.
                        if (uiEvent.buyButton == BuyButton.BuySku.BuyButtonEssentials && storeContentConfiguration.showCouponCode) {
                            _storeEvents.add(StoreEvent.OpenCouponCodeEntry)
                        } else {
                            // Only monthly and yearly taps count as a subscription purchase; the
                            // flag is set before BuyProduct is queued.
                            buyingSubscription.value = uiEvent.buyButton == BuyButton.BuySku.BuyButtonMonthly || uiEvent.buyButton == BuyButton.BuySku.BuyButtonYearly
                            _storeEvents.add(StoreEvent.BuyProduct(sku = buyButton.sku, source = transactionSource))
                            analytics.logEvent(AnalyticsEvent.PURCHASE_BUTTON)
                        }
                    }
                    is BuyButton.TeamsSales -> {
                        _storeEvents.add(StoreEvent.OpenTeamsSales)
                    }
                }
            }
            is UIEvent.TermsChecked -> {
                val old = buyButtonEssentials.value
                // A non-null checked value is stored as given. A null value toggles, treating null
                // as unchecked: null or false becomes true, and true becomes false.
                buyButtonEssentials.value = old.copy(
                    termsAccepted = uiEvent.checked ?: !(old.termsAccepted == true)
                )
            }
            is UIEvent.ChinaTermsLinkTapped -> {
                _storeEvents.add(StoreEvent.OpenChinaPaymentAgreement)
            }
            is UIEvent.EnterCouponCodeTapped -> {
                _storeEvents.add(StoreEvent.OpenCouponCodeEntry)
            }
            is UIEvent.MoreInfoTapped -> {
                _storeEvents.add(StoreEvent.OpenMoreInfoLink)
            }
            is UIEvent.EnterpriseTeamsSalesTapped -> {
                _storeEvents.add(StoreEvent.OpenTeamsSales)
            }
            is UIEvent.ManageSubscriptionsTapped -> {
                // Play opens a native store link and Teams a web link, while Windows, Apple,
                // Galaxy and Concepts only show a message. The when is exhaustive over
                // StoreSubscriptionSource, so a new source needs a branch here.
                _storeEvents.add(
                    when (uiEvent.storeSubscriptionSource) {
                        StoreSubscriptionSource.Play -> StoreEvent.OpenManageSubscriptionNativeLink(
                            link = R.string.manage_subscription_play
                        )
                        StoreSubscriptionSource.Windows -> StoreEvent.OpenManageSubscriptionNotification(
                            msg = R.string.manage_subscription_windows
                        )
                        StoreSubscriptionSource.Apple -> StoreEvent.OpenManageSubscriptionNotification(
                            msg = R.string.manage_subscription_apple
                        )
                        StoreSubscriptionSource.Galaxy -> StoreEvent.OpenManageSubscriptionNotification(
                            msg = R.string.manage_subscription_samsung
                        )
                        StoreSubscriptionSource.Concepts -> StoreEvent.OpenManageSubscriptionNotification(
                            msg = R.string.manage_subscription_concepts
                        )
                        StoreSubscriptionSource.Teams -> StoreEvent.OpenManageSubscriptionWebLink(
                            link = R.string.manage_subscription_teams
                        )
                    }
                )
            }
            is UIEvent.PrivacyPolicyTapped -> {
                _storeEvents.add(StoreEvent.OpenPrivacyPolicy)
            }
            is UIEvent.TermsTapped -> {
                _storeEvents.add(StoreEvent.OpenTerms)
            }
            is UIEvent.StoreOpened -> {
                // The transaction source is stored first so later buys carry it. A given firstPage
                // overrides any chosen page; otherwise the previous choice stays until StoreClosed
                // clears it.
                transactionSource = uiEvent.transactionSource
                ignoreFirstSwipe = true
                buyingSubscription.value = false
                analytics.logEvent(AnalyticsEvent.SHOW_STORE, mapOf("source" to uiEvent.transactionSource.name))
                uiEvent.firstPage?.also { page -> _chosenGroup.value = page }
            }
            is UIEvent.StoreClosed -> {
                analytics.logEvent(AnalyticsEvent.CLOSE_STORE)
                // Clearing the choice lets the next opening fall back to defaultPage.
                _chosenGroup.value = null
                _storeEvents.add(StoreEvent.Close)
            }
            is UIEvent.AskUsAnything -> {
                _storeEvents.add(StoreEvent.OpenAskUsAnything)
            }
            is UIEvent.LearnTapped -> {
                _storeEvents.add(StoreEvent.OpenLearn)
            }
            is UIEvent.StartSketching -> {
                // Closes through the same Close event as StoreClosed, but logs nothing and keeps
                // _chosenGroup.
                _storeEvents.add(StoreEvent.Close)
            }
            is UIEvent.RestorePurchasesTapped -> {
                _storeEvents.add(StoreEvent.RestorePurchases)
            }
            is UIEvent.ContactSalesTapped -> {
                // The same fixed sales address appears in businessPricingDefault's footer link;
                // keep both in step.
                _storeEvents.add(StoreEvent.EmailTo(email = "sales@company.example"))
            }
        }
    }

    /**
     * Offline, no call is made and only NoNetwork is queued. Online, the redemption runs in
     * viewModelScope, so clearing the view model cancels it. A result with accountError becomes
     * SubmitFailed carrying that error's string resource, and any other result becomes
     * SubmitSuccess.
     */
    fun submitCouponCode(code: String) {
        if (networkAvailable) {
            // Redeem the coupon.
            _pleaseWait.value = true
            viewModelScope.launch {
                try {
                    val result = redeemCoupon(code)
                    _pleaseWait.value = false
                    val accountError = result.accountError
                    if (accountError != null) {
                        _storeEvents.add(StoreEvent.SubmitFailed(accountError.stringRes))
                    } else {
                        _storeEvents.add(StoreEvent.SubmitSuccess)
                    }
                } catch (e: java.lang.Exception) {
                    _pleaseWait.value = false
                }
            }
        } else {
            _storeEvents.add(StoreEvent.NoNetwork)
        }
    }

    /**
     * A local paid subscriber always reports nativeStore, whatever the account says. Otherwise the
     * account license is mapped: campaign and internal purchases both give Concepts, and None or a
     * null source gives null. Example: localStoreSubscriber false with AppStore gives Apple.
     */
    private fun determineStoreSubscriptionSource(accountLicenseSource: CloudAccountLicenseSource?, localStoreSubscriber: Boolean): StoreSubscriptionSource? {
        return if (localStoreSubscriber) {
            nativeStore
        } else {
            when (accountLicenseSource) {
                CloudAccountLicenseSource.WindowsStore -> StoreSubscriptionSource.Windows
                CloudAccountLicenseSource.AppStore -> StoreSubscriptionSource.Apple
                CloudAccountLicenseSource.PlayStore -> StoreSubscriptionSource.Play
                CloudAccountLicenseSource.Teams -> StoreSubscriptionSource.Teams
                CloudAccountLicenseSource.None -> null
                CloudAccountLicenseSource.PurchaseSourceCampaign -> StoreSubscriptionSource.Concepts
                CloudAccountLicenseSource.PurchaseSourceInternal -> StoreSubscriptionSource.Concepts
                null -> null
            }
        }
    }

    /**
     * Holds static page content and the pricing variants shared by every instance; the page flows
     * choose among these values.
     */
    companion object {
        /**
         * licenseSource is always null here. _footer fills it in from the license
         * source, and the initial storeState keeps it null. The subscriptions and the smallprint are
         * shown only when the subscription page is shown.
         */
        fun StoreContentConfiguration.toFooter(): Footer {
            return Footer(
                showSubscriptions = !hideSubscription,
                showManageSubscriptions = showSubscriptionLink,
                showBusiness = showBusinessLink,
                showRestorePurchases = showRestorePurchases,
                showSmallprint = !hideSubscription,
                licenseSource = null,
            )
        }

        private val subscriptionPageStatic = StoreGroupStaticContent(
            title = R.string.grouping_tab_everything,
            strapLine = R.string.grouping_everything_strap,
            color = 0xFF9F7BEA.toInt().toLong(),
            bulletPoints = listOf(
                BulletPoint(
                    icon = R.drawable.feature_every_feature,
                    title = R.string.feature_every_platform,
                    bold = true,
                ),
                BulletPoint(
                    icon = R.drawable.feature_all_brushes,
                    title = R.string.feature_all_brushes,
                ),
                BulletPoint(
                    icon = R.drawable.feature_objects,
                    title = R.string.feature_all_objects,
                ),
                BulletPoint(
                    icon = R.drawable.feature_all_existing_future_features,
                    title = R.string.feature_all_future,
                ),
            ),
            viewFeatures = ViewFeatures(
                labelStringResId = R.string.full_comparison,
                viewComparison = true,
            ),
        )

        /**
         * Base for the trial variants: LongTrial swaps only the strap line and NoTrial drops it,
         * so button changes here carry into all three.
         */
        private val subscriptionPricingDefault = Pricing(
            strapLine = PricingStrapLine(
                highlightedText = R.string.grouping_pricing_strap_everything,
                suffixText = R.string.grouping_pricing_strap_everything_suffix,
            ),
            buttons = listOf(
                PricingButton(
                    priceText = DynamicText.SubscriptionMonthly,
                    priceSubText = null,
                    buyButton = BuyButton.BuySku.BuyButtonMonthly,
                ),
                PricingButton(
                    priceText = DynamicText.SubscriptionYearly,
                    priceSubText = DynamicText.SubscriptionDiscountSubText,
                    buyButton = BuyButton.BuySku.BuyButtonYearly,
                    textColor = -1,
                    color = 0xFF9F7BEA.toInt(),
                ),
            ),
            noButtonText = null,
            footerText = R.string.grouping_footer_everything,
        )
        private val subscriptionPricingLongTrial = subscriptionPricingDefault.copy(
            strapLine = PricingStrapLine(
                highlightedText = R.string.grouping_pricing_strap_everything_long_trial,
                suffixText = R.string.grouping_pricing_strap_everything_suffix,
            ),
        )

        private val subscriptionPricingNoTrial = subscriptionPricingDefault.copy(strapLine = null)
        /**
         * The subscriber variants show no buttons. Yearly changes only the subtext, and Account
         * clears the subtext and swaps the description. Both are derived by copy, so the shared
         * text and footer stay in step.
         */
        private val subscriptionPricingSubscriberMonthly = Pricing(
            strapLine = null,
            buttons = emptyList(),
            noButtonText = NoButtonText(
                text = R.string.store_subscription_subscribed,
                subText = R.string.store_subscription_subscribed_subtext_monthly,
                description = DynamicText.SubscriptionManage,
            ),
            footerText = R.string.grouping_footer_everything,
        )
        private val subscriptionPricingSubscriberYearly = subscriptionPricingSubscriberMonthly.copy(
            noButtonText = subscriptionPricingSubscriberMonthly.noButtonText
                ?.copy(subText = R.string.store_subscription_subscribed_subtext_yearly),
        )
        /**
         * noButtonText is set non-null in the monthly variant just above, which is what keeps this
         * non-null assertion from throwing.
         */
        private val subscriptionPricingSubscriberAccount = subscriptionPricingSubscriberMonthly.copy(
            noButtonText = subscriptionPricingSubscriberMonthly.noButtonText!!
                .copy(subText = null, description = DynamicText.AccountSubscriptionUnlocked),
        )

        private val oneOffsPageStatic = StoreGroupStaticContent(
            title = R.string.grouping_tab_essentials,
            strapLine = R.string.grouping_essentials_strap,
            color = 0xFF389DCE,
            bulletPoints = listOf(
                BulletPoint(
                    icon = R.drawable.feature_core_feature,
                    title = R.string.feature_core_features,
                    bold = true,
                ),
                BulletPoint(
                    icon = R.drawable.feature_selection,
                    title = R.string.feature_selection,
                ),
                BulletPoint(
                    icon = R.drawable.feature_precision,
                    title = R.string.feature_precision,
                ),
                BulletPoint(
                    icon = R.drawable.feature_infinite_layers,
                    title = R.string.feature_infinite_layers,
                ),
                BulletPoint(
                    icon = R.drawable.feature_import_export,
                    title = R.string.feature_import_export,
                ),
            ),
            viewFeatures = ViewFeatures(
                labelStringResId = R.string.full_comparison,
                viewComparison = true,
            ),
        )

        /**
         * oneOffsPricingDefault overwrites each button's buyButton with the current
         * buyButtonEssentials, so the terms state shown comes from there, not from this value.
         */
        private val oneOffsPricingStatic = Pricing(
            strapLine = null,
            buttons = listOf(
                PricingButton(
                    priceText = DynamicText.Essentials,
                    priceSubText = DynamicText.EssentialsSubText,
                    buyButton = BuyButton.BuySku.BuyButtonEssentials,
                    textColor = -1,
                    color = 0xFF389DCE.toInt(),
                ),
            ),
            noButtonText = null,
            footerText = R.string.grouping_footer_essentials,
        )
        /**
         * Has the same button shape as oneOffsPricingStatic, but with the coupon price text and
         * the unmodified BuyButtonEssentials, which BuyTapped matches to open coupon entry.
         */
        private val oneOffsPricingSimbans = Pricing(
            strapLine = null,
            buttons = listOf(
                PricingButton(
                    priceText = DynamicText.RedeemCoupon,
                    priceSubText = null,
                    buyButton = BuyButton.BuySku.BuyButtonEssentials,
                    textColor = -1,
                    color = 0xFF389DCE.toInt(),
                ),
            ),
            noButtonText = null,
            footerText = R.string.grouping_pricing_strap_only_simbans,
        )
        /**
         * Chosen for a paid subscriber who does not own Essentials.
         */
        private val oneOffsPricingSubscriber = Pricing(
            strapLine = null,
            buttons = emptyList(),
            noButtonText = NoButtonText(
                text = R.string.store_essentials_unlocked_via_subscription,
                subText = null,
                description = DynamicText.EssentialsUnlockedSubscription,
            ),
            footerText = R.string.grouping_footer_essentials,
        )
        /**
         * Chosen for any user who owns Essentials, subscriber or not.
         */
        private val oneOffsPricingEssentials = Pricing(
            strapLine = null,
            buttons = emptyList(),
            noButtonText = NoButtonText(
                text = R.string.store_essentials_purchased,
                subText = null,
                description = DynamicText.EssentialsPurchased,
            ),
            footerText = R.string.grouping_footer_essentials,
        )

        /**
         * Declared internal, unlike most of the other constants, so code elsewhere in the module
         * can read it.
         */
        internal val freePageStatic = StoreGroupStaticContent(
            title = R.string.grouping_tab_free,
            strapLine = R.string.grouping_free_strap,
            color = 0xFF515557,
            bulletPoints = listOf(
                BulletPoint(
                    icon = R.drawable.feature_infinite_canvas,
                    title = R.string.feature_infinite_canvas,
                    bold = true,
                ),
                BulletPoint(
                    icon = R.drawable.feature_unlimited_drawings,
                    title = R.string.feature_unlimited_drawings,
                ),
                BulletPoint(
                    icon = R.drawable.feature_basic_brushes,
                    title = R.string.feature_basic_brushes,
                ),
                BulletPoint(
                    icon = R.drawable.feature_five_layers,
                    title = R.string.feature_five_layers,
                ),
                BulletPoint(
                    icon = R.drawable.feature_five_imports,
                    title = R.string.feature_five_imports,
                ),
            ),
            viewFeatures = ViewFeatures(
                labelStringResId = R.string.full_comparison,
                viewComparison = true,
            ),
        )

        /**
         * This pricing has no variants, so _freePage wraps it in a flow that emits once.
         */
        private val freePricingDefault = Pricing(
            strapLine = null,
            buttons = emptyList(),
            noButtonText = NoButtonText(text = R.string.store_free_already_yours),
            footerText = R.string.grouping_footer_free,
        )

        /**
         * viewComparison is false here, unlike the other pages. A ViewFeaturesTapped with compare
         * false maps to OpenFullFeaturesLink.
         */
        internal val businessStatic = StoreGroupStaticContent(
            title = R.string.grouping_tab_business,
            strapLine = R.string.grouping_business_strap,
            color = 0xFF496D6F,
            bulletPoints = listOf(
                BulletPoint(
                    icon = R.drawable.feature_core_feature,
                    title = R.string.feature_every_tool,
                ),
                BulletPoint(
                    icon = R.drawable.feature_high_priority_support,
                    title = R.string.feature_high_priority_support,
                ),
                BulletPoint(
                    icon = R.drawable.feature_self_service_billing,
                    title = R.string.feature_selfservice_billing,
                ),
                BulletPoint(
                    icon = R.drawable.feature_reassignable_licenses,
                    title = R.string.feature_reassignable_licenses,
                ),
                BulletPoint(
                    icon = R.drawable.feature_security_audits,
                    title = R.string.feature_security_audits,
                ),
                BulletPoint(
                    icon = R.drawable.feature_manual_billing,
                    title = R.string.feature_manual_billing,
                ),
            ),
            headingTitle = R.string.grouping_business_title,
            viewFeatures = ViewFeatures(
                labelStringResId = R.string.business_features_title,
                viewComparison = false,
            ),
        )

        /**
         * The only button is TeamsSales, which BuyTapped turns into OpenTeamsSales instead of a
         * purchase.
         */
        private val businessPricingDefault = Pricing(
            strapLine = null,
            buttons = listOf(
                PricingButton(
                    priceText = DynamicText.TeamLearnMore,
                    priceSubText = null,
                    buyButton = BuyButton.TeamsSales,
                    textColor = -1,
                    color = 0xFF496D6F.toInt(),
                ),
            ),
            noButtonText = null,
            footerLink = FooterLink(
                text = R.string.or_contact_sales,
                email = "sales@company.example",
                color = 0xFF79A19C.toInt(),
            ),
        )

        /**
         * Shown to Teams subscribers: no buttons and no footer link.
         */
        private val businessPricingTeamsUser = Pricing(
            strapLine = null,
            buttons = emptyList(),
            noButtonText = NoButtonText(
                text = R.string.business_buy_button_teams_user,
            ),
        )
    }

}
