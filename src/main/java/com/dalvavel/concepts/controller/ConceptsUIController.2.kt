package com.dalvavel.concepts.controller

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.dalvavel.concepts.CanvasFragmentArgs
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.common.controller.ControlsSection
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.LayoutDataPersistence
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.controls.view.ToolWheelAnimation
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.StylusManager
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.dialog.AlertDialogs
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.dialog.QuickClearOverlay
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.view.ActionsView
import com.dalvavel.concepts.haptics.StylusHaptics
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.importsupport.ImportImagesView
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.pdf.PdfPickerOverlay
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushOptionsPresetListener
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.toolwheel.view.SpatialToolWheelView
import com.dalvavel.concepts.toolwheel.view.ToolBarView
import com.dalvavel.concepts.toolwheel.view.ToolWheelView
import com.dalvavel.concepts.view.BlankingView
import com.dalvavel.concepts.view.HeaderBar
import com.dalvavel.concepts.view.TapToDismissContainerView
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.ControlsViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Views, activity and view models are held as nullable vars, but construction dereferences them
 * with !!: _canvasViewModel, _activity, _popupContainer and _headerBar must be non-null here or
 * construction throws. The text-edit listener delegate is evaluated once, so later reassigning
 * _canvasViewModel does not change where those calls go.
 */
class ConceptsUIController(
    private var _activity: AppCompatActivity?,
    private var _screenRoot: ViewGroup?,
    private val controlsViewModel: ControlsViewModel,
    private val galleryRepository: GalleryRepository,
    private val importExport: ImportExport,
    private var _popupContainer: TapToDismissContainerView?,
    tintables: List<Tintable>,
    private val appViewModel: AppViewModel,
    private val alertDialogs: AlertDialogs,
    private val layoutDataPersistence: LayoutDataPersistence,
    private val userRating: UserRating,
    private val bugsnagStateRecorder: BugsnagStateRecorder,
    private var _headerBar: HeaderBar?,
    private var _canvasActionsView: ActionsView?,
    private var _importImagesView: ImportImagesView?,
    private var _blankingView: BlankingView?,
    private val userPrefs: UserPreferences,
    private val canvasController: CanvasController,
    private val canvasElements: CanvasElements,
    private val stylusManager: StylusManager,
    private val clipboardFilePath: String,
    private val overlaysViewModel: OverlaysViewModel,
    private val quickClearOverlay: QuickClearOverlay,
    private val pdfPickerOverlay: PdfPickerOverlay,
    private val haptics: StylusHaptics,
    private val palette: PaletteColors,
    icons: Map<BrushId, Bitmap>,
    private val brushPacks: List<@JvmSuppressWildcards BrushPack>,
    private var _canvasViewModel: CanvasViewModel?,
    private val lifecycleScope: CoroutineScope,
    private var _viewModel: FragmentsViewModel?,
    private val canvasArguments: CanvasFragmentArgs,
    private val analytics: Analytics,
    private val importController: ImportController,
    private var _distractionFreeButton: ImageButton?,
    private val airActionShortcuts: AirActionShortcuts,
    private var _toolWheelView: ToolWheelView?,
    private var _spatialToolWheelView: SpatialToolWheelView?,
    private val optionsPositioning: OptionsPositioning,
    private var _colorWheelView: ColorWheelView?,
    private var _toolBarView: ToolBarView?,
    private var _layersView: LayersView?,
    private var _spatialLayersView: LayersView?,
    private var _precisionView: PrecisionMenuView?,
    private var _spatialPrecisionView: PrecisionMenuView?,
    private val toolWheelAnimation: ToolWheelAnimation,
    private var _toolsView: ToolsView?,
    private val layersDelegate: LayersDelegate,
    private val precisionController: PrecisionUIController,
    private val layersController: LayersUIController,
    private val startupBehavior: Startup,
    private val upgrades: Upgrades,
    private val statusBarFieldBinding: EngineMeasurementsStatusBarBinding,
) : BrushOptionsPresetListener,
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
    CanvasTextEditElement.Listener by _canvasViewModel!!,
    CanvasToolBarElement.Listener,
    CanvasUndoListener,
    ColorMenuView.ColorMenuPaletteListener {

    private var tintColors: TintColors = TintColors()

    private var brushOption = BrushOption.None

    private var lastNonEraserToolIndex = -1

    // The active slot index is read each time the gallery action runs, not when this object is
    // built.
    private val toolWheelActions = ToolWheelActions(
        ::showQuickClear,
        { toolIdentifier: String, delay: Long ->
            showBrushGallery(false, canvasToolBarElement.state().activeSlotIndex, toolIdentifier, delay)
        }
    )

    // Bound to the main looper, so anything posted here runs on the UI thread whichever thread
    // posts it.
    private val brushDialogHandler = Handler(Looper.getMainLooper())

    private val revealHandler = Handler(Looper.getMainLooper())

    private val interactionModeChangedHandler = Handler(Looper.getMainLooper())

    // Assigned in init from the constructor list; as a set, a tintable passed twice is kept once.
    private val tintables: MutableSet<Tintable>

    // Resolved on first use rather than during construction.
    private val measurementsStatusBarView: MeasurementsStatusBarView by lazy {
        headerBar.measurementsStatusBar
    }

    // Built during construction, so it takes the status bar straight from _headerBar rather than
    // through the lazy property above. The manual link callback goes through _viewModel?., so it
    // does nothing once that is cleared.
    private val measurementController: MeasurementsUIController = MeasurementsUIController(
        context = _activity!!,
        popupBinding = EngineMeasurementsPopupBinding(canvasElements),
        openManualMeasurements = {
            this._viewModel?.openInfoButtonLink(
                ConceptsLinks.Link.ManualMeasure,
                ConceptsLinks.Medium.MeasurementPopup,
            )
        },
        anchorView = _popupContainer!!,
        statusBarView = _headerBar!!.measurementsStatusBar
    )

    // The add-object callbacks look up canvasViewModel when invoked, not at construction.
    private val selectionController: SelectionUIController = SelectionUIController(
        context = _activity!!,
        icons = icons,
        canvasController = canvasController,
        canvasElements = canvasElements,
        addObject = {
            canvasViewModel.addObjectFromSelection()
        },
        highlightAddObject = { enable ->
            canvasViewModel.highlightAddObjectFromSelection(enable)
        },
    )

    // Built once at construction from the views present then. Property initializers run in
    // declaration order, so measurementController must stay declared above this map or it would be
    // read before it is set. Only Header, Measurement and MeasurementsStatus include
    // importImagesView.
    private val controlSections: Map<Control, List<ControlsSection>> = mapOf(
        Control.ToolWheel to listOf(
            headerBar, layersController, precisionController, measurementController, canvasActionsView
        ),
        Control.ToolOptions to listOf(
            headerBar, layersController, precisionController, measurementController, canvasActionsView
        ),
        Control.Precision to listOf(
            headerBar, toolControlsState, measurementController, layersController, canvasActionsView
        ),
        Control.Header to listOf(
            toolControlsState, layersController, precisionController, measurementController, canvasActionsView, importImagesView
        ),
        Control.Measurement to listOf(
            headerBar, toolControlsState, precisionController, layersController, canvasActionsView, importImagesView
        ),
        Control.MeasurementsStatus to listOf(
            headerBar, toolControlsState, layersController, precisionController, measurementController, canvasActionsView, importImagesView
        ),
        Control.Layers to listOf(
            headerBar, toolControlsState, measurementController, precisionController, canvasActionsView
        ),
    )

    // Null until a background is known; the grid listener skips the colour update while it is
    // null.
    private var canvasBackground: BackgroundType? = null

    private var currentBackgroundColor = 0

    private var customColor = 0

    // Mirrors whether the grid element has a state, so repeated notifications with the same result
    // cause no extra colour update.
    private var gridEnabled = false

    internal var xrActive = false

    internal var highlightNewColorPickers = false

    init {
        // Copies the caller's list, so later changes to either collection do not affect the other.
        this.tintables = tintables.toMutableSet()
        canvasController.getDocumentController().addListener(this)
        canvasController.getInputController().setEventHandler(this)
        canvasController.getInputController().addListener(this)
        canvasController.getInterfaceController().addListener(this)
        // Picker events go to selectionController, not to this object.
        canvasController.getPickerController().addListener(selectionController)
        canvasController.getRendererController().addListener(this)
        canvasController.getUndoController().addListener(this)
        canvasElements.pdfPickerElement().addListener(this)
        canvasElements.selectionMenuElement().addListener(this)
        canvasElements.settingsElement().gridElement().addListener(
            object : CanvasSettingsGridElement.Listener {
                override fun onStateChanged() {
                    val state = canvasSettingsGridElement.state()
                    // A null state is taken as grid off; any non-null state as grid on.
                    val enabled = state != null
                    // Only a change in grid on/off refreshes the control colours; other grid state
                    // changes are ignored here.
                    if (enabled != gridEnabled) {
                        gridEnabled = enabled
                        canvasBackground?.let { background ->
                            updateControlsBackgroundColor(
                                customColor,
                                background,
                                currentBackgroundColor,
                                xrActive
                            )
                        }
                    }
                }
            }
        )
        canvasElements.statusBarElement().addListener(measurementController)
        canvasElements.textEditElement().addListener(this)
        canvasElements.toolBarElement().addListener(this)
        canvasElements.toolPopUpElement().addListener(selectionController)
        toolWheelView.setupOptions(this) {
            controlActionStarted(Control.ToolOptions)
        }
        // The spatial tool wheel is optional; with no such view this setup is skipped.
        _spatialToolWheelView?.toolWheel?.setupOptions(this) {
            controlActionStarted(Control.ToolOptions)
        }
        // Passes a reference bound to the tool bar element as it is now; the display string is
        // computed when the tool bar asks for it.
        toolBarView.setDisplayString(canvasToolBarElement::displayString)
        toolBarView.toolBarBrushPresetsView.setListener(this)
        toolBarView.toolBarBrushPresetsView.setBrushOptionsInteraction {
            controlActionStarted(Control.ToolOptions)
        }
        colorWheelView.setColorListeners(this, this, this)
        _spatialToolWheelView?.setColorListeners(this, this, this)
        // Defaults to true when the preference has never been saved.
        highlightNewColorPickers = userPrefs.loadBool("KeyHighlightNewPickers", true)
        colorWheelView.setShowColorPickersHighlighted(highlightNewColorPickers)
        // Both start hidden until something shows them.
        toolWheelView.hidden(true)
        toolBarView.hidden(true)
        distractionFreeButton.setOnClickListener {
            controlsViewModel.showInterface()
        }
        // Air actions are handled one at a time, in arrival order, on lifecycleScope; collection
        // stops when that scope is cancelled.
        lifecycleScope.launch {
            airActionShortcuts.keyEvents.collect { action ->
                onAirAction(action)
            }
        }
    }
}
