package com.dalvavel.concepts.settings

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.R
import com.dalvavel.concepts.dialog.SettingsMenuPage
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The settings overlay's pages other than Workspace (issue 13 job 8), opened from the canvas header.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {

    @Test
    fun theInteractionPagesZoomSwitchReachesTheEngine() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        canvas.headerBar.findViewById<View>(R.id.settingsButton)!!.performClick()
        val settings = canvas.settingsOverlay
        launch.await { settings.isShown }
        val tabs = settings.findViewById<TabLayout>(R.id.tabBar)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == SettingsMenuPage.Interaction }.view.performClick()
        val touchInput = canvas.canvasElements.settingsElement().touchInputElement()
        val zoom = { settings.findViewById<SwitchCompat>(R.id.enableCanvasZoom) }
        launch.await { zoom()?.isShown == true && zoom()!!.isChecked }
        zoom()!!.performClick()
        assertFalse(touchInput.state().twoFingers.canvasZoom)
    }
}
