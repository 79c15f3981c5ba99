package com.dalvavel.concepts.precision

import android.view.View
import android.widget.CompoundButton
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.GridCategory
import com.dalvavel.concepts.core.GridPreset
import com.dalvavel.concepts.core.ShapeGuideKind
import com.dalvavel.concepts.gallery.scrollOnScreen
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.shadows.ShadowNativeCanvasSettingsGridElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/** Precision menu: opened from the header of an open drawing; its rows and popups reach the engine. */
@RunWith(RobolectricTestRunner::class)
class PrecisionMenuTest {

    @Test
    fun rowsTurnTheirToolsOnAndThePopupsSetSnapOptionsAndShapeGuides() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        val root = canvas.requireView().rootView
        root.findViewById<View>(R.id.precisionButton)!!.tapCentre()
        val precision = canvas.canvasElements.precisionElement()
        fun row(id: Int) = canvas.precisionView.findViewById<PrecisionMenuItemView>(id)!!

        // The menu opens folded to its title, whose tap shows the rows
        launch.awaitSlidIn { canvas.precisionView.titleView }.tapCentre()
        launch.awaitSlidIn { row(R.id.gridRow) }.optionEnabled.tapCentre()
        row(R.id.measureRow).optionEnabled.tapCentre()
        launch.idle()
        assertEquals(true, precision.gridElement().state().enabled)
        assertEquals(true, precision.measureElement().state().enabled)
        assertEquals(false, precision.snapElement().state().enabled)

        // The snap row's options open the snap popup; its toggles reach the engine
        row(R.id.snapRow).findViewById<View>(R.id.optionStatus)!!.tapCentre()
        launch.awaitSlidIn { root.findViewById<CompoundButton>(R.id.allowTurnsToggle) }.tapCentre()
        launch.idle()
        assertEquals(true, precision.snapElement().state().whileDrawing.allowTurns)

        // The guide row's options open the shape guide popup; the shape chosen becomes the guide's kind
        row(R.id.guideRow).findViewById<View>(R.id.optionStatus)!!.tapCentre()
        launch.awaitSlidIn { root.findViewWithTag<View>(ShapeGuideKind.Ellipse) }.tapCentre()
        launch.idle()
        assertEquals(ShapeGuideKind.Ellipse, precision.guideElement().state().kind)
    }

    @Test
    fun theGridRowsOptionsOpenTheGridTypesWhereTheChosenGridReachesTheEngineAndLockedOnesStayLocked() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        launch.closeFirstTimeSetup(canvas)
        val settings = launch.openPrecisionOptions(canvas, R.id.gridRow)
        launch.idle(1_000)
        val grid = Shadow.extract<ShadowNativeCanvasSettingsGridElement>(canvas.canvasElements.settingsElement().gridElement())
        fun option(tag: Any) = settings.findViewWithTag<View>(tag)!!

        // Perspective grids are locked until bought; lined ones are not
        option(GridCategory.Perspective_1Point).run { scrollOnScreen(); tapCentre() }
        launch.idle()
        assertNull(grid.category)
        option(GridCategory.Lined).run { scrollOnScreen(); tapCentre() }
        launch.idle()
        assertEquals(GridCategory.Lined, grid.category)
        assertTrue(option(GridCategory.Perspective_1Point).findViewById<View>(R.id.lockedView)!!.isShown)

        // The chosen grid tapped again opens its settings: a preset reaches the engine, the custom one is locked until Pro
        option(GridCategory.Lined).tapCentre()
        launch.idle()
        option(GridPreset.Lined_Wide).run { scrollOnScreen(); tapCentre() }
        launch.idle()
        assertEquals(GridPreset.Lined_Wide, grid.preset)
        option(GridPreset.Lined_Custom).run { scrollOnScreen(); tapCentre() }
        launch.idle()
        assertEquals(GridPreset.Lined_Wide, grid.preset)
    }
}
