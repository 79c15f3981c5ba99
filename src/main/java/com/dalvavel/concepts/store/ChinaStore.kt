/*
 * Implements the Store contract on a single payment backend reached through AppInChinaApi, with
 * WeChat and Alipay as the real payment providers. Construction loads the payment channels at once
 * and, when a customer id and token are stored, checks the token and syncs owned products into
 * PurchasesStorage, then reports the outcome on availabilityFlow. Buying and restoring need a
 * logged-in customer; without one the class shows MobileNumberDialog and listens to it and
 * SmsCodeDialog, so onNumberSubmitted must run before onCodeSubmitted, which logs in and resumes
 * any purchase recorded in currentPurchaseSku. Network steps are RxJava Singles on the injected
 * schedulers, and dialogs go through a weakly held activity, so a destroyed screen skips them.
 */
package com.dalvavel.concepts.store

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.tencent.mm.opensdk.modelpay.PayReq
import com.dalvavel.concepts.analytics.AppAnalytics
import com.dalvavel.concepts.china.R
import com.dalvavel.concepts.store.appinchina.AppInChinaApi
import com.dalvavel.concepts.store.appinchina.ChoosePaymentProviderDialog
import com.dalvavel.concepts.store.appinchina.ErrorDialog
import com.dalvavel.concepts.store.appinchina.MobileNumberDialog
import com.dalvavel.concepts.store.appinchina.MsgDialog
import com.dalvavel.concepts.store.appinchina.PaymentChannel
import com.dalvavel.concepts.store.appinchina.SmsCodeDialog
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.utility.add
import com.dalvavel.concepts.view.extensions.showDialogFragment

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.Date
import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf

import timber.log.Timber

/**
 * On launch, we load the payment methods.  We also load purchases if the user is logged in.
 * Buying or restoring prompts for the mobile number login when the user isn't logged in.
 */
class ChinaStore(
    private val appInChinaApi: AppInChinaApi,
    private val wechatApi: WechatFacade,
    private val alipayHandler: AliPayHandler,
    private val appId: String,
    private val appScrt: String,
    internal val purchasesStorage: PurchasesStorage,
    private val analytics: AppAnalytics,
    private val subscribeOn: Scheduler = Schedulers.io(),
    private val observeOn: Scheduler = AndroidSchedulers.mainThread(),
    private val date: () -> Date = { Date() }
) : Store, MobileNumberDialog.SelectionListener, SmsCodeDialog.SelectionListener {

    // Prices are kept as strings because they serve two uses: getProducts shows them as "¥159",
    // and sendOrderRequest calls toLong() on them to build the order amount.
    private val essentialsPrice = "159"
    private val pdfPrice = "30"
    private val brushPackPrice = "15"

    // Starts Idle. The init chain moves it to OnReady or OnFailed, and a finished buy, restore or
    // login moves it to OnRefreshPurchases.
    private val availabilityFlow = MutableStateFlow<Store.Availability>(Store.Availability.Idle)

    // Filled once by the init chain. While it is empty, buyProduct only logs, so a purchase
    // started before loading finishes, or after loading failed, does nothing.
    private var paymentChannels = emptyList<PaymentChannel>()
    // Held weakly so that pending Rx callbacks do not keep a finished activity alive. Every dialog
    // call goes through get(), so a collected activity means the dialog is not shown.
    private var buyActivity: WeakReference<FragmentActivity>? = null
    private lateinit var mobileNumber: String // Set when user enters mobile number
    private var currentPurchaseSku: Sku? = null // Set when starting the purchase process
    // Stays null until setPurchasesCompletedFlow is called. Until then, successful purchases are
    // not reported anywhere.
    private var purchasesCompleted: MutableStateFlow<List<Sku>>? = null
    // Set by buyProduct and read later by savePurchase, so the analytics event carries the source
    // of the most recent buy call.
    private var source: TransactionSource = TransactionSource.None

    // Unknown channel strings turn into null in fromString, and mapNotNull drops them. Errors in
    // the token check or in the purchase fetch are absorbed further down, so OnFailed is reached
    // only when the payment-method request fails or the flatMap body itself throws.
    init {
        getPaymentMethods()
            .flatMap { paymentMethods ->
                Timber.d("Got payment methods: $paymentMethods")
                val channels = mutableListOf<PaymentChannel>()
                paymentMethods.mapNotNull { PaymentChannel.fromString(it.payChannel) }.forEach { p ->
                    channels.add(p)
                }
                paymentChannels = channels
                val customerId = purchasesStorage.customerId
                val token = purchasesStorage.token
                if (customerId != null && token != null) {
                    // Owned purchases are refreshed only when both a customer id and a token are
                    // stored. If either is missing, the chain goes straight to OnReady and keeps
                    // whatever is cached.
                    verifyToken(token).flatMap { tokenValid ->
                        Timber.d("verifyToken: $tokenValid")
                        if (tokenValid) {
                            // On success the cached one-off keys are cleared first and then
                            // rewritten from the server list, so products the server no longer
                            // reports disappear. If the fetch fails, the old cache is kept
                            // unchanged.
                            getPurchasesFromServer(customerId)
                                .map { purchases ->
                                    purchasesStorage.clearKeys(oneOffProducts())
                                    purchases.forEach {
                                        purchasesStorage.setSkuOrderId(it.sku, it.orderId)
                                    }
                                    true
                                }
                                .onErrorResumeNext { _ ->
                                    Single.just(true) // Fall back to the cached purchases
                                }
                        } else {
                            // An invalid token, or a failed check (verifyToken turns errors into
                            // false), removes the stored login. The next buy or restore then asks
                            // for a mobile number again.
                            purchasesStorage.clearAuth()
                            Single.just(true) // continue with default values cleared from preferences
                        }
                    }
                } else {
                    Single.just(true)
                }
            }
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({
                // Runs on the observeOn scheduler, which defaults to the main thread.
                availabilityFlow.value = Store.Availability.OnReady
            }, {
                Timber.e(it, "Getting payment methods")
                availabilityFlow.value = Store.Availability.OnFailed
            })
    }

    override fun shutdown() {

    }

    private fun getPaymentMethods(): Single<List<PaymentMethod>> {
        return appInChinaApi.getPaymentMethods(appId, appScrt)
            .map { response ->
                response.paymentMethods
            }
    }

    // A null isValid counts as invalid, and any request error becomes false. Callers therefore
    // cannot tell a rejected token from an unreachable server.
    private fun verifyToken(token: String): Single<Boolean> {
        return appInChinaApi.checkTokenValid(appId, appScrt, token)
            .map { checkTokenResponse ->
                checkTokenResponse.isValid == true
            }
            .onErrorResumeNext {
                Timber.e("exception $it")
                Single.just(false)
            }
    }

    override fun setPurchasesCompletedFlow(flow: MutableStateFlow<List<Sku>>) {
        purchasesCompleted = flow
    }

    // Always returns every one-off product with its fixed CNY price. For example, Essentials
    // becomes IAPSku(Essentials, "¥159", "CNY").
    override suspend fun getProducts(objectPackIds: List<String>): List<IAPSku> {
        return oneOffProducts().map { sku ->
            IAPSku(sku, "¥${getPrice(sku)}", "CNY")
        }
    }

    // Essentials and Pdf have their own prices. Every other sku, brush packs included, falls back
    // to brushPackPrice.
    private fun getPrice(sku: Sku): String {
        return when (sku) {
            Product.Essentials -> essentialsPrice
            Product.Pdf -> pdfPrice
            else -> brushPackPrice
        }
    }

    // The server is tried first. If there is no stored customer id, or the request fails, the
    // result is Unknown and the answer comes from the local cache instead.
    override suspend fun getPurchases(): Store.PurchasesResult {
        val refreshResult = refreshPurchasesSilent()
        return if (refreshResult is Store.PurchasesResult.Success) {
            refreshResult
        } else {
            getPurchasesFromCache()
        }
    }

    // A missing payOrderList gives an empty list, and a purchase without an id gets the order id
    // "1". Each bizNo is mapped back to a sku by skuFromBizNo.
    private fun getPurchasesFromServer(authTokenCustomerId: String): Single<List<IAPPurchase>> {
        return appInChinaApi.getUserPurchases(appId, appScrt, authTokenCustomerId)
            .map { response ->
                response.userPurchases?.payOrderList?.map { purchase ->
                    IAPPurchase(skuFromBizNo(purchase.bizNo), purchase.id ?: "1", "", "")
                } ?: listOf()
            }
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
    }

    // Always returns Success, possibly with an empty list. It includes only the one-off products
    // that have an order id stored.
    private fun getPurchasesFromCache(): Store.PurchasesResult {
        val purchases = oneOffProducts()
            .mapNotNull { sku ->
                purchasesStorage.getSkuOrderId(sku)?.let {
                    IAPPurchase(sku, it, "", "")
                }
            }
        return Store.PurchasesResult.Success(purchases)
    }

    private suspend fun refreshPurchasesSilent(): Store.PurchasesResult {
        val customerId = purchasesStorage.customerId
        return if (customerId != null) {
            // Bridges the Single into the coroutine. The continuation is resumed exactly once,
            // either with the fetched list, which is also written to the cache, or with Unknown on
            // error.
            suspendCoroutine { continuation ->
                getPurchasesFromServer(customerId)
                    .subscribe({
                        Timber.d("refresh silent completed")
                        it.forEach {
                            purchasesStorage.setSkuOrderId(it.sku, it.orderId)
                        }
                        continuation.resume(Store.PurchasesResult.Success(it))
                    }, {
                        logError(it, "Getting purchases from server")
                        continuation.resume(Store.PurchasesResult.Unknown)
                    })
            }
        } else {
            Store.PurchasesResult.Unknown
        }
    }

    override fun freeTrialTypeFlow(): Flow<Store.FreeTrialType> {
        return flowOf(Store.FreeTrialType.None) // No such thing as a free trial in china at this point
    }

    // The activity is stored first so that the later dialogs, such as the mobile-number, SMS-code
    // and result dialogs, have somewhere to appear.
    override fun restorePurchases(activity: FragmentActivity) {
        buyActivity = WeakReference(activity)
        val customerId = purchasesStorage.customerId
        if (customerId == null) {
            // Clearing the pending sku makes onCodeSubmitted only restore purchases after login,
            // instead of going on to buy something.
            currentPurchaseSku = null
            MobileNumberDialog.newInstance().apply {
                selectionCallback = this@ChinaStore
                activity.showDialogFragment(this)
            }
        } else {
            // Entries are added or overwritten but never cleared here. The dialog reports how many
            // purchases the server returned.
            getPurchasesFromServer(customerId)
                .subscribe ({
                    Timber.d("restore completed")
                    it.forEach {
                        purchasesStorage.setSkuOrderId(it.sku, it.orderId)
                    }
                    buyActivity?.get()?.let { act ->
                        val message = act.getString(R.string.purchases_restored, it.size)
                        act.showDialogFragment(MsgDialog.newInstance(message))
                    }
                    availabilityFlow.value = Store.Availability.OnRefreshPurchases
                }, {
                    logError(it, "Getting purchases from server")
                    showErrorDialog(it)
                })
        }
    }

    override fun subscriptionsConfig(): Store.SubscriptionsConfig {
        return Store.SubscriptionsConfig(false) // No such thing as a subscription in china at this point
    }

    // Subscriptions are turned off by subscriptionsConfig, so this path always throws.
    override fun buySubscription(subscription: Subscription, source: TransactionSource, activity: FragmentActivity) {
        throw IllegalStateException("Subscriptions not supported for china")
    }

    override fun buyBrushPack(packId: String, source: TransactionSource, activity: FragmentActivity) {
        buyProduct(packId.mapBrushAssetPackId(), source, activity)
    }

    // The source is recorded even when no payment channels are loaded yet.
    override fun buyProduct(sku: Sku, source: TransactionSource, activity: FragmentActivity) {
        this.source = source
        if (paymentChannels.isNotEmpty()) {
            buyActivity = WeakReference(activity)
            // The sku is remembered here so that, if a login is needed, onCodeSubmitted can
            // continue with the same product after the SMS step.
            currentPurchaseSku = sku

            val customerId = purchasesStorage.customerId
            val token = purchasesStorage.token
            // The stored token is checked before every purchase, and a failed fetch of owned
            // products counts as owning nothing. The chain ends in one of three BuyResult cases,
            // which the subscriber handles on the observeOn scheduler.
            if (customerId != null && token != null) {
                verifyToken(token)
                .flatMap { tokenValid ->
                    if (tokenValid) {
                        getPurchasesFromServer(customerId)
                            .onErrorReturn { listOf() }
                            .flatMap {
                                // If the server already lists this sku, no payment is started. The
                                // whole server list is copied into the cache instead, and the
                                // result is treated as a restore.
                                if (it.any { it.sku == sku }) { // If we already have it
                                    it.forEach {
                                        // Fixup what's already in the cache
                                        purchasesStorage.setSkuOrderId(it.sku, it.orderId)
                                    }
                                    Single.just(BuyResult.Restored(it.size))
                                } else {
                                    // Waits for the user to pick a channel, then creates and pays
                                    // the order. A cancel in the dialog fails the chain with
                                    // CancelledException, which reaches the error branch below.
                                    showPaymentProviderSelection().flatMap<BuyResult> { paymentChannel ->
                                        sendOrderRequest(paymentChannel, customerId, sku).map {
                                            BuyResult.PurchaseAttempted(it)
                                        }
                                    }
                                }
                            }
                    } else {
                        // Handled in the subscriber by clearing the login and asking for a mobile
                        // number. currentPurchaseSku is still set at that point, so the purchase
                        // resumes after login.
                        Single.just(BuyResult.TokenInvalid)
                    }
                }
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe ({ buyResult ->
                    when (buyResult) {
                        is BuyResult.TokenInvalid -> {
                            purchasesStorage.clearAuth()
                            showMobileNumberDialog()
                        }
                        is BuyResult.Restored -> {
                            buyActivity?.get()?.let { act ->
                                val message = act.getString(R.string.purchases_restored, buyResult.productCount)
                                act.showDialogFragment(MsgDialog.newInstance(message))
                            }
                        }
                        is BuyResult.PurchaseAttempted -> {
                            if (buyResult.success) {
                                // Reports the sku only when sendOrderRequest found it among the
                                // server purchases after paying.
                                currentPurchaseSku?.let { sku ->
                                    purchasesCompleted?.add { sku }
                                }
                            }
                        }
                    }
                    // Set after all three results, but not when the chain fails.
                    availabilityFlow.value = Store.Availability.OnRefreshPurchases
                }, { error ->
                    logError(error, "buying product")
                    showErrorDialog(error)
                })
            } else {
                // There is no stored login yet, so the flow continues in onNumberSubmitted and
                // onCodeSubmitted with currentPurchaseSku already set.
                showMobileNumberDialog()
            }
        } else {
            Timber.e("buyProduct: No payment channels")
        }
    }

    private fun logError(exception: Throwable, text: String) {
        if (shouldLogError(exception)) {
            Timber.e(exception, text)
        }
    }

    // A CancelledException comes from the user dismissing the provider dialog, so it is neither
    // logged nor shown as an error.
    private fun shouldLogError(exception: Throwable) = exception !is CancelledException

    private fun showMobileNumberDialog() {
        MobileNumberDialog.newInstance().apply {
            selectionCallback = this@ChinaStore
            buyActivity?.get()?.showDialogFragment(this)
        }
    }

    override fun appStarted(activity: FragmentActivity) {

    }

    override fun overrideFreeTrial(freeTrialType: Store.FreeTrialType) {

    }

    override fun assumeOnlineIfProducts(): Boolean {
        return true
    }
    override fun availabilityFlow(): StateFlow<Store.Availability> {
        return availabilityFlow.asStateFlow()
    }

    // Stores the number for onCodeSubmitted, which reads it when logging in. The SMS-code dialog
    // opens only after the code request succeeds.
    override fun onNumberSubmitted(mobileNumber: String) {
        this.mobileNumber = mobileNumber

        appInChinaApi.requestSmsCode(appId, appScrt, mobileNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d(it.toString())

                    SmsCodeDialog.newInstance().apply {
                        selectionCallback = this@ChinaStore

                        buyActivity?.get()?.showDialogFragment(this)
                    }
                }, {
                    logError(it, "number submitted")
                    showErrorDialog(it)
                })
    }

    override fun onCodeSubmitted(smsCode: String) {
        // The login response's customer id and token are saved before anything else. Both later
        // calls and app restarts see the session even if the rest of the chain fails.
        appInChinaApi.logIn(appId, appScrt, mobileNumber, smsCode)
            .map {
                Timber.d("Login Response received")
                val authTokenCustomerId = it.authToken.customerId
                purchasesStorage.saveCustomerId(authTokenCustomerId)
                purchasesStorage.saveToken(it.authToken.token)
                authTokenCustomerId
            }
            .flatMap { authTokenCustomerId ->
                getPurchasesFromServer(authTokenCustomerId)
                    .onErrorReturn { listOf() }
                    .flatMap { purchases ->
                        val purchaseSku = currentPurchaseSku
                        // An order is made only when a purchase is pending and the server does not
                        // already list it. This branch emits the Boolean from sendOrderRequest,
                        // while the other branch emits the purchase list.
                        if (purchaseSku != null && !purchases.any { it.sku == purchaseSku }) {
                            showPaymentProviderSelection().flatMap { paymentChannel ->
                                sendOrderRequest(paymentChannel, authTokenCustomerId, currentPurchaseSku!!)
                            }
                        } else {
                            // This is the restore-only path, reached when restorePurchases cleared
                            // the sku or the product is already owned.
                            purchases.forEach {
                                // Fixup what's already in the cache
                                purchasesStorage.setSkuOrderId(it.sku, it.orderId)
                            }
                            Single.just(purchases)
                        }
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                try {
                    // The two branches above give different value types, so the list case is
                    // detected here. A Boolean from a purchase attempt skips the restore message
                    // and only updates availability.
                    if (it is List<*>) {
                        it.forEach {
                            val purchase = it as IAPPurchase
                            purchasesStorage.setSkuOrderId(purchase.sku, purchase.orderId)
                        }

                        buyActivity?.get()?.let { act ->
                            val message = act.getString(R.string.purchases_restored, it.size)
                            act.showDialogFragment(MsgDialog.newInstance(message))
                        }
                    }
                } catch (e: Exception) {
                    logError(e, "processing purchases after code")
                    showErrorDialog(e)
                }
                Timber.d("code submitted flow completed")
                availabilityFlow.value = Store.Availability.OnRefreshPurchases
            }, {
                logError(it, "code submitted")
                showErrorDialog(it)
            })
    }

    // The server's orderId goes only to the analytics event. The cache entry is written with a
    // fresh random UUID.
    private fun savePurchase(sku: Sku, orderId: String) {
        analytics.logPurchaseEvent(
            productIds = skuToProductName(sku),
            orderId = orderId,
            store = "china",
            referrerKeyValues = "",
            source = source
        )

        val randomKey = UUID.randomUUID().toString()
        purchasesStorage.setSkuOrderId(sku, randomKey)
    }

    // Converts the backend's order response into the matching provider call and returns that
    // call's Boolean result. Any other response type throws inside the calling flatMap, which
    // makes the chain fail.
    private fun sendOrderResponseToProvider(response: Any): Single<Boolean> {
        if (response is CreateOrderAlipayResponse) {
            // trimIndent drops the blank first and last lines and the shared indent, so orderInfo
            // begins with "app_id=" and holds one line of URL-encoded key=value pairs joined by
            // "&".
            val orderInfo = ("\n" +
                    "                                        app_id=" + URLEncoder.encode(response.data.appId, "utf-8") + "&" +
                    "biz_content=" + URLEncoder.encode(response.data.bizContent, "utf-8") + "&" +
                    "charset=" + URLEncoder.encode(response.data.charset, "utf-8") + "&" +
                    "format=" + URLEncoder.encode(response.data.format, "utf-8") + "&" +
                    "method=" + URLEncoder.encode(response.data.method, "utf-8") + "&" +
                    "notify_url=" + URLEncoder.encode(response.data.notifyUrl, "utf-8") + "&" +
                    "return_url=" + URLEncoder.encode(response.data.returnUrl, "utf-8") + "&" +
                    "sign_type=" + URLEncoder.encode(response.data.signType, "utf-8") + "&" +
                    "timestamp=" + URLEncoder.encode(response.data.timestamp, "utf-8") + "&" +
                    "version=" + URLEncoder.encode(response.data.version, "utf-8") + "&" +
                    "sign=" + URLEncoder.encode(response.data.sign, "utf-8") + "\n" +
                    "                                    ").trimIndent()
            return Single.just(alipayHandler.pay(buyActivity?.get(), orderInfo))
        } else if (response is CreateOrderWechatResponse) {
            // Copies the backend's prepared WeChat order into a PayReq field by field. The numeric
            // timestamp becomes a string for the request.
            val req = PayReq()
            req.appId = response.order.appId
            req.partnerId = response.order.partnerId
            req.prepayId = response.order.prepayId
            req.nonceStr = response.order.nonceStr
            req.timeStamp = response.order.timestamp.toString()
            req.packageValue = response.order.packageStr
            req.sign = response.order.sign
            val res = wechatApi.sendReq(req)
            Timber.d("Wechat api returned $res")
            return Single.just(res)
        } else {
            throw IllegalArgumentException("Unknown response ${response.javaClass}")
        }
    }

    // Lazily shows the channel picker on subscribe and turns the user's choice into the Single's
    // value. Cancelling turns it into a CancelledException error.
    private fun showPaymentProviderSelection(): Single<PaymentChannel> {
        return Single.create { emitter ->
            ChoosePaymentProviderDialog.newInstance(paymentChannels).apply {
                selectionCallback = object : ChoosePaymentProviderDialog.SelectionListener {
                    override fun onChannelChosen(channel: PaymentChannel) {
                        emitter.onSuccess(channel)
                    }

                    override fun onCancelled() {
                        emitter.onError(CancelledException())
                    }
                }
                buyActivity?.get()?.showDialogFragment(this)
            }
        }
    }

    // The amount is the price times 100, so Essentials' "159" becomes 15900. After the provider
    // call returns, success or not, the server purchases are fetched again, and the result is true
    // only if purchaseSku now appears among them.
    fun sendOrderRequest(paymentChannel: PaymentChannel, authTokenCustomerId: String, purchaseSku: Sku): Single<Boolean> {
        val createOrderRequest = CreateOrderRequest(
            customerIdentity = authTokenCustomerId,
            amount = getPrice(purchaseSku).toLong() * 100,
            bizNo = skuToBizNo(purchaseSku, authTokenCustomerId, date()),
            goodsTitle = skuToProductName(purchaseSku),
            payChannel = PaymentChannel.toCode(paymentChannel)
        )
        // Any channel other than WeChat is sent to the Alipay order endpoint.
        val single = if (paymentChannel == PaymentChannel.WeChat) {
            appInChinaApi.createOrderWechat(appId, appScrt, createOrderRequest)
        } else {
            appInChinaApi.createOrderAlipay(appId, appScrt, createOrderRequest)
        }

        return single.flatMap {
            Timber.d("order response $it")
            sendOrderResponseToProvider(it)
        }.flatMap { success ->
            Timber.d("purchase ${if (success) "success" else "failed"}")
            // The provider's success flag is only logged. The final answer is decided by the
            // server's purchase list, not by the provider.
            getPurchasesFromServer(authTokenCustomerId)
        }
        .subscribeOn(subscribeOn)
        .observeOn(observeOn)
        .map { purchases ->
            Timber.d("order complete")
            // On a match, analytics is logged and the cache is marked through savePurchase. The
            // map runs on the observeOn scheduler.
            val purchase = purchases.firstOrNull { it.sku == purchaseSku }
            if (purchase != null) {
                savePurchase(purchaseSku, purchase.orderId)
            }
            purchase != null
        }
    }

    // Cancellations are ignored. For an HttpException, the JSON error body is parsed as
    // AppInChinaApiError and its msg is shown. If msg is null, or reading or parsing the body
    // throws, the exception's localized message is used instead.
    private fun showErrorDialog(exception: Throwable) {
        if (exception !is CancelledException) {
            val msg: String
            if (exception is HttpException) {
                msg = try {
                    val gson = Gson()
                    gson.fromJson(exception.response()!!.errorBody()?.string(),
                            AppInChinaApiError::class.java).msg ?: exception.localizedMessage
                } catch (e: Exception) {
                    exception.localizedMessage
                }
            } else {
                msg = exception.localizedMessage
            }
            // Nothing is shown if the activity has already been collected.
            buyActivity?.get()?.showDialogFragment(ErrorDialog.newInstance(msg))
        }
    }
}
