package com.dalvavel.concepts.objects

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.geometry.Offset
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.R
import com.dalvavel.concepts.controls.CanvasOverlaysContainerView
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailsItem
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import com.dalvavel.concepts.standins.PexelsStandInServer
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/**
 * The objects library over a drawing in the canvas, opened as its toggles open it.
 * Its Compose screens hand taps to ObjectsViewModel.uiEvent, as here; the canvas handles the events.
 */
@RunWith(RobolectricTestRunner::class)
class ObjectsOverlayTest {

    private lateinit var launch: CanvasLaunch
    private lateinit var canvas: CanvasFragment
    private val library get() = canvas.objectsViewModel
    private val overlay get() = canvas.requireView().find { it is ObjectsOverlayView }!!
    private val model get() = Shadow.extract<ShadowNativeCanvas>(canvas.canvas).model
    // The library's images (banner, search, photos) come from the Pexels stand-in, not the network.
    private val pexels = PexelsStandInServer()

    @Before
    fun startPexels() {
        pexels.start()
    }

    @After
    fun stopPexels() = pexels.stop()

    /** Opens a new drawing and toggles the library open; returns once the library lists the market. */
    private fun openLibrary(vararg boughtPacks: String) {
        launch = CanvasLaunch()
        // This version builds CanvasViewModel with objects off (ActivityModule passes no objectsEnabled, the
        // header's objects toggle starts hidden); the library runs here as a build with it on runs it.
        CanvasViewModel::class.java.getDeclaredField("objectsEnabled").apply { isAccessible = true }
            .setBoolean(launch.screen.fragment.canvasViewModel, true)
        canvas = launch.newDrawing()
        launch.main.engine.addPurchasedPackages(arrayOf(*boughtPacks))
        // What the header's objects toggle, the keyboard shortcut and the stylus button call.
        canvas.overlaysViewModel.toggle(Overlay.Objects)
        launch.await { overlay.isShown }
        await(library.rowsState) { it.rows.any { row -> row is ObjectListItem.Pack.MarketPack } }
    }

    /** The flow's value once it meets the condition. */
    private fun <T> await(flow: Flow<T>, condition: (T) -> Boolean): T {
        var value: T? = null
        launch.await { value = launch.screen.call { flow.first() }; condition(value!!) }
        return value!!
    }

    private fun marketPacks() = await(library.rowsState) { true }.rows.filterIsInstance<ObjectListItem.Pack.MarketPack>()

    private fun openPack(pack: ObjectListItem.Pack): List<ObjectPackDetailsItem.Object> {
        library.uiEvent(UIEvent.PackSelected(pack.packId))
        return await(library.objectPackDetailStateFlow) { it?.items.orEmpty().any { item -> item is ObjectPackDetailsItem.Object } }!!
            .items.filterIsInstance<ObjectPackDetailsItem.Object>()
    }

    @Test
    fun libraryOpensOverTheCanvasItsPackOpensAndTheCloseButtonClosesIt() {
        openLibrary()
        assertEquals(2, marketPacks().size)
        assertEquals(false, openPack(marketPacks().first()).isEmpty())

        overlay.findViewById<View>(R.id.closeBtn)!!.performClick()
        launch.await { !overlay.isShown }
    }

    @Test
    fun objectDraggedOutOfAPackLandsOnTheCanvasWhereTheFingerLifts() {
        openLibrary("objects.pack.furniture")
        val chair = openPack(marketPacks().first()).first()
        // What the pack grid's drag gesture hands on; the canvas's overlays then follow the finger.
        library.uiEvent(UIEvent.ObjectDragged(null, chair.objectId, Offset(10f, 10f), null))
        launch.idle()
        val overlays = canvas.requireView().find { it is CanvasOverlaysContainerView }!!
        // Lifted over the canvas, above the library (its top is lower down).
        val time = SystemClock.uptimeMillis()
        overlays.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 160f, 20f, 0))
        overlays.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 160f, 20f, 0))
        launch.await { model.strokes.isNotEmpty() }
        assertEquals(160.0 to 20.0, model.strokes.single().first())
    }

    @Test
    fun photoTappedOnTheImagesScreenIsPlacedOnTheCanvas() {
        openLibrary()
        library.uiEvent(UIEvent.PexelsTermsSwitchToggled)
        library.uiEvent(UIEvent.EnablePexelsTapped)
        library.uiEvent(UIEvent.ImagesBrowseTapped)
        library.uiEvent(UIEvent.ImagesDetailSearchUpdated("red"))
        val photo = await(library.pexelsPackStateFlow) { it?.photos.orEmpty().isNotEmpty() }!!.photos.first()
        // As a photo cell of the images screen reports its tap.
        library.uiEvent(UIEvent.ImageResultTapped(photo.id.toString(), photo.largeUrl, photo.websiteUrl, photo.username))
        launch.await { model.images.isNotEmpty() }
        assertEquals(listOf("image"), model.images.map { it.first })
        assertTrue(pexels.requests.any { it.startsWith("/photos/${photo.id}/") })
    }
}
