package com.dalvavel.concepts.store

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.restartComposeDispatcher
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.gallery.text
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.PurchaseItem
import com.dalvavel.concepts.di.AppInChinaApiModule
import com.dalvavel.concepts.privacy.WebViewDialog
import com.dalvavel.concepts.shadows.ShadowNativeEngine
import com.dalvavel.concepts.standins.AppInChinaStandIn
import com.dalvavel.concepts.store.appinchina.MobileNumberDialog
import com.dalvavel.concepts.store.appinchina.MsgDialog
import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.support.ConceptsLinks
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/**
 * The store screen as a user opens it from the gallery header's Pro button, buying through the
 * in-China store against the AppInChina stand-in (started before the app builds its store).
 */
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class StoreScreenTest {

    private lateinit var server: AppInChinaStandIn

    @Before
    fun setUp() {
        // Called before each test, ahead of starting the server.
        restartComposeDispatcher()
        server = AppInChinaStandIn().start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Blocks until the features flow emits its first value and returns that value.
     */
    private fun GalleryScreen.features() = runBlocking { main.upgrades.featuresFlow.first() }

    /**
     * The store dialog's decor view; the double bangs fail the test when the store dialog is not
     * open.
     */
    private val GalleryScreen.storeScreen get() = dialog<StoreDialogFragment>()!!.dialog!!.window!!.decorView

    /** A finger's tap at the centre of the store screen's control that matches, scrolled to, once it is enabled. */
    private fun GalleryScreen.tapInStore(match: (SemanticsConfiguration) -> Boolean) {
        // Scrolled first, so the matching node is on screen before the tap is attempted.
        scrollOnScreen(storeScreen, match)
        tapOnceEnabled(storeScreen, match)
    }

    @Test
    fun proButtonOpensTheStoreWhoseEssentialsUnlockOnlyOnceTheServerListsThemPaidAndWhoseLinksOpen() {
        val user = GalleryScreen().start()
        val purchases = Shadow.extract<ShadowNativeEngine>(user.main.engine).purchases
        user.main.findViewById<View>(R.id.proButton)!!.tapCentre()
        val store = user.awaitDialog<StoreDialogFragment>()
        val model = store.viewModel
        val upgrades = user.main.upgrades
        // Waits until the Essentials price has loaded and the store front has its pages, since
        // both arrive asynchronously.
        user.await {
            upgrades.productPricer(DynamicPriceValue.Product(Product.Essentials)).isNotEmpty() &&
                model.storeState.value.storeFrontState.pages.isNotEmpty()
        }
        assertEquals("¥159", upgrades.productPricer(DynamicPriceValue.Product(Product.Essentials)))
        val front = model.storeState.value.storeFrontState
        assertEquals(2, front.pages.size)
        assertTrue(front.footer.showRestorePurchases)

        // Terms ticked, the payment agreement read (it opens in the app), then Buy: the store logs in by SMS code
        // and orders through WeChat.
        user.tapInStore { ToggleableState.Off == it.getOrNull(SemanticsProperties.ToggleableState) }
        user.tapInStore(text(user.main.getString(R.string.agree_terms_buy_button_terms)))
        user.awaitDialog<WebViewDialog>().dismiss()
        // Buy is matched by its price text, ¥159.
        user.tapInStore(text("¥159"))
        user.checkOutWithWeChat(server, "13800138000")
        // WeChat does not pay here: the order stays unpaid, nothing unlocks, the engine stays locked.
        assertEquals("UNPAID", server.orders.single().paymentStatus)
        assertFalse(user.features().essentials)
        assertFalse(PurchaseItem.Essentials in purchases.items)

        // Paid on the server (the test's own call), then Restore at the foot of the store screen.
        server.markPaid(server.orders.single().bizNo)
        user.tapInStore(text(user.main.getString(R.string.footer_restore_purchases)))
        // The positive button of the message dialog shown after Restore.
        val restored = (user.awaitDialog<MsgDialog>().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        // Waits until the button has a width, that is until it is laid out, since tapCentre taps
        // its centre.
        user.await { restored.width > 0 }
        restored.tapCentre()
        user.await { PurchaseItem.Essentials in purchases.items }
        assertTrue(user.features().essentials)
        assertFalse(user.features().pdf)
        // Only the paid Essentials order unlocks; Pdf was never ordered.
        assertFalse(PurchaseItem.PDF in purchases.items)

        // The privacy policy, beside Restore, opens in the browser.
        user.tapInStore(text(user.main.getString(R.string.footer_privacy_policy)))
        // Peeks first so the wait does not consume the intent; nextStartedActivity below then
        // takes it.
        user.await { shadowOf(user.main.application).peekNextStartedActivity() != null }
        assertEquals(
            user.main.conceptsLinks.getLink(ConceptsLinks.Link.PrivacyPolicy, ConceptsLinks.Medium.Store2024),
            shadowOf(user.main.application).nextStartedActivity.dataString,
        )

        // The close control is matched by a content description containing the close label; nodes
        // without one count as an empty list.
        user.tapInStore { user.main.getString(R.string.dialog_close) in it.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }
        user.await { user.dialog<StoreDialogFragment>() == null }
    }

    @Test
    fun atStartTheStoreUnlocksExactlyTheOrdersTheServerListsPaidAndDropsAStaleLogin() {
        // Only the first two bizNos are kept; the Essentials order is created but never marked
        // paid.
        val (pdf, pens) = server.earlierLogin("13500135000", Product.Pdf, BrushPack.BrushPackPens, Product.Essentials)
        server.markPaid(pdf)
        server.markPaid(pens)
        // A cached Essentials entry the server does not list is not kept.
        AppInChinaApiModule.providesPurchasesStorage(RuntimeEnvironment.getApplication()).setSkuOrderId(Product.Essentials, "o9")

        val user = GalleryScreen().start()
        val purchases = Shadow.extract<ShadowNativeEngine>(user.main.engine).purchases
        // Pdf unlocking shows the start-up sync has run before the checks below.
        user.await { PurchaseItem.PDF in purchases.items }
        assertFalse(PurchaseItem.Essentials in purchases.items)
        // Of the three orders, only the paid brush pack appears among the purchased packs.
        assertEquals(listOf(BrushPack.BrushPackPens), user.features().purchasedBrushPacks)
        assertFalse(user.features().essentials)
    }

    @Test
    fun aLoginTheServerNoLongerKnowsIsClearedAtStartSoBuyingAsksForTheNumberAgain() {
        val storage = AppInChinaApiModule.providesPurchasesStorage(RuntimeEnvironment.getApplication())
        storage.saveCustomerId("c7")
        storage.saveToken("expired")
        val user = GalleryScreen().start()
        // The start-up check clears the unknown login from storage.
        user.await { storage.customerId == null }
        user.main.findViewById<View>(R.id.proButton)!!.tapCentre()
        user.awaitDialog<StoreDialogFragment>()
        user.tapInStore { ToggleableState.Off == it.getOrNull(SemanticsProperties.ToggleableState) }
        user.tapInStore(text("¥159"))
        // With no login left, Buy asks for the number again, and no order reaches the server.
        user.awaitDialog<MobileNumberDialog>()
        assertTrue(server.orders.isEmpty())
    }
}
