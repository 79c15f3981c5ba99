/*
 * Backs the onboarding store screen: it keeps the latest in-app purchase results and connectivity
 * state, turns them into button labels, enabled flags, banner state and localized description
 * strings, and sends one-shot UI events. Results come in through setIapsResults and are combined
 * with connectivity into iaps for observers. updateDynamicButtonText must run after results arrive
 * so that userBrushPacks and yearlyDiscount are filled before dynamicButtonText reads them.
 * configure sets the flags read by showObjects and subDescriptionDString, and the UI acknowledges
 * events through consumeEvent.
 */
package com.dalvavel.concepts.viewmodel

import android.content.Context

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvavel.concepts.R
import com.dalvavel.concepts.accounts.CouponRepository
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.extensions.asDecimal
import com.dalvavel.concepts.extensions.calculateDiscount
import com.dalvavel.concepts.store.BrushPack as StoreBrushPack
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.ObjectPackSku
import com.dalvavel.concepts.store.Product
import com.dalvavel.concepts.store.Sku
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.StoreContentConfiguration
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.Subscription.SubMonthly
import com.dalvavel.concepts.store.Subscription.SubYearly
import com.dalvavel.concepts.store.isSubscription
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.store.view.StoreBannerView
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.BuySku
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.EnterCouponCode
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.ManageSubscriptions
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.NoNetwork
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.ObjectMarketTapped
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.OpenMainStore
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.OpenPrivacyPolicy
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.OpenTerms
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.RestorePurchases
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.SubmitFailed
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.SubmitSuccess
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.SubmittingCouponCode
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event.SubscriptionPurchased

import java.text.NumberFormat
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import timber.log.Timber

class OnboardingStoreViewModel(private val upgrades: Upgrades,
                               private val assetBrushPacks: List<BrushPack>,
                               private val couponRepository: CouponRepository,
                               val storeContentConfiguration: StoreContentConfiguration,
                               connectionAvailability: Flow<Connectivity.ConnectionAvailability>
) : ViewModel() {
    /**
     * Only configure writes this; outside code can read it but not set it.
     */
    var inCanvas: Boolean = false
        private set

    private var supportAccounts: Boolean = false
    private var supportObjects: Boolean = false

    /**
     * Filled only by updateDynamicButtonText, so calling dynamicButtonText with a brush pack
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var userBrushPacks: Map<Sku, String>
    /**
     * Stays null until both the yearly and the monthly price parse as decimals; a later refresh
     * that lacks either price keeps the previous value.
     */
    private var yearlyDiscount: Double? = null

    private val mutableIaps = MutableStateFlow(IAPResults.empty())

    private val locale = Locale.getDefault()
    private val percentFormat = NumberFormat.getPercentInstance()
    /**
     * Set by buy and cleared once results contain a subscription purchase, so
     * SubscriptionPurchased is sent at most once per subscription buy.
     */
    private var buyingSubscription = false

    /**
     * Actions queue events here, the UI collects storeEvents and then calls consumeEvent for each
     * event it handles.
     */
    val mutableStoreEvents = MutableEventFlow<Event>()
    val storeEvents = mutableStoreEvents.flow
    /**
     * Starts as false, so the store counts as offline until the first availability value arrives;
     * Eagerly starts collecting at construction, which lets networkAvailable read a current value
     * without any subscriber.
     */
    private val mutableConnected: StateFlow<Boolean> = connectionAvailability
        .map { it.available }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Each emission pairs the results, the online flag and the trial banner state;
     * distinctUntilChanged drops emissions that are equal to the previous triple.
     */
    val iaps: Flow<Triple<IAPResults, Boolean, StoreBannerView.State>> = combine(mutableIaps, mutableConnected) {
        results: IAPResults, connected: Boolean -> Triple(results, connected, createTrialState(results))
    }.distinctUntilChanged()

    init {
        Timber.d("Instance created")
    }

    private val networkAvailable: Boolean
        get() = mutableConnected.value

    fun configure(inCanvas: Boolean, supportAccounts: Boolean, supportObjects: Boolean) {
        this.inCanvas = inCanvas
        this.supportAccounts = supportAccounts
        this.supportObjects = supportObjects
    }

    /**
     * The new results are stored before the check, so the subscription test below sees them.
     */
    fun setIapsResults(iapResults: IAPResults) {
        mutableIaps.value = iapResults

        if (!buyingSubscription)
            return

        // While buying a subscription, report the purchase once the results contain a subscription.
        val containSubPurchases = mutableIaps.value.purchases.any { it.sku.isSubscription() }
        if (containSubPurchases)
        {
            buyingSubscription = false
            mutableStoreEvents.add(SubscriptionPurchased)
        }
    }

    /**
     * Matches on exact SKU equality against the purchase list.
     */
    private fun purchased(sku: Sku) = mutableIaps.value.purchases.find { it.sku == sku } != null

    private fun purchasedSub() = mutableIaps.value.paidSubscriber

    /**
     * The trial banner is hidden when no free trial is offered or the user already pays; otherwise
     * it shows with the link colour and trial icon.
     */
    private fun createTrialState(iapResults: IAPResults): StoreBannerView.State {

        val subscriberOrFreeTrialNotEnabled = upgrades.freeTrialType() == Store.FreeTrialType.None ||
                iapResults.paidSubscriber

        return if (subscriberOrFreeTrialNotEnabled) {
            StoreBannerView.State.NotVisible
        }
        else {
            StoreBannerView.State.Visible(R.color.link_color, R.drawable.store_trial_icon)
        }
    }

    /**
     * Branches are tried in order: owned, unlocked by a paid subscription, price when online, then
     * offline. For example, an unowned monthly subscription priced "$4.99" while online gives the
     * price_monthly format filled with "$4.99". A SKU missing from the store list falls back to
     * no_store. The active-subscription text is the only label left without upper-casing, and
     * object packs get an empty label.
     */
    fun buttonText(context: Context, sku: Sku) = when (sku) {
        is Product, is StoreBrushPack -> when {
            purchased(sku) -> context.getString(R.string.button_purchased).uppercase(locale)
            purchasedSub() -> context.getString(R.string.button_unlocked).uppercase(locale)
            networkAvailable -> mutableIaps.value.skus.find { it.sku == sku }?.price
                ?: context.getString(R.string.no_store).uppercase(locale)
            else -> context.getString(R.string.no_internet).uppercase(locale)
        }
        is Subscription -> when {
            purchased(sku) -> context.getString(R.string.store_subscription_button_active)
            purchasedSub() -> context.getString(R.string.button_unlocked).uppercase(locale)
            networkAvailable -> mutableIaps.value.skus.find { it.sku == sku }?.let {
                context.getString(priceString(sku), it.price)
            } ?: context.getString(R.string.no_store).uppercase(locale)
            else -> context.getString(R.string.no_internet).uppercase(locale)
        }
        is ObjectPackSku -> ""
    }

    /**
     * True only when a price is known, the SKU is neither owned nor covered by a subscription, and
     * the network is up.
     */
    fun buttonEnabled(sku: Sku) = priceAvailable(sku) && !purchased(sku) && !purchasedSub() && networkAvailable

    private fun priceAvailable(sku: Sku) = mutableIaps.value.skus.find { it.sku == sku }?.price != null

    @Suppress("RemoveRedundantQualifierName")
    @StringRes
    private fun priceString(sku: Subscription) = when (sku) {
        is Subscription.SubMonthly -> R.string.price_monthly
        is Subscription.SubYearly -> R.string.price_yearly
    }

    /**
     * Each buy overwrites the flag, so buying a non-subscription SKU stops the wait for a
     * subscription purchase.
     */
    fun buy(sku: Sku, source: TransactionSource) {
        buyingSubscription = sku.isSubscription()
        mutableStoreEvents.add(BuySku(sku, source))
    }

    fun restore() = mutableStoreEvents.add(RestorePurchases)

    fun manageSubscriptions() = mutableStoreEvents.add(ManageSubscriptions)

    fun openTerms() = mutableStoreEvents.add(OpenTerms)

    fun openPrivacyPolicy() = mutableStoreEvents.add(OpenPrivacyPolicy)

    fun openMainStore() = mutableStoreEvents.add(OpenMainStore)

    /**
     * Each asset brush pack is matched to the first store SKU whose assetId equals the pack id;
     * the cast is safe because the list is already filtered to brush packs. Packs without a match
     * get no entry, so their dynamic text is null.
     */
    fun updateDynamicButtonText() {
        val skus = mutableIaps.value.skus
        val brushPackSkus = skus.filter { it.sku is StoreBrushPack }
        userBrushPacks = HashMap<Sku, String>().apply {
            assetBrushPacks.forEach { brushPack ->
                brushPackSkus.firstOrNull { brushPack.id.equals((it.sku as StoreBrushPack).assetId) }
                    ?.sku?.let { put(it, brushPack.name) }
            }
        }

        val yearly = skus.find { it.sku == SubYearly }?.price?.asDecimal()
        val monthly = skus.find { it.sku == SubMonthly }?.price?.asDecimal()

        if (yearly != null && monthly != null)
            yearlyDiscount = calculateDiscount(yearly, monthly)
    }

    /**
     * isSubscriber comes from the caller and is not read from the stored results; the yearly
     * discount line is shown only to non-subscribers and only once a discount is known.
     */
    fun dynamicButtonText(context: Context, sku: Sku, isSubscriber: Boolean): String? {
        return when (sku) {
            is StoreBrushPack -> userBrushPacks[sku]
            is SubYearly -> if (!isSubscriber) {
                yearlyDiscount?.let { context.getString(R.string.store_yearly_discount, percentFormat.format(it)) }
            } else null
            else -> null
        }
    }

    fun showObjects(): Boolean = supportObjects

    /**
     * Chooses a description depending on whether subscriptions are offered.
     */
    fun objectsDescription(context: Context): String =
        if (upgrades.hasSubscriptions()) context.resources.getString(R.string.store_objects_description)
        else context.resources.getString(R.string.store_objects_description_no_subs)

    /**
     * Trial length is passed as a day count string, "7" for Week and "30" for Month, together with
     * the store name.
     */
    fun subDescriptionCString(context: Context): String {

        val freeTrialType = upgrades.freeTrialType()

        return when (freeTrialType) {
            Store.FreeTrialType.None ->
                context.resources.getString(R.string.store_subscriptions_description_c, context.resources.getString(R.string.store_name))
            Store.FreeTrialType.Week ->
                context.resources.getString(R.string.store_subscriptions_description_c_trial, "7", context.resources.getString(R.string.store_name))
            Store.FreeTrialType.Month ->
                context.resources.getString(R.string.store_subscriptions_description_c_trial, "30", context.resources.getString(R.string.store_name))
        }
    }

    /**
     * Returns an empty title when there is no trial, which matches createTrialState hiding the
     * banner in that case.
     */
    fun subBannerTitle(context: Context): String {

        val freeTrialType = upgrades.freeTrialType()

        return when (freeTrialType) {
            Store.FreeTrialType.None -> ""
            Store.FreeTrialType.Week -> context.resources.getString(R.string.store_trial_text, "7")
            Store.FreeTrialType.Month -> context.resources.getString(R.string.store_trial_text, "30")
        }
    }

    /**
     * The recurring-billing text depends on account support set by configure, and the store name
     * fills its placeholder.
     */
    fun subDescriptionDString(context: Context): String = context.getString(
        if (supportAccounts)
            R.string.onboarding_store_recurring
        else
            R.string.onboarding_store_recurring_no_accounts
        ,context.getString(R.string.store_name))

    /**
     * Offline taps give NoNetwork instead of opening coupon entry.
     */
    fun openCouponCode() {
        if (networkAvailable) {
            mutableStoreEvents.add(EnterCouponCode)
        }
        else {
            mutableStoreEvents.add(NoNetwork)
        }
    }

    /**
     * SubmittingCouponCode goes out at once, then the redeem runs in viewModelScope and sends
     * SubmitFailed with the error string or SubmitSuccess. Clearing the ViewModel cancels a redeem
     * that is still pending, and no result event is sent.
     */
    fun submitCouponCode(code: String) {
        if (networkAvailable) {
            mutableStoreEvents.add(SubmittingCouponCode)
            viewModelScope.launch {
                couponRepository.redeemCoupon(code).apply {
                    mutableStoreEvents.add(accountError?.let { SubmitFailed(it.stringRes) } ?: SubmitSuccess)
                }
            }
        }
        else {
            mutableStoreEvents.add(NoNetwork)
        }
    }

    fun objectMarketTapped() {
        mutableStoreEvents.add(ObjectMarketTapped)
    }

    /**
     * Marks the event as handled in the event flow so it is not delivered again.
     */
    fun consumeEvent(event: Event) {
        mutableStoreEvents.consumed(event)
    }

    /**
     * Every instance gets a random id when it is constructed, and data objects are built only
     * once, so each of them keeps a single id. Data class equality uses only constructor
     * properties, which means two SubmitFailed events with the same message compare equal even
     * though their ids differ.
     */
    sealed class Event(val id: String = UUID.randomUUID().toString()) {
        data class SubmitFailed(@StringRes val errorMsg: Int): Event()
        data object SubmitSuccess : Event()
        data object SubmittingCouponCode : Event()
        data object EnterCouponCode : Event()
        data object NoNetwork : Event()
        data object SubscriptionPurchased : Event()
        data object ObjectMarketTapped : Event()
        data class BuySku(val sku: Sku,
                          val source: TransactionSource
        ) : Event()
        data object RestorePurchases : Event()
        data object ManageSubscriptions : Event()
        data object OpenTerms : Event()
        data object OpenPrivacyPolicy : Event()
        data object OpenMainStore : Event()
    }
}
