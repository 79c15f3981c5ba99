package com.dalvavel.concepts.brushes

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.model.PackId
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.standins.AppInChinaStandIn
import com.dalvavel.concepts.store.BrushPack
import com.dalvavel.concepts.store.checkOutWithWeChat
import com.dalvavel.concepts.utility.toolId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Brushes gallery: the Pens pack of the brushpacks/ assets is for sale in the
 * in-China store (its stand-in started before the app builds its store); its brush stays out of the
 * tool bar until the pack's order is paid.
 */
@RunWith(RobolectricTestRunner::class)
class BrushPackPurchaseTest {

    private lateinit var server: AppInChinaStandIn

    @Before
    fun setUp() {
        server = AppInChinaStandIn().start()
    }

    @After
    fun tearDown() = server.stop()

    private val pen = BrushId("8C1E68C4-C4BA-4426-A377-1DAB00A7DF98")

    /** The Pens pack's row of the gallery's list, scrolled to as a user scrolls down to it. */
    private fun CanvasFragment.pensPack(): View? {
        val list = brushesOverlay.findViewById<RecyclerView>(R.id.brushesGalleryListView)!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        return brushesOverlay.find { it.tag == PackId(BrushPack.BrushPackPens.assetId) }?.parent as View?
    }

    @Test
    fun aPackForSaleOffersItsPurchaseAndStaysLockedUntilItsOrderIsPaid() {
        val launch = CanvasLaunch(GalleryScreen().apply { writeDrawing("Sketch") }.start())
        val canvas = launch.openDrawing("Sketch")
        val toolBar = canvas.canvasElements.toolBarElement()
        launch.screen.online()
        launch.tapWheel(canvas, canvas.toolWheelView.toolWheelGeometry().toolAngle(0))
        launch.await { canvas.brushesOverlay.isShown }
        fun tapPen() {
            launch.await { canvas.pensPack()?.find { it.tag == pen } != null }
            canvas.pensPack()!!.find { it.tag == pen }!!.tapCentre()
            launch.idle()
        }

        // Listed in the brush market with the store's price; its brush, tapped, stays out of the tool bar
        launch.await { canvas.pensPack()?.findViewById<View>(R.id.priceBanner)?.isShown == true }
        val price = canvas.pensPack()!!.findViewById<TextView>(R.id.priceBanner)!!
        assertEquals("¥15", price.text.toString())
        tapPen()
        assertEquals(ToolType.SoftPencil, toolBar.state().slotStates[0].tool.type)

        // The price, tapped: the store logs in and orders the pack; WeChat does not pay here
        price.tapCentre()
        val order = launch.screen.checkOutWithWeChat(server, "13800138000")
        assertEquals("BrushPackPens" to 1500L, server.orders.single().let { it.goodsTitle to it.amount })
        tapPen()
        assertEquals(ToolType.SoftPencil, toolBar.state().slotStates[0].tool.type)

        // Paid (the test's own call); the user comes back from WeChat and the store reads the purchases again
        server.markPaid(order)
        launch.screen.activity.pause().stop()
        launch.screen.activity.start().resume()
        launch.await { canvas.pensPack()?.findViewById<View>(R.id.purchasedBanner)?.isShown == true }
        tapPen()
        assertEquals(pen.stringValue, toolBar.state().slotStates[0].tool.toolId())
    }
}
