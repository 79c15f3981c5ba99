package com.dalvavel.concepts.brushes

import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.utility.toolId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Brushes gallery (canvas job 9): the active tool tapped again on the tool wheel opens the gallery; a brush tapped there replaces the tool. */
@RunWith(RobolectricTestRunner::class)
class BrushesGalleryTest {

    @Test
    fun theBrushTappedInTheGalleryReplacesTheActiveTool() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        val toolBar = canvas.canvasElements.toolBarElement()
        assertEquals(ToolType.SoftPencil, toolBar.state().activeTool?.type)
        // The active tool's slot of the tool wheel, tapped again
        launch.tapWheel(canvas, canvas.toolWheelView.toolWheelGeometry().toolAngle(0))
        launch.await { canvas.brushesOverlay.isShown }

        // The basic pack of the brushpacks/ assets lists its pen
        val pen = BrushId(ToolIdentifier(ToolType.BallpointPen, null).toolId()!!)
        launch.await { canvas.brushesOverlay.find { it.tag == pen } != null }
        canvas.brushesOverlay.find { it.tag == pen }!!.performClick()
        launch.idle()
        assertEquals(ToolType.BallpointPen, toolBar.state().slotStates[0].tool.type)
        assertEquals(0, toolBar.state().activeSlotIndex)
    }
}
