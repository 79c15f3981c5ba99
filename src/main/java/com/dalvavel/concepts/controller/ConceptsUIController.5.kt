package com.dalvavel.concepts.controller

import android.app.AlertDialog
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvavel.concepts.CanvasFragmentArgs
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.controls.ControlsLayout
import com.dalvavel.concepts.controls.LayoutDataPersistence
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.controls.PanelsAnimation
import com.dalvavel.concepts.controls.WorkspaceMigration
import com.dalvavel.concepts.controls.archive.defaultControlsPositions
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.dialog.SettingsOverlayView
import com.dalvavel.concepts.document.toFileId
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.extensions.opaque
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.toolwheel.ToolControlsState
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushOptionsPresetListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning
import com.dalvavel.concepts.toolwheel.touch.DistancesFactory
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchListener
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.ControlsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

// Part of ConceptsUIController, which wires the canvas controls once the drawing has loaded.
// Members declared elsewhere in the class and used here:
//   private val activity: AppCompatActivity
//   val canvasViewModel: CanvasViewModel
//   val headerBar: HeaderBar
//   private val toolsView: ToolsView
//   private val toolBarView: ToolBarView
//   val toolWheelView: ToolWheelView
//   val colorWheelView: ColorWheelView
//   private val screenRoot: ViewGroup
//   private val layersView: LayersView
//   private val precisionView: PrecisionMenuView
//   private val measurementsStatusBarView: MeasurementsStatusBarView
//   val toolControlsState: ToolControlsState
//   private val canvasDocumentController: CanvasDocumentController
//   private val canvasBackgroundController: CanvasBackgroundController
//   fun controlActionStarted(control: Control)
//   fun errorReturnToGallery(errorResId: Int)
class ConceptsUIController :
    BrushOptionsPresetListener,
    LayersView.Listener,
    PrecisionMenuView.SettingsListener,
    LayerDragger.MoveListener,
    CanvasInputEventHandler,
    MeasurementsStatusBarView.FieldListener,
    ToolWheelTouchHandler.Events,
    ColorMenuView.ColorMenuToolListener,
    ColorChangeListener,
    CanvasDocumentListener,
    CanvasInputListener,
    CanvasInterfaceListener,
    CanvasPDFPickerElement.Listener,
    CanvasRendererListener,
    CanvasSelectionMenuElement.Listener,
    CanvasTextEditElement.Listener,
    CanvasToolBarElement.Listener,
    CanvasUndoListener,
    ColorMenuView.ColorMenuPaletteListener {

  private val appViewModel: AppViewModel
  private val canvasArguments: CanvasFragmentArgs
  var xrActive = false
  private val controlsViewModel: ControlsViewModel
  private val layersDelegate: LayersDelegate
  private val layersController: LayersUIController
  private var controlsLayout: ControlsLayout? = null
  private var interactionMode: InteractionMode? = null
  private var objectsView: ObjectsOverlayView? = null
  private var onLoaded: (() -> Unit)? = null
  private val optionsPositioning: OptionsPositioning
  private var panelsAnimation: PanelsAnimation? = null
  private val precisionController: PrecisionUIController
  private val selectionController: SelectionUIController
  private var selectedToolIndex: Int? = null
  private lateinit var canvasToolWheelTouchListener: ToolWheelTouchListener
  private val userRating: UserRating
  val userPrefs: UserPreferences
  private val measurementController: MeasurementsUIController
  private val layoutDataPersistence: LayoutDataPersistence
  private val canvasController: CanvasController
  private val lifecycleScope: CoroutineScope

  private fun configureUIWhenDocumentLoaded() {
    Timber.i("ConceptsUIController - ...document loaded")

    val controlsBounds = defaultControlsPositions(
      screenRoot.isLargeScreen(),
      screenRoot.height,
      headerBar.bottom
    )
    // The built-in defaults are always computed, even when a saved layout exists, because the view
    // model receives both the saved and the default layout.
    val defaultLayoutData = WorkspaceMigration.toLayoutData(controlsBounds, screenRoot.height)
    // The saved layout is looked up for the current screen height. When nothing is stored for it,
    // the defaults are used instead.
    val layoutData = layoutDataPersistence.loadLayoutData(screenRoot.height) ?: defaultLayoutData

    canvasViewModel.setInitialControlsPositions(layoutData, defaultLayoutData)

    val resources = activity.resources
    val colorWheelGeometry = colorWheelView.copicWheelGeometry()
    val toolWheelGeometry = toolWheelView.toolWheelGeometry()
    val toolWheelTouchDistances = DistancesFactory.createToolWheel(resources)
    // This is half the selected-color size as returned by getDimension. For example, a 40 size
    // gives a 20 margin.
    val minimumTouchTargetMarginDp =
      resources.getDimension(R.dimen.selected_color_size) / 2

    // This lateinit field is first assigned here. It must be set before setToolMode below and
    // before the controls layout takes it as its touch handler.
    canvasToolWheelTouchListener = ToolWheelTouchListener(
      toolControlsState,
      colorWheelGeometry,
      toolWheelGeometry,
      toolWheelTouchDistances,
      optionsPositioning,
      minimumTouchTargetMarginDp,
      this
    )

    // The same tool mode and palette from layoutData go to the state, the touch listener, the
    // tools view and the view model, so they all start in agreement.
    val toolMode = layoutData.toolMode
    val colorPalette = layoutData.colorPalette
    toolControlsState.setToolMode(toolMode)
    toolControlsState.setDefaultColorPalette(colorPalette)
    canvasToolWheelTouchListener.setToolMode(toolMode)
    toolsView.setMode(toolMode, canvasViewModel.xrInterfaceActive)
    canvasViewModel.setInitialUISettings(SettingsOverlayView.UISettings(toolMode, colorPalette))

    onStateChanged()

    if (appViewModel.usageFlag) {
      // The flag is cleared before counting, so each time it is set it adds at most one usage.
      appViewModel.usageFlag = false
      userRating.incrementUsages()
    }
    canvasViewModel.drawingOpened()

    // No document state yet: save the new drawing right away.
    if (canvasDocumentController.state() == null) {
      Timber.i("saving new drawing")
      lifecycleScope.launch {
        if (!canvasDocumentController.saveAs(canvasViewModel.drawingId.toFileId())) {
          Timber.e("Failed to save new drawing")
          errorReturnToGallery(R.string.error_failed_to_save_new_drawing)
        }
      }
    }

    interactionMode = canvasController.interactionMode
    toolsView.toolWheelInteraction {
      controlActionStarted(Control.ToolWheel)
    }

    val state = canvasController.undoController.state
    toolsView.setUndoRedoState(state.canUndo, state.canRedo)

    // A non-null snappedToCorner means the tool wheel starts docked in a corner.
    val snapControlsToCorner = layoutData.toolWheel.snappedToCorner != null
    toolControlsState.setCornered(layoutData.toolWheel.snappedToCorner != null)
    canvasViewModel.foldControlsEffects.setInitialState(snapControlsToCorner)
    val newControlsLayout = ControlsLayout(
      activity, canvasViewModel, controlsViewModel, canvasViewModel.foldControlsEffects,
      toolControlsState, toolWheelView, toolBarView,
      colorWheelView, layersView, precisionView,
      activity.findViewById(R.id.toolTypeToggleView), headerBar.bottom
    )

    panelsAnimation = PanelsAnimation(
      newControlsLayout,
      listOf(toolBarView, layersView, precisionView),
      canvasViewModel::panelsAnimationEnded
    )

    // A tool index chosen before this layout existed is replayed onto the new layout.
    selectedToolIndex?.let { index ->
      newControlsLayout.setSelectedToolIndex(index)
    }

    newControlsLayout.run {
      layersController.setOnTitleSwiped(this@ConceptsUIController::layersTitleSwiped)
      precisionController.setOnTitleSwiped(this@ConceptsUIController::precisionTitleSwiped)
      setTouchHandler(canvasToolWheelTouchListener)
      toolBarView.setEvents(this@ConceptsUIController)
      addSelectionMenus(
        selectionController.pickerMenu,
        selectionController.colorPickerCursor,
        selectionController.dragDropHandleView
      )
      addView(
        selectionController.selectionMenu,
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
      )
      addView(
        selectionController.itemPickerCursor,
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
      )
      addView(
        selectionController.imageCreditView,
        FrameLayout.LayoutParams(
          resources.getDimensionPixelSize(R.dimen.overlay_width),
          FrameLayout.LayoutParams.WRAP_CONTENT
        )
      )
      layersController.setStartDraggingAction {
        layersMoveStart()
      }
      precisionController.setStartDraggingAction {
        precisionMoveStart()
      }
    }

    // collect suspends until its flow completes, so each flow gets its own coroutine and none
    // blocks the others. All four collectors end when lifecycleScope is cancelled.
    lifecycleScope.launch {
      toolControlsState.colorWheelFlow.collect {
        when (it) {
          is ToolControlsState.Event.TapOnColor -> {
            // Tapping a color switches the color menu to follow-and-swatch mode. Moving the wheel
            // or tapping the curve switches it back to the palette. Nothing happens when there is
            // no color menu controller.
            colorMenuController?.forceMode(ColorMenuView.ColorMenuMode.FOLLOW_AND_SWATCH)
          }
          is ToolControlsState.Event.StartTranslating,
          is ToolControlsState.Event.StartRotating,
          is ToolControlsState.Event.StopTranslating,
          is ToolControlsState.Event.StopRotating,
          ToolControlsState.Event.TapOnCurve -> {
            colorMenuController?.forceMode(ColorMenuView.ColorMenuMode.PALETTE)
          }
          else -> {}
        }
      }
    }
    lifecycleScope.launch {
      toolControlsState.colorWheelAngle.collect {
        colorWheelAngleChanged(it)
        colorMenuController?.updateMenuAngle(it)
      }
    }
    lifecycleScope.launch {
      toolControlsState.toolWheelAngle.collect {
        toolWheelAngleChanged(it)
      }
    }
    lifecycleScope.launch {
      toolControlsState.selectedBrushOption.collect {
        brushPresetSelected(it)
      }
    }

    layersDelegate.setLayersInteraction {
      controlActionStarted(Control.Layers)
    }
    precisionView.setPrecisionInteraction {
      controlActionStarted(Control.Precision)
    }
    measurementsStatusBarView.setFieldListener(this)
    measurementsStatusBarView.setPropertiesInteraction {
      controlActionStarted(Control.MeasurementsStatus)
    }

    // Inserting at the index of importImagesView places the controls just before it in drawing
    // order, so importImagesView is drawn on top. If it is not a child, indexOfChild returns -1
    // and the layout is appended at the end.
    screenRoot.addView(
      newControlsLayout,
      screenRoot.indexOfChild(importImagesView),
      ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.MATCH_PARENT
      )
    )

    if (canvasController.rendererController.isGPUDriverOutdated &&
      userPrefs.shouldRunOneOffEvent("KeyWarningOutdateGpu")
    ) {
      // The one-off event is cleared before the dialog is shown, so the outdated-GPU warning
      // appears at most once.
      userPrefs.clearOneOffEvent("KeyWarningOutdateGpu")
      AlertDialog.Builder(activity, R.style.dialog_style)
        .setTitle(R.string.dialog_title_warning)
        .setMessage(R.string.warning_outdated_gpu)
        .setPositiveButton(activity.getString(android.R.string.ok)) { _, _ -> }
        .create()
        .show()
    }

    // The load callback runs once and is then dropped, so a later load cannot fire it again.
    onLoaded?.invoke()
    onLoaded = null

    // controlsLayout still holds its earlier value, including while onLoaded runs, and is only
    // assigned here.
    controlsLayout = newControlsLayout
    setDrawingName(canvasArguments.drawingName)
    setControlsBackgroundColor(
      canvasBackgroundController.color().opaque(),
      canvasBackgroundController.type(),
      xrActive
    )

    // These controllers are handed the layout only after it has been attached to screenRoot and
    // fully populated.
    selectionController.drawingReady(
      newControlsLayout,
      headerBar.bottom,
      layersView,
      layersController.layersAdapter,
      objectsView
    )
    layersController.drawingReady(newControlsLayout)
    precisionController.drawingReady(newControlsLayout)
    measurementController.drawingReady(newControlsLayout)
  }
}
