package com.dalvavel.concepts.objects

import android.view.View
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.CanvasLaunch.Companion.find
import com.dalvavel.concepts.R
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailsItem
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

    /** Opens a new drawing and toggles the library open; returns once the library lists the market. */
    private fun openLibrary() {
        launch = CanvasLaunch()
        // This version builds CanvasViewModel with objects off (ActivityModule passes no objectsEnabled, the
        // header's objects toggle starts hidden); the library runs here as a build with it on runs it.
        CanvasViewModel::class.java.getDeclaredField("objectsEnabled").apply { isAccessible = true }
            .setBoolean(launch.screen.fragment.canvasViewModel, true)
        canvas = launch.newDrawing()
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
}
