/*
 * Wraps a Store and turns its products and purchases into one feature state for the app.
 * Availability events are collected only while the app is in the foreground. They trigger refresh
 * or refreshPurchases, which fetch from the store on the main dispatcher, route purchases through
 * the cache, and write the result into featureInternal and the account repository. featuresFlow
 * merges that state with the education state, the cloud license tier, the coupon's Essentials flag
 * and active trials to pick the subscriber kind. Every overridden Store method delegates to the
 * wrapped store, except subscriptionsConfig, which hides the free trial when no loaded SKU offers
 * one.
 */
package com.dalvavel.concepts.store

import android.icu.text.NumberFormat
import androidx.fragment.app.FragmentActivity
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.accounts.CouponRepository
import com.dalvavel.concepts.interstitial.model.Trials
import com.dalvavel.concepts.common.util.formatCurrency
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseTier
import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.store.model.TransactionSource
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Implements Store itself, so it can stand wherever the wrapped store is expected.
 */
class Upgrades(
    private val store: Store,
    private val accountRepository: AccountRepository,
    couponRepository: CouponRepository,
    bytebotFlow: StateFlow<Bytebot.BytebotState>,
    private val caching: Caching,
    private val trials: Trials,
) : Store {

    /** The last known list of purchases known by the store. */
    private val knownStorePurchasesFlow = MutableStateFlow<List<Sku>?>(null)

    // false until this is guaranteed to be known
    var connected = false

    /**
     * State derived from the store alone, before coupon, license tier, education or trial inputs
     * are applied; it stays empty until the first refresh or offline emission.
     */
    private val featureInternal = MutableStateFlow(IAPResults.empty())

    /**
     * Recomputes whenever any input changes, and each emission may call overrideFreeTrial and
     * update the trial state. The license tier and coupon flag are paired in a nested combine, so
     * the outer combine takes four sources.
     */
    val featuresFlow = combine(
        featureInternal,
        bytebotFlow,
        combine(accountRepository.licenseTierFlow, couponRepository.essentialsEnabledFlow) { licenseTier, essentialsEnabled ->
            licenseTier to essentialsEnabled
        },
        trials.active
    ) { store, bytebot, (tier, essentialsEnabled), trialActive ->
        val purchases = if (essentialsEnabled) {
            // With the coupon on and no Essentials purchase from the store, a placeholder purchase
            // with empty fields is appended to a copy of the list. An existing store purchase is
            // kept as it is.
            if (store.purchases.any { it.sku == Product.Essentials }) store.purchases
            else store.purchases.toMutableList().apply { add(IAPPurchase(Product.Essentials, "", "", "")) } // SKU added by coupon only
        } else {
            store.purchases
        }
        // Disable the store's free trial option when trials disallow it
        if (trials.disallowStoreTrial()) overrideFreeTrial(Store.FreeTrialType.None)
        // The store's own subscriber wins, and the license tier decides only when it is null.
        // Tiers not listed fall back to education licensing first, then to an active trial.
        // Example: store subscriber null, tier Personal gives Account; an unlisted tier with
        // bytebot unlicensed and a trial active gives Trial.
        val isSubscribed = IAPResults(
            store.skus,
            purchases,
            store.purchasedBrushPacks,
            store.essentials || essentialsEnabled,
            store.pdf,
            store.subscriber ?: when (tier) {
                CloudAccountLicenseTier.Enterprise -> Subscriber.Teams
                CloudAccountLicenseTier.Team -> Subscriber.Teams
                CloudAccountLicenseTier.Personal -> Subscriber.Account
                CloudAccountLicenseTier.Education -> Subscriber.Education
                else -> if (bytebot.licensed) Subscriber.Education else if (trialActive) Subscriber.Trial else null
            }
        )
        // Runs on every emission, feeding the merged result back into the trial state.
        trials.setSubscriber(isSubscribed.paidSubscriber)
        trials.setEduUser(bytebot.enabled)
        isSubscribed
    }

    /**
     * Stays false until appForegrounded(true) is called, so no availability events are handled
     * before then.
     */
    private val inForeground = MutableStateFlow(false)

    /**
     * The same instance is passed to the wrapped store in init, so whatever the store writes into
     * it is what purchasesCompletedFlow exposes.
     */
    private val purchasesCompleted = MutableStateFlow< List<Sku> >(emptyList())
    val purchasesCompletedFlow = purchasesCompleted.asStateFlow()

    /**
     * Both scopes run on the main dispatcher, so the suspend store calls are started from the main
     * thread.
     */
    private val loaderScope = CoroutineScope(Dispatchers.Main)
    private val listenScope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Started eagerly, so productPricer can read a synchronous value. It is null only before the
     * first emission, which productsFlow filters out.
     */
    private val iapProductsFlow =
        featureInternal.map { IAPSkus(it.skus) }.stateIn(loaderScope, SharingStarted.Eagerly, null)

    private val percentFormat = NumberFormat.getPercentInstance()

    /**
     * The current list of market product ids
     */
    private var objectPackIds = listOf<String>()

    /**
     * Without an availability flow the store counts as connected at once. Nothing here then starts
     * a refresh automatically; marketPackIdsChanged or a direct refresh call does.
     */
    init {
        if (store.availabilityFlow() != null) {
            // flatMapLatest cancels collection of the availability flow each time the foreground
            // flag turns false, and starts a new collection when it turns true.
            store.availabilityFlow()?.let { availabilityFlow ->
                listenScope.launch {
                    // Only listen to availability while the app is in the foreground
                    inForeground.flatMapLatest { if(it) availabilityFlow else emptyFlow() }.collect {
                        Timber.d("Upgrades availability: $it")
                        // OnReady marks the store connected and runs a full refresh. OnFailed
                        // builds the offline state. OnRefreshPurchases reloads purchases only and
                        // reuses the SKUs already held.
                        when (it) {
                            Store.Availability.Idle -> { }
                            Store.Availability.OnReady -> {
                                connected = true
                                refresh()
                            }
                            Store.Availability.OnFailed -> {
                                connected = false
                                connectionFailed()
                            }
                            Store.Availability.OnRefreshPurchases -> {
                                refreshPurchases()
                            }
                        }
                    }
                }
            }
        }
        else connected = true
        // Runs whether or not an availability flow exists.
        store.setPurchasesCompletedFlow(purchasesCompleted)
    }

    fun hasSubscriptions(): Boolean = store.subscriptionsConfig().hasSubscriptions

    /**
     * Reads the wrapped store's config directly, so unlike subscriptionsConfig it is not reduced
     * to None when no SKU has a free trial.
     */
    fun freeTrialType(): Store.FreeTrialType = store.subscriptionsConfig().freeTrialType

    fun productsFlow(): Flow<IAPSkus> = iapProductsFlow.filterNotNull()

    /**
     * Emits only after a purchase query has returned Success.
     */
    fun knownPurchasesFlow() = knownStorePurchasesFlow.filterNotNull()

    fun appForegrounded(foreground: Boolean) {
        this.inForeground.update { foreground }
    }

    /**
     * The ids are stored first so that the getProducts call inside refresh sees the new list.
     */
    fun marketPackIdsChanged(packIds: List<String>) {
        setObjectPackIds(packIds)
        refresh()
    }

    /**
     * Reads the current snapshot synchronously, and each branch returns an empty string when
     * products are not loaded or the value is missing. In monthlyEquivalent, the first item is
     * formatted as money and the second as a percentage. Example: 0.25 formats as 25% in an
     * English locale.
     */
    fun productPricer(priceValue: DynamicPriceValue): String {
        return when(priceValue) {
            is DynamicPriceValue.Product ->
                iapProductsFlow.value
                    ?.skus
                    ?.firstOrNull { it.sku == priceValue.sku }
                    ?.price ?: ""
            is DynamicPriceValue.YearlyEquivalentMonthlyPrice -> {
                iapProductsFlow.value?.monthlyEquivalent?.first?.let { equivalent ->
                    Locale.getDefault().formatCurrency(equivalent, iapProductsFlow.value?.currencyCode ?: "")
                } ?: ""
            }
            is DynamicPriceValue.YearlyEquivalentDiscount -> {
                iapProductsFlow.value?.monthlyEquivalent?.second?.let { equivalent ->
                    percentFormat.format(equivalent)
                } ?: ""
            }
        }
    }

    /**
     * Example: if the wrapped config offers a trial but every loaded SKU has hasFreeTrial false,
     * or no SKUs are loaded yet, the returned copy has FreeTrialType.None.
     */
    override fun subscriptionsConfig(): Store.SubscriptionsConfig =
        store.subscriptionsConfig().let { config ->
            // without any SKU offering a free trial, no free trial is shown
            val googleFreeTrial = featureInternal.value.skus.any { it.hasFreeTrial }
            if (!googleFreeTrial)
                config.copy(
                    freeTrialType = Store.FreeTrialType.None
                )
            else
                // use our default without editing it
                config
        }


    /**
     * Brush packs are bought by their asset id rather than by the sku object.
     */
    fun buy(sku: Sku, source: TransactionSource, activity: FragmentActivity) =
        when (sku) {
            is BrushPack -> buyBrushPack(sku.assetId, source, activity)
            is Subscription -> buySubscription(sku, source, activity)
            is Product -> buyProduct(sku, source, activity)
        }

    /**
     * Does not refresh by itself; marketPackIdsChanged pairs it with refresh.
     */
    fun setObjectPackIds(ids: List<String>) {
        this.objectPackIds = ids
    }

    // Queries the underlying store for the most up to date IAPs and purchases. Protects against
    // failures by routing them through the cache.
    fun refresh() {
        Timber.d("refreshing products & purchases")
        if (connected) {
            Timber.d("- connected")
            loaderScope.launch {
                val products = store.getProducts(objectPackIds)
                val purchasesResult = store.getPurchases()
                // Products are fetched first because routing needs them to decide on the cache and
                // on which SKUs' cache entries to clear.
                val routedPurchases = routePurchasesThroughCache(purchasesResult, products)
                updateKnownStorePurchases(purchasesResult, routedPurchases)
                val features = buildStoreFeatures(products, routedPurchases)
                // The account repository then receives this same features object.
                featureInternal.update { features }
                updateAccountFromPurchases(features)
            }
        }
        else {
            Timber.d("- not connected")
            // While not connected, no store call is made, and the offline state is built from the
            // SKUs already held.
            connectionFailed()
        }
    }

    fun refreshPurchases() {
        Timber.d("refreshing purchases")
        // Does not check connected and reuses the SKUs already loaded. If none are loaded yet, an
        // Unknown result makes shouldUseCache true.
        loaderScope.launch {
            val purchasesResult = store.getPurchases()
            val products = featureInternal.value.skus
            val routedPurchases = routePurchasesThroughCache(purchasesResult, products)
            val features = buildStoreFeatures(products, routedPurchases)
            featureInternal.update { features }
            updateAccountFromPurchases(features)
            // Known purchases are updated last here, while refresh updates them before the
            // features.
            updateKnownStorePurchases(purchasesResult, routedPurchases)
        }
    }

    private fun updateKnownStorePurchases(
        purchasesResult: Store.PurchasesResult,
        allPurchases: List<IAPPurchase>
    ) {
        // An Unknown result leaves the last known list untouched, so knownPurchasesFlow keeps
        // showing the last successful query.
        if (purchasesResult is Store.PurchasesResult.Success) {
            knownStorePurchasesFlow.update { allPurchases.map { it.sku } }
        }
    }

    private fun updateAccountFromPurchases(storeFeatures: IAPResults) {
        accountRepository.setPurchases(storeFeatures)
    }

    private fun routePurchasesThroughCache(
        purchasesResult: Store.PurchasesResult,
        products: List<IAPSku>
    ): List<IAPPurchase> {
        // For Unknown, returns cached purchases when shouldUseCache allows, otherwise nothing. For
        // Success, clears the cache entries for the current SKUs in both branches; only a
        // non-empty list is passed to generateHashes and returned.
        return when (purchasesResult) {
            is Store.PurchasesResult.Unknown ->
                if (shouldUseCache(products)) caching.getCachedPurchases() else emptyList()
            is Store.PurchasesResult.Success -> {
                val purchases = purchasesResult.purchases
                if (purchases.isEmpty()) {
                    caching.clear(products.map { it.sku })
                    emptyList()
                } else {
                    caching.clear(products.map { it.sku })
                    caching.generateHashes(purchases)
                    purchases
                }
            }
        }
    }

    /**
     * Note, no distinction is made here between being actually offline and being unable to
     * connect for some technical reason.
     */
    internal fun connectionFailed() {
        Timber.d("onFailed")
        emitOfflineState()
    }


    /**
     * Keeps the held SKUs and replaces only the purchases, so the essentials, pdf and subscriber
     * flags are recomputed from the cached list or from none. It touches neither the account
     * repository nor the known purchases.
     */
    private fun emitOfflineState() {
        Timber.d("emitOfflineState")
        val products = featureInternal.value.skus
        val purchases = if (shouldUseCache(products)) caching.getCachedPurchases() else emptyList()
        featureInternal.update { buildStoreFeatures(products, purchases) }
    }

    // When a store property is set to assume the user is online, if we don't have any products,
    // this is likely due to being offline. Try to use the cache in this case.
    private fun shouldUseCache(products: List<IAPSku>) =
        !store.assumeOnlineIfProducts() || products.isEmpty()

    /**
     * Plain delegation that bypasses cache routing and leaves featureInternal unchanged.
     */
    override suspend fun getProducts(objectPackIds: List<String>): List<IAPSku> = store.getProducts(objectPackIds)

    override suspend fun getPurchases(): Store.PurchasesResult = store.getPurchases()

    override fun appStarted(activity: FragmentActivity) {
        store.appStarted(activity)
    }

    override fun shutdown() {
        store.shutdown()
        Timber.d("shutdown")
    }

    override fun restorePurchases(activity: FragmentActivity) {
        store.restorePurchases(activity)
    }

    override fun availabilityFlow() = store.availabilityFlow()

    override fun buyBrushPack(packId: String, source: TransactionSource, activity: FragmentActivity) {
        store.buyBrushPack(packId, source, activity)
    }

    override fun buySubscription(subscription: Subscription, source: TransactionSource, activity: FragmentActivity) {
        store.buySubscription(subscription, source, activity)
    }

    override fun buyProduct(sku: Sku, source: TransactionSource, activity: FragmentActivity) {
        store.buyProduct(sku, source, activity)
    }

    override fun freeTrialTypeFlow(): Flow<Store.FreeTrialType> = store.freeTrialTypeFlow()

    /**
     * Also called from featuresFlow on each emission while trials disallow the store trial.
     */
    override fun overrideFreeTrial(freeTrialType: Store.FreeTrialType) = store.overrideFreeTrial(freeTrialType)

    override fun assumeOnlineIfProducts() = store.assumeOnlineIfProducts()

    /**
     * Derives every flag from purchases alone. A null subscriber lets featuresFlow fall back to
     * the license tier, education or a trial. Example: purchases Pdf plus any Subscription give
     * essentials false, pdf true and subscriber Store.
     */
    private fun buildStoreFeatures(
        products: List<IAPSku>,
        allPurchases: List<IAPPurchase>
    ) = IAPResults(
        skus = products,
        purchases = allPurchases,
        purchasedBrushPacks = purchasedBrushPacks(allPurchases),
        essentials = allPurchases.any { it.sku == Product.Essentials },
        pdf = allPurchases.any { it.sku == Product.Pdf },
        subscriber = if (allPurchases.any { it.sku is Subscription }) {
            Subscriber.Store
        } else {
            null
        }
    )

    // Clears the value
    fun clearPurchasesCompleted() {
        // Because the wrapped store holds this same MutableStateFlow, its collectors also see the
        // empty list.
        purchasesCompleted.value = listOf()
    }

    /**
     * init already passes purchasesCompleted to the wrapped store. Calling this hands the store a
     * different flow, while purchasesCompletedFlow here still exposes purchasesCompleted.
     */
    override fun setPurchasesCompletedFlow(flow: MutableStateFlow<List<Sku>>) {
        store.setPurchasesCompletedFlow(flow)
    }

}
