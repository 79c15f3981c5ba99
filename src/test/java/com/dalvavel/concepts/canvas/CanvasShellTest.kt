package com.dalvavel.concepts.canvas

import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.GalleryScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The canvas's shell: its header bar, saving as the app leaves it, and the layout kept per drawing. */
@RunWith(RobolectricTestRunner::class)
class CanvasShellTest {

    private val screen = GalleryScreen().apply { writeDrawing("Sketch"); writeDrawing("Other") }.start()
    private val launch = CanvasLaunch(screen)

    private fun closeCanvas() {
        screen.main.onBackPressed()
        screen.awaitGallery()
    }

    @Test
    fun theWorkspaceLayoutIsKeptWithEachDrawing() {
        fun open(name: String) = launch.openDrawing(name).also { launch.idle(1_000) }
        fun CanvasFragment.placement() = canvasViewModel.getLayoutData()!!.copy(version = 0, objects = null)
        var canvas = open("Sketch")
        val defaults = canvas.placement()

        // Left-handed controls (as first-time setup sets them), then minimised
        canvas.uiController!!.flipControlsSides(true)
        launch.idle(1_000)
        canvas.uiController!!.minMaxControls(minimized = true, userActioned = true)
        launch.idle(2_000)
        val changed = canvas.placement()
        assertNotEquals(defaults, changed)
        closeCanvas()

        canvas = open("Other")
        assertEquals(defaults, canvas.placement())
        closeCanvas()

        canvas = open("Sketch")
        assertEquals(changed, canvas.placement())
    }
}
