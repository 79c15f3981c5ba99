package com.dalvavel.concepts.brushes

import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.utility.toolId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Brushes gallery: the active tool tapped again on the tool wheel opens the gallery; a brush tapped there replaces the tool. */
@RunWith(RobolectricTestRunner::class)
class BrushesGalleryTest {

    @Test
    fun theBrushTappedInTheGalleryReplacesTheActiveTool() {
        // A drawing on disk: a user's first new drawing shows the first-time setup, which takes the gallery's place
        val launch = CanvasLaunch(GalleryScreen().apply { writeDrawing("Sketch") }.start())
        val canvas = launch.openDrawing("Sketch")
        val toolBar = canvas.canvasElements.toolBarElement()
        assertEquals(ToolType.SoftPencil, toolBar.state().activeTool?.type)
        // The active tool's slot of the tool wheel, tapped again
        launch.tapWheel(canvas, canvas.toolWheelView.toolWheelGeometry().toolAngle(0))
        launch.await { canvas.brushesOverlay.isShown }

        // The gallery lists the basic pack of the brushpacks/ assets with its pen (a list left 0x0 binds no cell)
        launch.idle(3_000)
        val pen = canvas.brushesOverlay.find { it.tag == BrushId(ToolIdentifier(ToolType.BallpointPen, null).toolId()!!) }!!
        pen.tapCentre()
        launch.idle()
        assertEquals(ToolType.BallpointPen, toolBar.state().slotStates[0].tool.type)
        assertEquals(0, toolBar.state().activeSlotIndex)
    }
}
