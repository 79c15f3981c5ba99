package com.dalvavel.concepts.store

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dalvavel.concepts.analytics.AppAnalytics
import com.dalvavel.concepts.analytics.NoOpAnalytics
import com.dalvavel.concepts.china.R
import com.dalvavel.concepts.common.NoOpUserPreferences
import com.dalvavel.concepts.di.AppInChinaApiModule
import com.dalvavel.concepts.di.StoreModule
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.standins.AppInChinaStandIn
import com.dalvavel.concepts.store.appinchina.ChoosePaymentProviderDialog
import com.dalvavel.concepts.store.appinchina.ErrorDialog
import com.dalvavel.concepts.store.appinchina.MobileNumberDialog
import com.dalvavel.concepts.store.appinchina.MsgDialog
import com.dalvavel.concepts.store.appinchina.SmsCodeDialog
import com.dalvavel.concepts.store.model.TransactionSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The in-China store against the AppInChina stand-in, built the way StoreModule and
 * AppInChinaApiModule build it.
 */
@RunWith(RobolectricTestRunner::class)
class ChinaStorePurchaseTest {

    private lateinit var server: AppInChinaStandIn
    private lateinit var store: ChinaStore
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Started before the store is built, so the store's first contact already finds the server
        // answering.
        server = AppInChinaStandIn().start()
        val app = RuntimeEnvironment.getApplication()
        // Cast to ChinaStore because the tests read its purchasesStorage, which the Store type
        // does not expose.
        store = StoreModule.providesStore(
            AppInChinaApiModule.providesAppInChinaApi(),
            StoreModule.provideAlipayHandlerProduction(),
            AppAnalytics(NoOpAnalytics(), NoOpUserPreferences()),
            StoreModule.provideWechatProduction(app),
            AppInChinaApiModule.providesPurchasesStorage(app),
        ) as ChinaStore
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Every test starts from a store that has reached OnReady.
        waitUntil { store.availabilityFlow().value == Store.Availability.OnReady }
    }

    @After
    fun tearDown() {
        // Any exception from stop is discarded, so teardown also completes after the fallback test
        // has stopped the server itself.
        runCatching { server.stop() }
    }

    /**
     * Up to 200 rounds of idling the main looper, checking, then sleeping 25 ms: about 200 × 25 =
     * 5000 ms of sleep before it throws AssertionError.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not reached")
    }

    /**
     * Waits for any fragment of type T, then returns the last one, so after repeated purchases the
     * newest dialog is the one used.
     */
    private inline fun <reified T : DialogFragment> dialog(): T {
        waitUntil { activity.supportFragmentManager.fragments.any { it is T } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    // Store results arrive on the main looper, so the looper is run while the call is pending.
    private fun owned(store: Store = this.store): List<Sku> {
        var result: Store.PurchasesResult? = null
        // Unconfined starts the coroutine on this thread; once getPurchases suspends, result is
        // only set after the looper runs, which waitUntil does.
        CoroutineScope(Dispatchers.Unconfined).launch { result = store.getPurchases() }
        waitUntil { result != null }
        // Anything other than Success fails the cast, and with it the test.
        return (result as Store.PurchasesResult.Success).purchases.map { it.sku }
    }

    private fun choose(button: Int) {
        (dialog<ChoosePaymentProviderDialog>().dialog as AlertDialog).findViewById<View>(button)!!.tapCentre()
        // Waits until the server holds an order and the store has moved to refreshing its
        // purchases.
        waitUntil { server.orders.isNotEmpty() && store.availabilityFlow().value == Store.Availability.OnRefreshPurchases }
    }

    private fun logIn(mobileNo: String) {
        dialog<MobileNumberDialog>().enter(R.id.mobileNumber, mobileNo)
        waitUntil { server.smsCode(mobileNo) != null }
        dialog<SmsCodeDialog>().enter(R.id.smsCode, server.smsCode(mobileNo)!!)
    }

    @Test
    fun boughtEssentialsStayUnownedUntilTheServerListsThemPaid() {
        // An empty code is never sent; a wrong one is refused by the server and shown.
        store.buyProduct(Product.Essentials, TransactionSource.None, activity)
        dialog<MobileNumberDialog>().enter(R.id.mobileNumber, "13800138000")
        // An empty code is entered and no error dialog is awaited before the next purchase starts
        // from the number dialog again.
        dialog<SmsCodeDialog>().enter(R.id.smsCode, "")
        store.buyProduct(Product.Essentials, TransactionSource.None, activity)
        dialog<MobileNumberDialog>().enter(R.id.mobileNumber, "13800138000")
        dialog<SmsCodeDialog>().enter(R.id.smsCode, "000000")
        // Waiting for the ErrorDialog is itself the check that the wrong code was refused.
        dialog<ErrorDialog>()
        // The refused login saved no customer id.
        assertNull(store.purchasesStorage.customerId)

        store.buyProduct(Product.Essentials, TransactionSource.None, activity)
        logIn("13800138000")
        choose(R.id.weChatButton)

        // WeChat does not pay here, so the order the server keeps stays unpaid and nothing is owned.
        val order = server.orders.single()
        assertEquals("UNPAID", order.paymentStatus)
        assertEquals(15900L, order.amount)
        assertTrue(owned().isEmpty())

        server.markPaid(order.bizNo)
        // Once the server lists the order as paid, the same store reports exactly Essentials as
        // owned.
        assertEquals(listOf<Sku>(Product.Essentials), owned())
    }

    @Test
    fun restoreCachesOnlyThePaidOrders() {
        store.buyProduct(Product.Pdf, TransactionSource.None, activity)
        logIn("13900139000")
        choose(R.id.weChatButton)
        // No order id is cached for an order that has been created but not paid.
        assertNull(store.purchasesStorage.getSkuOrderId(Product.Pdf))
        server.markPaid(server.orders.single().bizNo)

        store.restorePurchases(activity)
        dialog<MsgDialog>()
        // Restore caches the paid Pdf order, and nothing for Essentials, which was never bought.
        assertNotNull(store.purchasesStorage.getSkuOrderId(Product.Pdf))
        assertNull(store.purchasesStorage.getSkuOrderId(Product.Essentials))
    }

    @Test
    fun storeFallsBackToCachedPurchasesWhenTheServerFails() {
        store.buyProduct(Product.Essentials, TransactionSource.None, activity)
        logIn("13700137000")
        choose(R.id.weChatButton)
        server.markPaid(server.orders.single().bizNo)
        assertEquals(listOf<Sku>(Product.Essentials), owned())

        // The setting keeps pointing at this machine, where nothing answers any more.
        val url = server.baseUrl
        server.stop()
        // The base URL setting still names the stopped server, so the new store's calls get no
        // answer.
        System.setProperty(AppInChinaStandIn.BASE_URL_SETTING, url)
        val offline = StoreModule.providesStore(
            AppInChinaApiModule.providesAppInChinaApi(),
            StoreModule.provideAlipayHandlerProduction(),
            AppAnalytics(NoOpAnalytics(), NoOpUserPreferences()),
            StoreModule.provideWechatProduction(activity),
            AppInChinaApiModule.providesPurchasesStorage(activity.application),
        )
        // Availability is awaited on the new store, whose calls all fail.
        waitUntil { offline.availabilityFlow()?.value == Store.Availability.OnFailed }
        // The purchase cached in the application's storage by the first store is still reported as
        // owned.
        assertEquals(listOf<Sku>(Product.Essentials), owned(offline))
    }
}
