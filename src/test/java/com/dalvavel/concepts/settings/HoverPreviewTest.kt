/*
 * Checks the pointer icon the canvas surface resolves for the same hover event, once with the
 * hover preview on and once after its switch on the Interaction page has been tapped. A hidden
 * pointer is the TYPE_NULL system icon; afterwards the surface returns null, which leaves the
 * system to choose the pointer.
 */
package com.dalvavel.concepts.settings

import android.view.MotionEvent
import android.view.PointerIcon
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.R
import com.dalvavel.concepts.dialog.SettingsMenuPage
import com.dalvavel.concepts.gallery.scrollOnScreen
import com.dalvavel.concepts.gallery.tapCentre
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stylus hover preview: while the engine draws it, the canvas hides the system
 * pointer over its surface; the Interaction page's switch turns it off and the pointer is back.
 */
@RunWith(RobolectricTestRunner::class)
class HoverPreviewTest {

    @Test
    fun theHoverPreviewHidesThePointerUntilItsSwitchTurnsItOff() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        launch.closeFirstTimeSetup(canvas)
        val surface = canvas.requireView().findViewById<View>(R.id.canvasSurfaceView)!!
        // A hover move at (100, 100) with no meta state; this same event is resolved both before
        // and after the switch is tapped.
        val hover = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_HOVER_MOVE, 100f, 100f, 0)
        val hidden = PointerIcon.getSystemIcon(canvas.requireContext(), PointerIcon.TYPE_NULL)
        assertEquals(hidden, surface.onResolvePointerIcon(hover, 0))

        val settings = launch.openSettings(canvas, SettingsMenuPage.Interaction)
        val preview = settings.findViewById<SwitchCompat>(R.id.enableHoverPreviews)!!
        launch.idle()
        // Waits until the switch is both shown and checked, so the tap below turns the preview
        // off, not on.
        launch.await { preview.isShown && preview.isChecked }
        preview.scrollOnScreen()
        preview.tapCentre()
        launch.idle()
        assertEquals(null, surface.onResolvePointerIcon(hover, 0))
    }
}
