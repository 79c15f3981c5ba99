package com.dalvavel.concepts.store

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.dalvavel.concepts.GalleryUser
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.PurchaseItem
import com.dalvavel.concepts.shadows.ShadowNativeEngine
import com.dalvavel.concepts.standins.AppInChinaStandIn
import com.dalvavel.concepts.store.appinchina.ChoosePaymentProviderDialog
import com.dalvavel.concepts.store.appinchina.MobileNumberDialog
import com.dalvavel.concepts.store.appinchina.MsgDialog
import com.dalvavel.concepts.store.appinchina.SmsCodeDialog
import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.store.model.UIEvent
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
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import com.dalvavel.concepts.china.R as ChinaR

/**
 * The store screen as a user opens it from the gallery header's Pro button, buying through the
 * in-China store against the AppInChina stand-in (started before the app builds its store).
 * The store's Compose buttons hand their taps to the screen's StoreViewModel.uiEvent, as here.
 */
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class StoreScreenTest {

    private lateinit var server: AppInChinaStandIn

    @Before
    fun setUp() {
        server = AppInChinaStandIn().start()
    }

    @After
    fun tearDown() = server.stop()

    private fun GalleryUser.enter(dialog: DialogFragment, field: Int, text: String) {
        val alert = dialog.dialog as AlertDialog
        alert.findViewById<EditText>(field)!!.setText(text)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { !dialog.isAdded }
    }

    private fun GalleryUser.features() = runBlocking { main.upgrades.featuresFlow.first() }

    @Test
    fun proButtonOpensTheStoreWhoseEssentialsUnlockOnlyOnceTheServerListsThemPaid() {
        val user = GalleryUser()
        val purchases = Shadow.extract<ShadowNativeEngine>(user.main.engine).purchases
        user.main.findViewById<View>(R.id.proButton)!!.performClick()
        val store = user.awaitDialog<StoreDialogFragment>()
        val model = store.viewModel
        val upgrades = user.main.upgrades
        user.await { upgrades.productPricer(DynamicPriceValue.Product(Product.Essentials)).isNotEmpty() }
        assertEquals("¥159", upgrades.productPricer(DynamicPriceValue.Product(Product.Essentials)))
        val front = model.storeState.value.storeFrontState
        assertEquals(2, front.pages.size)
        assertTrue(front.footer.showRestorePurchases)

        // Terms ticked, then Buy: the store logs in by SMS code and orders through WeChat.
        model.uiEvent(UIEvent.TermsChecked(true))
        user.await { model.storeState.value.storeFrontState.pages[0].pricing.buttons.single().enabled }
        model.uiEvent(UIEvent.BuyTapped(model.storeState.value.storeFrontState.pages[0].pricing.buttons.single().buyButton))
        user.enter(user.awaitDialog<MobileNumberDialog>(), ChinaR.id.mobileNumber, "13800138000")
        user.await { server.smsCode("13800138000") != null }
        user.enter(user.awaitDialog<SmsCodeDialog>(), ChinaR.id.smsCode, server.smsCode("13800138000")!!)
        (user.awaitDialog<ChoosePaymentProviderDialog>().dialog as AlertDialog)
            .findViewById<View>(ChinaR.id.weChatButton)!!.performClick()
        user.await { server.orders.isNotEmpty() }
        // WeChat does not pay here: the order stays unpaid, nothing unlocks, the engine stays locked.
        assertEquals("UNPAID", server.orders.single().paymentStatus)
        assertFalse(user.features().essentials)
        assertFalse(PurchaseItem.Essentials in purchases.items)

        // Paid on the server (the test's own call), then Restore on the store screen.
        server.markPaid(server.orders.single().bizNo)
        model.uiEvent(UIEvent.RestorePurchasesTapped)
        user.awaitDialog<MsgDialog>()
        user.await { PurchaseItem.Essentials in purchases.items }
        assertTrue(user.features().essentials)
        assertFalse(user.features().pdf)
        assertFalse(PurchaseItem.PDF in purchases.items)

        model.uiEvent(UIEvent.StoreClosed)
        user.await { user.dialog<StoreDialogFragment>() == null }
    }
}
