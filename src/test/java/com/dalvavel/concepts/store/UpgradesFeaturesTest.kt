/*
 * Builds Upgrades the way UpgradesModule does, over the in-China store talking to a local server,
 * and checks which features its published IAPResults unlock. setUp starts the server, starts crash
 * reporting and loads the native engine, then builds the account and coupon repositories on the
 * engine's controllers; tearDown stops the server. upgrades() builds a fresh store and Upgrades on
 * every call, so a second instance loads state that the server changed after the first. Results
 * arrive asynchronously, so each test polls with waitUntil before asserting on them.
 */
package com.dalvavel.concepts.store

import android.os.Looper
import org.robolectric.Robolectric
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.store.appinchina.MobileNumberDialog
import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.accounts.CachedCredentials
import com.dalvavel.concepts.accounts.CouponRepository
import com.dalvavel.concepts.analytics.AppAnalytics
import com.dalvavel.concepts.analytics.NoOpAnalytics
import com.dalvavel.concepts.common.NoOpUserPreferences
import com.dalvavel.concepts.core.NativeEngine
import com.dalvavel.concepts.di.AppInChinaApiModule
import com.dalvavel.concepts.di.CachingModule
import com.dalvavel.concepts.di.StoreModule
import com.dalvavel.concepts.di.UpgradesModule
import com.dalvavel.concepts.interstitial.model.Trials
import com.dalvavel.concepts.prefs.InMemoryUserValueStore
import com.dalvavel.concepts.prefs.SharedPrefs
import com.dalvavel.concepts.standins.AppInChinaStandIn
import com.dalvavel.concepts.store.model.StoreEvent
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.store.model.StoreViewModel
import com.dalvavel.concepts.support.HelpShiftUserSupport
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.loadNativeLibrary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Upgrades built as UpgradesModule builds it, over the in-China store (against the AppInChina
 * stand-in) and the engine stand-in's account and coupon controllers.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradesFeaturesTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server state.
     */
    private lateinit var server: AppInChinaStandIn
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var engine: NativeEngine
    private lateinit var accounts: AccountRepository
    private lateinit var coupons: CouponRepository
    /**
     * Starts null; setting a day count here is how a test switches a trial on through Trials.
     */
    private val reengagementDays = MutableStateFlow<Int?>(null)
    private val trials = Trials(null, reengagementDays)

    @Before
    fun setUp() {
        server = AppInChinaStandIn().start()
        // Session tracking is off and no release stage is enabled, so no reports are delivered
        // while the tests run.
        Bugsnag.start(app, Configuration("00000000000000000000000000000000").apply {
            autoTrackSessions = false
            enabledReleaseStages = emptySet()
        })
        // The library must be loaded before NativeEngine is built, because the repositories below
        // use its controllers.
        loadNativeLibrary(app, "Core", "2026.04.5")
        engine = NativeEngine()
        // As AccountsModule builds them: accounts switched off in this build.
        accounts = AccountRepository(
            engine.cloudAccountController, engine.cloudReceiptController, HelpShiftUserSupport("test"),
            CachedCredentials(InMemoryUserValueStore()), null, NoOpAnalytics(), false
        )
        coupons = CouponRepository(engine.cloudCouponController, SharedPrefs(app), "CN")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s in all), draining the main looper before each
     * check; throws AssertionError if the condition never holds.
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
     * Each call builds the store from the modules' production providers, then marks the new
     * Upgrades as foregrounded.
     */
    private fun upgrades(): Upgrades {
        val store = StoreModule.providesStore(
            AppInChinaApiModule.providesAppInChinaApi(),
            StoreModule.provideAlipayHandlerProduction(),
            AppAnalytics(NoOpAnalytics(), NoOpUserPreferences()),
            StoreModule.provideWechatProduction(app),
            AppInChinaApiModule.providesPurchasesStorage(app),
        )
        return UpgradesModule.provideUpgrades(
            store, accounts, coupons, MutableStateFlow(Bytebot.BytebotState(enabled = false, licensed = false)),
            CachingModule.provideCaching(SharedPrefs(app)), trials
        ).also { it.appForegrounded(true) }
    }

    /**
     * An Unconfined collector keeps overwriting a captured variable, and the returned function
     * reads it. The function gives null until the first emission, and the collector is never
     * cancelled.
     */
    private fun Upgrades.latest(): () -> IAPResults? {
        var latest: IAPResults? = null
        CoroutineScope(Dispatchers.Unconfined).launch { featuresFlow.collect { latest = it } }
        return { latest }
    }

    @Test
    fun onlyThePaidSkuIsUnlocked() {
        // single() fails the test unless exactly one order number comes back for the earlier
        // login.
        val bizNo = server.earlierLogin("13600136000", Product.Pdf).single()

        // Unpaid: the products load, the sku stays locked.
        val unpaid = upgrades().latest()
        // A non-empty sku list shows the products have loaded; asserting earlier would read
        // results from before the load.
        waitUntil { unpaid()?.skus?.isNotEmpty() == true }
        assertFalse(unpaid()!!.pdf)
        assertFalse(unpaid()!!.proEnabled)

        // A new Upgrades is built after markPaid, so its load sees the order as paid.
        server.markPaid(bizNo)
        val paid = upgrades().latest()
        waitUntil { paid()?.pdf == true }
        // Only the Pdf sku unlocks: Essentials and pro stay off, and there is no subscriber.
        assertFalse(paid()!!.essentials)
        assertFalse(paid()!!.proEnabled)
        assertEquals(null, paid()!!.subscriber)
    }

    @Test
    fun anActiveTrialMakesATrialSubscriberAndARefusedCouponUnlocksNothing() {
        val upgrades = upgrades()
        val features = upgrades.latest()
        waitUntil { features()?.skus?.isNotEmpty() == true }
        assertEquals(null, features()!!.subscriber)

        // With 5 reengagement days the features should report a Trial subscriber, which enables
        // pro but does not count as a paid subscriber.
        reengagementDays.value = 5
        waitUntil { features()?.subscriber == Subscriber.Trial }
        assertTrue(features()!!.proEnabled)
        assertFalse(features()!!.paidSubscriber)

        // As UpgradesModule builds it, with the connection known to be up.
        val storeViewModel = StoreViewModel(
            StoreSubscriptionSource.Play, upgrades.featuresFlow, accounts.licenseSourceFlow,
            upgrades.freeTrialTypeFlow(), flowOf(null), NoOpAnalytics(), StoreModule.provideStoreContentConfiguration(),
            flowOf(Connectivity.ConnectionAvailability(available = true, connectionLostTime = null)),
            coupons::redeemCoupon,
        )
        var event: StoreEvent? = null
        CoroutineScope(Dispatchers.Unconfined).launch { storeViewModel.storeEvents.collect { event = it } }
        shadowOf(Looper.getMainLooper()).idle()
        // The code reaches coupons::redeemCoupon; a SubmitFailed event is expected, and neither
        // the coupon flow nor the features unlock Essentials.
        storeViewModel.submitCouponCode("FREE-ESSENTIALS")
        waitUntil { event != null }
        assertTrue(event is StoreEvent.SubmitFailed)
        assertFalse(coupons.essentialsEnabledFlow.value)
        assertFalse(features()!!.essentials)
    }

    @Test
    fun miniStoreBuyStartsTheStoresLoginAndOpenStoreHandsOnToTheStoreScreen() {
        val upgrades = upgrades()
        val features = upgrades.latest()
        waitUntil { features()?.skus?.isNotEmpty() == true }
        // A resumed FragmentActivity hosts the dialog and the MobileNumberDialog the buy shows.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val links = ConceptsLinks(website = "http://localhost/")
        val fragments = FragmentsViewModel(NoOpAnalytics(), links)
        val miniStore = MiniStore(upgrades, fragments, links, HelpShiftUserSupport("test"))
        val dialog = DialogFragment().also { it.show(activity.supportFragmentManager, "reminder") }
        var fragmentsEvent: FragmentsViewModel.Event? = null
        CoroutineScope(Dispatchers.Unconfined).launch { fragments.events.collect { fragmentsEvent = it } }

        // Buying Essentials from the mini store must end with a MobileNumberDialog among the
        // activity's fragments.
        miniStore.handleMiniStoreEvent(activity, MiniStoreEvent.Buy(Product.Essentials, TransactionSource.NagScreen), dialog, ConceptsLinks.Medium.None)
        waitUntil { activity.supportFragmentManager.fragments.any { it is MobileNumberDialog } }

        // OpenStore must emit ShowStore with the same source and remove the shown dialog, and it
        // leaves Essentials locked.
        miniStore.handleMiniStoreEvent(activity, MiniStoreEvent.OpenStore(TransactionSource.NagScreen), dialog, ConceptsLinks.Medium.None)
        waitUntil { fragmentsEvent != null }
        assertEquals(FragmentsViewModel.Event.ShowStore(TransactionSource.NagScreen), fragmentsEvent)
        assertFalse(dialog.isAdded)
        assertFalse(features()!!.essentials)
    }
}
