package com.dalvavel.concepts.layers

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.tap
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.PurchaseItem
import com.dalvavel.concepts.layers.view.LayerItemView
import com.dalvavel.concepts.layers.view.LayerOptionsPopupView
import com.dalvavel.concepts.shadows.ShadowNativeCanvasLayersElement
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/** Layers panel: opened from the header of an open drawing; its rows and their menu reach the engine. */
@RunWith(RobolectricTestRunner::class)
class LayersPanelTest {

    private lateinit var launch: CanvasLaunch
    private lateinit var canvas: CanvasFragment
    private lateinit var engine: ShadowNativeCanvasLayersElement
    private val names get() = engine.layers.map { it.name }

    private fun openPanel() {
        launch = CanvasLaunch()
        canvas = launch.newDrawing()
        engine = Shadow.extract(canvas.canvasElements.layersElement())
        canvas.requireView().rootView.findViewById<View>(R.id.layersButton)!!.tapCentre()
        launch.await { canvas.layersView.isShown }
        launch.idle()
        // A new drawing shows the panel's title only; a tap on it shows the layers
        canvas.layersView.titleView.tap(1f, 1f)
        launch.idle()
    }

    private fun row(name: String): LayerItemView {
        var view = canvas.layersView.list.find { it is TextView && it.text.toString() == name }!!
        while (view !is LayerItemView) view = view.parent as View
        return view
    }

    /** A finger's tap on the middle of this view, as the window hands it on. */
    private fun tapOn(view: View) {
        val at = IntArray(2).also(view::getLocationInWindow)
        launch.main.window.decorView.tap(at[0] + view.width / 2f, at[1] + view.height / 2f)
        launch.idle() // a second tap comes after the double-tap time
    }

    private fun tapRow(name: String) = tapOn(row(name).backgroundView)

    /** Taps the row of the selected layer, which opens its menu. */
    private fun menu(name: String): LayerOptionsPopupView {
        tapRow(name)
        return canvas.requireView().rootView.find { it is LayerOptionsPopupView && it.isShown } as LayerOptionsPopupView
    }

    @Test
    fun theNewLayerButtonAddsALayerAndMakesItActive() {
        openPanel()
        canvas.layersView.newLayer.tapCentre()
        launch.idle()
        assertEquals(listOf("Layer 1", "Layer 2"), names)
        assertEquals(1, engine.active)
    }

    @Test
    fun rowsAreSelectedFadedLockedHiddenAndDeleted() {
        openPanel()
        canvas.layersView.newLayer.tapCentre()
        launch.idle()

        // A tap on a row selects its layer
        tapRow("Layer 1")
        assertEquals(0, engine.active)

        // A tap on the selected row opens its menu: the slider sets the opacity, the lock button locks it
        val menu = menu("Layer 1")
        val slider = menu.findViewById<View>(R.id.opacitySlider)!!
        val down = SystemClock.uptimeMillis()
        val y = slider.height / 2f
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, slider.width.toFloat(), y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, slider.width / 2f, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, slider.width / 2f, y, 0))
        assertEquals(0.5f, engine.layers[0].opacity, 0.1f)
        menu.findViewById<View>(R.id.lockBtn)!!.tapCentre()
        launch.idle()
        assertTrue(engine.layers[0].locked)

        // A tap in the eye column of a row hides its layer
        tapOn(row("Layer 2").visibilityButton)
        assertFalse(engine.layers[1].visible)

        menu("Layer 1").findViewById<View>(R.id.deleteBtn)!!.tapCentre()
        launch.idle()
        assertEquals(listOf("Layer 2"), names)
    }

    @Test
    fun aRowHeldAndDraggedBelowTheNextMovesItsLayerThere() {
        openPanel()
        repeat(2) {
            canvas.layersView.newLayer.tapCentre()
            launch.idle()
        }

        // A finger held on the first row until it lifts, then drawn down past the second row and let go
        // (not to the list's end, where the list would scroll on as long as the finger stays)
        val at = IntArray(2).also(row("Layer 1").backgroundView::getLocationInWindow)
        val x = at[0] + 10f
        val y = at[1] + 10f
        val step = row("Layer 1").height * 0.6f
        val window = launch.main.window.decorView
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy, 0))
            launch.idle(100)
        }
        touch(MotionEvent.ACTION_DOWN, 0f)
        launch.idle(1_000)
        (1..2).forEach { touch(MotionEvent.ACTION_MOVE, it * step) }
        touch(MotionEvent.ACTION_UP, 2 * step)
        launch.idle(1_000)
        assertEquals(listOf("Layer 2", "Layer 1", "Layer 3"), names)
    }

    // A tablet: on a phone the menu, kept on the screen, lies over the selected row, whose tap would close it
    @Config(qualifiers = "w1280dp-h800dp")
    @Test
    fun copyAndMergeDownAreOfferedOnlyOnceProIsBought() {
        openPanel()
        assertFalse(menu("Layer 1").findViewById<View>(R.id.copyBtn)!!.isShown)
        tapRow("Layer 1") // closes the menu

        launch.main.engine.setPurchasedItems(EnumSet.of(PurchaseItem.Essentials))
        menu("Layer 1").findViewById<View>(R.id.copyBtn)!!.tapCentre()
        launch.idle()
        assertEquals(listOf("Layer 1", "Layer 1 copy"), names)
        menu("Layer 1 copy").findViewById<View>(R.id.mergeBtn)!!.tapCentre()
        launch.idle()
        assertEquals(listOf("Layer 1"), names)
    }
}
