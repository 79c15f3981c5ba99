package com.dalvavel.concepts.canvas

import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.GalleryScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CanvasScreenTest {

    @Test
    fun aNewDrawingOpensInTheCanvas() {
        assertTrue(CanvasLaunch().newDrawing().canvasViewModel.isDrawingLoaded())
    }

    @Test
    fun aDrawingOnDiskOpensInTheCanvas() {
        val launch = CanvasLaunch(GalleryScreen().apply { writeDrawing("Sketch") }.start())
        assertTrue(launch.openDrawing("Sketch").canvasViewModel.isDrawingLoaded())
    }
}
