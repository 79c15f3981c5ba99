package com.dalvavel.concepts.store

import android.view.View
import com.dalvavel.concepts.GalleryUser
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.PurchaseItem
import com.dalvavel.concepts.di.AppInChinaApiModule
import com.dalvavel.concepts.privacy.WebViewDialog
import com.dalvavel.concepts.shadows.ShadowNativeEngine
import com.dalvavel.concepts.standins.AppInChinaStandIn
import com.dalvavel.concepts.store.appinchina.MobileNumberDialog
import com.dalvavel.concepts.store.appinchina.MsgDialog
import com.dalvavel.concepts.store.appinchina.PaymentChannel
import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.store.model.UIEvent
import com.dalvavel.concepts.support.ConceptsLinks
import java.util.Date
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

    private fun GalleryUser.features() = runBlocking { main.upgrades.featuresFlow.first() }

    @Test
    fun atStartTheStoreUnlocksExactlyTheOrdersTheServerListsPaidAndDropsAStaleLogin() {
        val (pdf, pens) = earlierLogin("13500135000", Product.Pdf, BrushPack.BrushPackPens, Product.Essentials)
        server.markPaid(pdf)
        server.markPaid(pens)
        // A cached Essentials entry the server does not list is not kept.
        AppInChinaApiModule.providesPurchasesStorage(RuntimeEnvironment.getApplication()).setSkuOrderId(Product.Essentials, "o9")

        val user = GalleryUser()
        val purchases = Shadow.extract<ShadowNativeEngine>(user.main.engine).purchases
        user.await { PurchaseItem.PDF in purchases.items }
        assertFalse(PurchaseItem.Essentials in purchases.items)
        assertEquals(listOf(BrushPack.BrushPackPens), user.features().purchasedBrushPacks)
        assertFalse(user.features().essentials)
    }

}
