/*
 * Builds a controls layout by hand from the DI module providers, minimises it, saves the resulting
 * layout data through the layout persistence and then builds the controls again to check that the
 * corner and the minimal mode come back. The graph, activity, canvas controller, persistence and
 * view model are created once and shared by both calls to openControls, so the second opening
 * reads what the first one saved. Inside openControls the order matters: layout data is loaded or
 * defaulted, then handed to the view model, tool state and fold effects, and only then are the
 * views built and attached.
 */
package com.dalvavel.concepts.controls

import android.graphics.Bitmap
import android.os.Looper
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.dalvavel.concepts.AppGraph
import com.dalvavel.concepts.R
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.controls.archive.defaultControlsPositions
import com.dalvavel.concepts.controls.view.ToolModeToggleView
import com.dalvavel.concepts.core.AppDisplayWindow
import com.dalvavel.concepts.di.ActivityModule
import com.dalvavel.concepts.di.CanvasFragmentUIModule
import com.dalvavel.concepts.di.CanvasModule
import com.dalvavel.concepts.features.xr.NoXRFeature
import com.dalvavel.concepts.support.HelpShiftUserSupport
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.geometry.HitResult
import com.dalvavel.concepts.toolwheel.touch.DistancesFactory
import com.dalvavel.concepts.toolwheel.touch.SlideAction
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchListener
import com.google.gson.Gson
import java.time.Duration
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Workspace layout: the controls layout of an open drawing, built the way
 * ConceptsUIController builds it once the document has loaded, with the view model, persistence and
 * views from the program's DI modules and the engine stand-in's workspace.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w800dp-h1200dp")
class WorkspaceLayoutTest {

    /**
     * The touch listener needs an Events receiver; every callback here does nothing and
     * brushOptionChosen reports false, and no touch is dispatched in this test.
     */
    private val noToolWheelEvents = object : ToolWheelTouchHandler.Events {
        override fun redoChosen() = Unit
        override fun undoChosen() = Unit
        override fun brushOptionChosen(newBrushOption: BrushOption) = false
        override fun brushOptionAdjusted(percentageBy: Float, slideAction: SlideAction) = Unit
        override fun toolBarDragStarted(x: Int, y: Int) = Unit
        override fun toolWheelDragStarted(x: Int, y: Int) = Unit
        override fun toolSlotChosen(index: Int) = Unit
        override fun openColorWheel(x: Int, y: Int) = Unit
        override fun startCornerToolWheelFling(velocityX: Float, velocityY: Float, angle: Float, clockwise: Boolean) = Unit
        override fun toolWheelAngleChanged(newAngle: Float) = Unit
        override fun colorChosenInColorWheel(result: HitResult?) = Unit
        override fun cancelFling() = Unit
        override fun colorWheelAngleChanged(newAngle: Float) = Unit
        override fun startColorWheelFling(velocityX: Float, velocityY: Float, angle: Float, clockwise: Boolean) = Unit
    }

    @Test
    fun minimisedControlsAreSavedToTheDrawingsWorkspaceAndComeBackCornered() {
        val graph = AppGraph()
        // The theme is set before setup so that views inflated from this activity resolve the app
        // theme's attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // The activity's default display sizes the canvas window through AppDisplayWindow.
        val display = activity.getSystemService(WindowManager::class.java)!!.defaultDisplay
        val canvasController = CanvasModule.provideCanvasController(
            CanvasModule.provideCanvas(graph.engine, AppDisplayWindow(display))
        )
        // The persistence is given the same canvas controller both times, so saveLayoutData and
        // the later loadLayoutData go through the same canvas; it takes one plain Gson and one
        // snake-case Gson.
        val persistence = CanvasModule.provideLayoutDataPersistence(Gson(), CanvasModule.provideSnakeCaseGson(), canvasController)
        val xrFeature = NoXRFeature()
        val canvasViewModel = ActivityModule().provideCanvasViewModel(
            activity, graph.galleryRepository, graph.engine.analytics, UserRating(activity, 3, 5, graph.prefs),
            HelpShiftUserSupport("device"), xrFeature, emptyFlow()
        )

        // Each call builds a new ControlsLayout and replaces the activity's content with it, while
        // reusing the shared view model and persistence.
        fun openControls(): ControlsLayout {
            // The same number as the screen height in the qualifier; it feeds both the default
            // positions and the load.
            val height = 1200
            val headerBarBottom = 100
            val defaults = WorkspaceMigration.toLayoutData(defaultControlsPositions(true, height, headerBarBottom), height)
            // When the load gives null, the defaults are used; after the save below, the second
            // call gets the minimised layout instead.
            val layoutData = persistence.loadLayoutData(height) ?: defaults
            // The view model is seeded before any view exists, and getLayoutData is read from it
            // in the assertions.
            canvasViewModel.setInitialControlsPositions(layoutData, defaults)
            val toolControlsState = CanvasModule.provideToolControlsState()
            // Tool mode and palette come from the loaded layout data, so a saved layout carries
            // them as well.
            toolControlsState.setToolMode(layoutData.toolMode)
            toolControlsState.setDefaultColorPalette(layoutData.colorPalette)
            // No brush icon bitmaps are supplied.
            val icons = emptyMap<com.dalvavel.concepts.common.model.BrushId, Bitmap>()
            val optionsPositioning = CanvasFragmentUIModule.provideOptionsPositioning(activity)
            val selectedColor = CanvasFragmentUIModule.provideSelectedColorView(activity)
            val toolWheel = CanvasFragmentUIModule.provideToolWheelView(
                activity, icons, CanvasFragmentUIModule.provideToolWheelBrushPresetsView(activity, optionsPositioning), selectedColor
            )
            val colorWheel = CanvasFragmentUIModule.provideColorWheelView(activity, PaletteColors.createDefault())
            // The fold effects start folded exactly when the layout has the tool wheel snapped to
            // a corner: false on the first opening, true on the second.
            canvasViewModel.foldControlsEffects.setInitialState(layoutData.toolWheel.snappedToCorner != null)
            val controls = ControlsLayout(
                activity, canvasViewModel,
                CanvasModule.provideControlsViewModel(canvasController, toolControlsState, canvasViewModel, xrFeature),
                canvasViewModel.foldControlsEffects, toolControlsState, toolWheel,
                CanvasFragmentUIModule.provideToolBarView(activity, icons), colorWheel,
                CanvasFragmentUIModule.provideLayersView(activity), CanvasFragmentUIModule.providePrecisionView(activity),
                ToolModeToggleView(activity, Robolectric.buildAttributeSet().build()), headerBarBottom
            )
            // The listener's geometry is taken from the same colour wheel and tool wheel views
            // that the layout holds.
            controls.setTouchHandler(
                ToolWheelTouchListener(
                    toolControlsState, colorWheel.copicWheelGeometry(), toolWheel.toolWheelGeometry(),
                    DistancesFactory.createToolWheel(activity.resources), optionsPositioning,
                    activity.resources.getDimension(R.dimen.selected_color_size) / 2, noToolWheelEvents
                )
            )
            activity.setContentView(controls)
            // Idling the main looper runs the layout passes and posted work before anything is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            return controls
        }

        val controls = openControls()
        // On the first opening nothing has minimised the controls yet, so no corner is set.
        assertEquals(null, canvasViewModel.getLayoutData()!!.toolWheel.snappedToCorner)

        controls.controlsMinimized(true)
        // Two seconds of looper time give minimising time to finish and update the view model's
        // layout data before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val minimised = canvasViewModel.getLayoutData()!!
        assertEquals(LayoutData.ToolsVisibilityMode.Minimal, minimised.visibilityMode)
        assertNotNull(minimised.toolWheel.snappedToCorner)
        // CanvasEventCollector writes the view model's SaveWorkspacePositions to the workspace
        persistence.saveLayoutData(minimised)

        // the drawing opened again starts with its wheel in that corner
        openControls()
        // The second opening has to restore both the corner and the minimal visibility mode.
        assertEquals(minimised.toolWheel.snappedToCorner, canvasViewModel.getLayoutData()!!.toolWheel.snappedToCorner)
        assertEquals(LayoutData.ToolsVisibilityMode.Minimal, canvasViewModel.getLayoutData()!!.visibilityMode)
    }
}
