package com.dalvavel.concepts.controller

import android.animation.Animator
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipDescription
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import com.dalvavel.concepts.CanvasFragmentArgs
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.brushes.BrushPackMetaData
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay
import com.dalvavel.concepts.brushes.builtInToolType
import com.dalvavel.concepts.brushes.isEraser
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.colors.PaletteColor
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.LayoutData.ColorPalette
import com.dalvavel.concepts.common.LayoutData.ToolMode
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.common.borderColor
import com.dalvavel.concepts.common.controller.ControlsSection
import com.dalvavel.concepts.common.model.Brush
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.common.useLightText
import com.dalvavel.concepts.common.view.SliderView
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.ControlsLayout
import com.dalvavel.concepts.controls.LayoutDataPersistence
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.controls.PanelsAnimation
import com.dalvavel.concepts.controls.WorkspaceMigration
import com.dalvavel.concepts.controls.archive.defaultControlsPositions
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.controls.view.ToolModeToggleView
import com.dalvavel.concepts.controls.view.ToolWheelAnimation
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.core.CanvasBackgroundController
import com.dalvavel.concepts.core.CanvasCommand
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.CanvasDocumentController
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputController
import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.ColorPickerTarget
import com.dalvavel.concepts.core.DrawingLoadError
import com.dalvavel.concepts.core.ErrorOr
import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.MeasurementMiscOption
import com.dalvavel.concepts.core.Navigation
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.core.SaveState
import com.dalvavel.concepts.core.StylusManager
import com.dalvavel.concepts.core.Toast
import com.dalvavel.concepts.core.ToolDimension
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolPropertySet
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.ToolValue
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElementState
import com.dalvavel.concepts.core.ui.CanvasToolPopUpElement
import com.dalvavel.concepts.core.ui.QuickClearOption
import com.dalvavel.concepts.core.ui.StatusBarDimension
import com.dalvavel.concepts.dialog.AlertDialogs
import com.dalvavel.concepts.dialog.AppMenuOption
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.dialog.QuickClearOverlay
import com.dalvavel.concepts.dialog.SettingsOverlayView
import com.dalvavel.concepts.document.toFileId
import com.dalvavel.concepts.extensions.MappedByteBufferResult
import com.dalvavel.concepts.extensions.createMappedByteBuffer
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.extensions.opaque
import com.dalvavel.concepts.extensions.pxToDp
import com.dalvavel.concepts.extensions.toVector
import com.dalvavel.concepts.flingWheel
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.view.ActionsView
import com.dalvavel.concepts.haptics.StylusHaptics
import com.dalvavel.concepts.importsupport.AttributedImport
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.importsupport.ImportImagesView
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.pdf.PdfPickerOverlay
import com.dalvavel.concepts.precision.PrecisionMenuOption
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.toolwheel.ToolControlsState
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushOptionsPresetListener
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView
import com.dalvavel.concepts.toolwheel.geometry.HitResult
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning
import com.dalvavel.concepts.toolwheel.touch.DistancesFactory
import com.dalvavel.concepts.toolwheel.touch.SlideAction
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchListener
import com.dalvavel.concepts.toolwheel.view.SpatialToolWheelView
import com.dalvavel.concepts.toolwheel.view.ToolBarView
import com.dalvavel.concepts.toolwheel.view.ToolWheelView
import com.dalvavel.concepts.toolwheel.view.toUI
import com.dalvavel.concepts.utility.actionTitle
import com.dalvavel.concepts.utility.autohide
import com.dalvavel.concepts.utility.brushOptionAvailable
import com.dalvavel.concepts.utility.errorResId
import com.dalvavel.concepts.utility.iconResId
import com.dalvavel.concepts.utility.message
import com.dalvavel.concepts.utility.toDimension
import com.dalvavel.concepts.utility.toolId
import com.dalvavel.concepts.utility.toolIdentifier
import com.dalvavel.concepts.utility.withErrorHandling
import com.dalvavel.concepts.view.BlankingView
import com.dalvavel.concepts.view.HeaderBar
import com.dalvavel.concepts.view.TapToDismissContainerView
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.conceptsText
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.isZeroSized
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.showHide
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.view.tintRippleBackground
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.ControlsViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Screen-level controller for the canvas that implements many view and canvas listener interfaces.
 * Kotlin evaluates default arguments in order, so defaults can use earlier parameters. The
 * toolsView default needs non-null toolWheelView and toolBarView, and the precisionController and
 * layersController defaults need non-null activity, rootView and gestureManager.
 * Otherwise construction throws NullPointerException.
 *
 * Calls on CanvasTextEditElement.Listener are forwarded to the canvas view model through
 * textEditDelegate. All the other listener interfaces are implemented here.
 */
class ConceptsUIController constructor(
    activity: AppCompatActivity,
    rootView: ViewGroup,
    controls: ControlsViewModel,
    galleryRepository: GalleryRepository,
    importExport: ImportExport,
    gestureManager: TapToDismissContainerView,
    menuFragments: List<Tintable>,
    appViewModel: AppViewModel,
    alertDialogs: AlertDialogs,
    layoutData: LayoutDataPersistence,
    userRating: UserRating,
    bugsnagStateRecorder: BugsnagStateRecorder,
    headerBar: HeaderBar,
    importView: ActionsView,
    importImages: ImportImagesView,
    blankingView: BlankingView,
    userPrefs: UserPreferences,
    canvasController: CanvasController,
    canvasElements: CanvasElements,
    stylusManager: StylusManager,
    appClipboardFilePath: String,
    overlaysViewModel: OverlaysViewModel,
    quickClearOverlay: QuickClearOverlay,
    pdfOverlay: PdfPickerOverlay,
    stylusHaptics: StylusHaptics,
    palette: PaletteColors,
    brushIcons: Map<BrushId, Bitmap>,
    brushPacks: List<@JvmSuppressWildcards BrushPack>,
    viewModel: CanvasViewModel,
    viewModelScope: CoroutineScope,
    fragmentsViewModel: FragmentsViewModel?,
    canvasArguments: CanvasFragmentArgs,
    analytics: Analytics,
    importController: ImportController,
    distractionFreeModeOff: ImageButton,
    airActionShortcuts: AirActionShortcuts,
    toolWheelView: ToolWheelView,
    spatialToolWheelView: SpatialToolWheelView?,
    optionsPositioning: OptionsPositioning,
    colorWheelView: ColorWheelView,
    toolBarView: ToolBarView,
    layersView: LayersView,
    spatialLayersView: LayersView?,
    precisionView: PrecisionMenuView,
    spatialPrecisionView: PrecisionMenuView?,
    toolWheelAnimation: ToolWheelAnimation,
    toolsView: ToolsView = ToolsView(
        toolWheelView = toolWheelView,
        spatialToolWheelView = spatialToolWheelView?.toolWheel,
        toolBarView = toolBarView
    ),
    layersDelegate: LayersDelegate = UILayersDelegate(
        layersView,
        spatialLayersView
    ),
    precisionController: PrecisionUIController = PrecisionUIController(
        activity,
        {
            // Uses the fragmentsViewModel constructor parameter, not _viewModel. When it is null
            // the info link tap does nothing.
            fragmentsViewModel?.openInfoButtonLink(
                ConceptsLinks.Link.ManualShapeGuides,
                ConceptsLinks.Medium.ShapeGuides
            )
        },
        {
            // As above, a null fragmentsViewModel makes this a no-op.
            fragmentsViewModel?.openInfoButtonLink(
                ConceptsLinks.Link.ManualSnapOptions,
                ConceptsLinks.Medium.SnapOptions
            )
        },
        canvasElements.precisionElement(),
        gestureManager,
        UIPrecisionDelegate(precisionView, spatialPrecisionView)
    ),
    layersController: LayersUIController = LayersUIController(
        context = activity,
        rootView = rootView,
        layersElement = canvasElements.layersElement(),
        infoTapped = {
            fragmentsViewModel?.openInfoButtonLink(
                ConceptsLinks.Link.ManualLayers,
                ConceptsLinks.Medium.LayerOptions
            )
        },
        _container = gestureManager,
        layersDelegate = layersDelegate,
        hideNotifications = { fragmentsViewModel?.notificationEvent(FragmentsViewModel.NotificationEvent.HideIfOneOf(it)) },
        analyticsEvent = { analytics.logEvent(it) },
        alertDialogs = alertDialogs,
    ),
    startup: Startup,
    upgrades: Upgrades,
    statusBarFieldBinding: EngineMeasurementsStatusBarBinding = EngineMeasurementsStatusBarBinding(
        statusBarElement = canvasElements.statusBarElement()
    ),
) : BrushOptionsPresetListener, LayersView.Listener, PrecisionMenuView.SettingsListener,
    LayerDragger.MoveListener, CanvasInputEventHandler, MeasurementsStatusBarView.FieldListener,
    ToolWheelTouchHandler.Events, ColorMenuView.ColorMenuToolListener, ColorChangeListener,
    CanvasDocumentListener, CanvasInputListener, CanvasInterfaceListener,
    CanvasPDFPickerElement.Listener, CanvasRendererListener, CanvasSelectionMenuElement.Listener,
    CanvasTextEditElement.Listener, CanvasToolBarElement.Listener,
    CanvasUndoListener, ColorMenuView.ColorMenuPaletteListener {

    // Null until configureUIWhenDocumentLoaded finishes building the layout, so every
    // controlsLayout?. call before then does nothing; openColorWheel with a palette dereferences
    // it with !! and needs it set.
    private var controlsLayout: ControlsLayout? = null
    // Cleared by cleanupViewReferences, after which the screenRoot getter throws.
    private var _screenRoot: ViewGroup? = rootView
    // Last background type given to updateControlsBackgroundColor; the grid listener re-applies
    // colors only once this is non-null.
    private var canvasBackground: BackgroundType? = null
    private val canvasElements: CanvasElements = canvasElements
    private val canvasController: CanvasController = canvasController
    private val stylusManager: StylusManager = stylusManager

    private val brushPacks: List<BrushPack> = brushPacks

    private val layersController: LayersUIController = layersController
    private val precisionController: PrecisionUIController = precisionController

    // The view fields are nullable so cleanupViewReferences can drop them. The getters further
    // down read them with !!, while the spatial variants, which may already be null at
    // construction, are only used through ?.
    private var _distractionFreeButton: ImageButton? = distractionFreeModeOff
    private var _toolWheelView: ToolWheelView? = toolWheelView
    private var _colorWheelView: ColorWheelView? = colorWheelView
    private var _toolBarView: ToolBarView? = toolBarView
    private var _layersView: LayersView? = layersView
    private var _spatialLayersView: LayersView? = spatialLayersView
    private var _precisionView: PrecisionMenuView? = precisionView
    private var _spatialPrecisionView: PrecisionMenuView? = spatialPrecisionView
    internal var _spatialToolWheelView: SpatialToolWheelView? = spatialToolWheelView
    private var _toolsView: ToolsView? = toolsView
    private var _popupContainer: TapToDismissContainerView? = gestureManager
    private var _headerBar: HeaderBar? = headerBar
    private var _canvasActionsView: ActionsView? = importView
    private var _importImagesView: ImportImagesView? = importImages
    private var _blankingView: BlankingView? = blankingView
    // Set through setBrushesOverlay and dropped in viewDestroyed; while it is null, the gallery
    // calls made through ?. do nothing.
    private var brushesGalleryOverlay: BrushesGalleryOverlay? = null
    // Created in configureUIWhenDocumentLoaded; a Loaded visibility event arriving before that
    // throws UninitializedPropertyAccessException.
    private lateinit var panelsAnimation: PanelsAnimation

    // Passed to selectionController.drawingReady when setup runs, so it has to be set before the
    // document finishes loading to reach that helper; tinting reads whatever is set at each color
    // update.
    private var objectsView: ObjectsOverlayView? = null

    // Text and icon color for the controls, recomputed from the background in
    // updateControlsBackgroundColor and also passed to overlays and the brush gallery.
    private var foregroundColor = android.graphics.Color.BLACK
    // Background the controls are tinted against: the custom color, or white for a transparent
    // canvas background. Also fed to BrushPackMetaData.fixedToolColor when the displayed tool
    // color is resolved.
    private var currentBackgroundColor = -1
    // Built once in configureUIWhenDocumentLoaded. toolModeChanged, openColorWheel,
    // chooseCanvasBackgroundColor and the visibility events use it and throw if they run before
    // that.
    private lateinit var canvasToolWheelTouchListener: ToolWheelTouchListener

    // Active slot index as of the previous onStateChanged. That method compares it with the new
    // index to detect slot changes, and handleShowToolAction uses it.
    private var selectedToolIndex: Int? = null

    private var _activity: AppCompatActivity? = activity
    private var _viewModel: FragmentsViewModel? = fragmentsViewModel
    private var _canvasViewModel: CanvasViewModel? = viewModel
    private val controlsViewModel: ControlsViewModel = controls
    private val canvasArguments: CanvasFragmentArgs = canvasArguments
    private val appViewModel: AppViewModel = appViewModel
    private val palette: PaletteColors = palette
    private val lifecycleScope: CoroutineScope = viewModelScope
    private val alertDialogs: AlertDialogs = alertDialogs
    private val haptics: StylusHaptics = stylusHaptics
    private val layoutDataPersistence: LayoutDataPersistence = layoutData
    private val importController: ImportController = importController
    private val importExport: ImportExport = importExport
    private val galleryRepository: GalleryRepository = galleryRepository
    internal val airActionShortcuts: AirActionShortcuts = airActionShortcuts
    private val upgrades: Upgrades = upgrades
    private val startupBehavior: Startup = startup
    private val analytics: Analytics = analytics
    private val userRating: UserRating = userRating
    private val bugsnagStateRecorder: BugsnagStateRecorder = bugsnagStateRecorder
    private val optionsPositioning: OptionsPositioning = optionsPositioning
    internal var toolFadeController: ToolFadeController? = null

    // True between onStart and onStop. While it is false, interaction mode changes and delayed
    // brush gallery opens are ignored.
    private var isStarted = false
    // True while a color edit opened by onColorChanged still waits for its gestureEnded event;
    // meanwhile onStateChanged does not push the engine color back into the wheels.
    private var editingColor = false

    private val layersDelegate: LayersDelegate = layersDelegate
    // Save state seen by the previous onDocumentStateChanged, so drawingUpdated fires only on the
    // transition into Saved.
    private var previousState: SaveState? = null

    private val statusBarFieldBinding: EngineMeasurementsStatusBarBinding = statusBarFieldBinding
    // Last option passed to setSelectedBrushOption; xrInterfaceActive re-applies it so the preview
    // center follows the XR switch.
    private var brushOption = BrushOption.None
    // Mode as last recorded by onInteractionModeChanged, first seeded in
    // configureUIWhenDocumentLoaded; while it is null, every Idle check fails.
    private var interactionMode: InteractionMode? = null
    private lateinit var tintColors: TintColors

    private var currentHapticsToolType: ToolType? = null

    private val clipboardFilePath: String = appClipboardFilePath

    // Slot restored when quick clear is opened with eraser reversion. It starts at slot 0 and
    // moves whenever a non-eraser slot is selected.
    private var lastNonEraserToolIndex: Int = 0

    // Translucent colors used in place of tintColors while XR is active and null otherwise; each
    // "?: tintColors" use falls back to the regular set.
    private var spatialTintColors: TintColors? = null

    val overlaysViewModel: OverlaysViewModel = overlaysViewModel

    val userPrefs: UserPreferences = userPrefs

    // XR state as last passed to xrInterfaceActive; openColorWheel(x, y) positions the flat wheel
    // only when this is false.
    internal var xrActive: Boolean = false
    internal var isShutdown = false

    private val toolWheelAnimation: ToolWheelAnimation = toolWheelAnimation
    // Set after the first onDocumentFinishedLoading, so the controls are built once per
    // controller. Orientation, renderer and onStart handling wait for it.
    private var documentLoaded = false

    // Most recent wheel fling animator, kept so that cancelFling can stop it.
    private var flingAnimator: Animator? = null
    // Whether the grid settings element last reported a non-null state; only a change of this flag
    // re-runs the color update.
    private var gridEnabled = false
    private val quickClearOverlay: QuickClearOverlay = quickClearOverlay
    private val pdfPickerOverlay: PdfPickerOverlay = pdfOverlay

    // Callback handed to loadDrawing. It runs once at the end of configureUIWhenDocumentLoaded and
    // is cleared there or by shutdown.
    private var onLoaded: (() -> Unit)? = null

    internal var highlightNewColorPickers = false

    // Latest tool bar snapshot, assigned at the top of onStateChanged.
    // configureUIWhenDocumentLoaded calls onStateChanged early so that slot, color and brush
    // option handlers can read it.
    private lateinit var toolBarState: CanvasToolBarElementState
    // Last custom color given to updateControlsBackgroundColor; the grid listener reuses it and
    // the brush gallery is shown with it.
    private var customColor = android.graphics.Color.TRANSPARENT
    // Decides whether Navigation.ShowStore opens the store or shows the no-internet error.
    private var storeAvailable = false

    // The first callback opens quick clear. The second opens the brush gallery for the engine's
    // active slot, with the delay the gesture handler passes.
    private val toolWheelActions = ToolWheelActions(
        ::showQuickClear,
        { toolIdentifier: String?, delay: Long ->
            showBrushGallery(false, canvasToolBarElement.state().activeSlotIndex, toolIdentifier, delay)
        }
    )

    // The three main-thread handlers are kept apart so that onStop can cancel each kind of pending
    // work: delayed brush gallery opens, the reveal after loading, and deferred interaction mode
    // handling.
    private val brushDialogHandler = Handler(Looper.getMainLooper())

    private val revealHandler = Handler(Looper.getMainLooper())

    private val interactionModeChangedHandler = Handler(Looper.getMainLooper())

    // Overlays and menu fragments that are re-tinted on every color update. The set is seeded with
    // menuFragments in init, grown by addOverlay and cleared in viewDestroyed.
    private val tintables: MutableSet<Tintable>

    // The lazy initializer reads the headerBar constructor parameter, which shadows the property
    // inside initializers, so the first access does not depend on _headerBar still being set.
    private val measurementsStatusBarView: MeasurementsStatusBarView by lazy {
        headerBar.measurementsStatusBar
    }

    // Property initializers run in declaration order, so the _activity, _popupContainer and
    // _headerBar fields read here with !! must be declared above this one.
    private val measurementController: MeasurementsUIController = MeasurementsUIController(
        context = _activity!!,
        engineBindings = EngineMeasurementsPopupBinding(canvasElements),
        infoTapped = {
            this._viewModel?.openInfoButtonLink(
                ConceptsLinks.Link.ManualMeasure,
                ConceptsLinks.Medium.MeasurementPopup,
            )
        },
        _container = _popupContainer!!,
        _measurementsStatusBarView = _headerBar!!.measurementsStatusBar
    )

    // Its callbacks read the canvasViewModel getter when they are invoked, not when the helper is
    // built, so they throw once cleanupViewReferences has run.
    private val selectionController: SelectionUIController = SelectionUIController(
        _context = _activity!!,
        _toolIcons = brushIcons,
        canvasController = canvasController,
        canvasElements = canvasElements,
        onAddObjectFromSelection = {
            canvasViewModel.addObjectFromSelection()
        },
        onHighlightAddObject = { enable ->
            canvasViewModel.highlightAddObjectFromSelection(enable)
        },
    )

    // Sections told that another control started an interaction, keyed by the control that acted.
    // ToolWheel and ToolOptions share one list, and Layers, for example, leaves out
    // layersController. controlActionStarted looks keys up with !!, so each Control passed there
    // needs an entry.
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

    init {
        // tintables is a val without an initializer and is assigned here; converting to a set
        // drops duplicate fragments.
        this.tintables = menuFragments.toMutableSet()
        canvasController.documentController.addListener(this)
        canvasController.inputController.setEventHandler(this)
        canvasController.inputController.addListener(this)
        canvasController.interfaceController.addListener(this)
        canvasController.pickerController.addListener(selectionController)
        canvasController.rendererController.addListener(this)
        canvasController.undoController.addListener(this)
        canvasElements.pdfPickerElement().addListener(this)
        canvasElements.selectionMenuElement().addListener(this)
        // Re-tints only when grid presence flips, e.g. no state to some state, and only after a
        // background type has been recorded.
        canvasElements.settingsElement().gridElement().addListener(
            object : CanvasSettingsGridElement.Listener {
                override fun onStateChanged() {
                    val state = canvasSettingsGridElement.state()
                    val enabled = state != null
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
        // Option interactions on the flat wheel, the spatial wheel and the tool bar presets all
        // count as ToolOptions interactions.
        toolWheelView.setupOptions(this) {
            controlActionStarted(Control.ToolOptions)
        }
        _spatialToolWheelView?.toolWheel?.setupOptions(this) {
            controlActionStarted(Control.ToolOptions)
        }
        // Tool bar value labels are formatted through the tool bar element.
        toolBarView.displayString = ToolValueStringFunction(canvasToolBarElement)
        toolBarView.toolBarBrushPresetsView.setListener(this)
        toolBarView.toolBarBrushPresetsView.brushOptionsInteraction = {
            controlActionStarted(Control.ToolOptions)
        }
        // This controller acts as all three color listeners for both the flat and the spatial
        // wheel.
        colorWheelView.setColorListeners(this, this, this)
        _spatialToolWheelView?.setColorListeners(this, this, this)
        // Defaults to true when the preference has never been stored.
        highlightNewColorPickers = userPrefs.loadBool("KeyHighlightNewPickers", true)
        colorWheelView.setShowColorPickersHighlighted(highlightNewColorPickers)
        // Both tool views start hidden; visibilityEvent reveals them once the document has loaded.
        toolWheelView.hidden(true)
        toolBarView.hidden(true)
        // Tapping the button leaves distraction-free mode by asking controlsViewModel to show the
        // interface; the hidden-UI visibility states show and hide the button.
        distractionFreeButton.setOnClickListener {
            controlsViewModel.showInterface()
        }
        // Collects air action shortcut keys for as long as lifecycleScope lives, handing each one
        // to AirActionCollector, which calls back into this controller.
        lifecycleScope.launch {
            airActionShortcuts.keyEvents.collect(AirActionCollector(this@ConceptsUIController))
        }
    }

    // Non-null accessors for the nullable fields. Each throws NullPointerException after
    // cleanupViewReferences, so no code reached after viewDestroyed may read them.
    private val activity: AppCompatActivity
        get() = _activity!!

    // The fragments view model can be null from construction, and this getter then throws; the
    // info-link lambdas use _viewModel?. instead.
    private val viewModel: FragmentsViewModel
        get() = _viewModel!!

    internal val canvasViewModel: CanvasViewModel
        get() = _canvasViewModel!!

    internal val headerBar: HeaderBar
        get() = _headerBar!!

    private val toolsView: ToolsView
        get() = _toolsView!!

    private val toolBarView: ToolBarView
        get() = _toolBarView!!

    internal val toolWheelView: ToolWheelView
        get() = _toolWheelView!!

    private val distractionFreeButton: ImageButton
        get() = _distractionFreeButton!!

    internal val colorWheelView: ColorWheelView
        get() = _colorWheelView!!

    private val blankingView: BlankingView
        get() = _blankingView!!

    private val canvasActionsView: ActionsView
        get() = _canvasActionsView!!

    private val importImagesView: ImportImagesView
        get() = _importImagesView!!

    private val screenRoot: ViewGroup
        get() = _screenRoot!!

    private val layersView: LayersView
        get() = _layersView!!

    private val precisionView: PrecisionMenuView
        get() = _precisionView!!

    // Read from controlsViewModel on every access rather than cached.
    internal val toolControlsState: ToolControlsState
        get() = controlsViewModel.toolControlsState

    // The engine element getters below look up their element again on each call.
    private val canvasToolBarElement: CanvasToolBarElement
        get() = canvasElements.toolBarElement()

    private val canvasInputController: CanvasInputController
        get() = canvasController.inputController

    private val canvasDocumentController: CanvasDocumentController
        get() = canvasController.documentController

    private val canvasBackgroundController: CanvasBackgroundController
        get() = canvasController.backgroundController

    private val canvasSelectionMenuElement: CanvasSelectionMenuElement
        get() = canvasElements.selectionMenuElement()

    private val canvasSettingsGridElement: CanvasSettingsGridElement
        get() = canvasElements.settingsElement().gridElement()

    // Must be set before the document finishes loading so that it reaches
    // selectionController.drawingReady.
    fun setObjectsOverlay(objectsOverlayView: ObjectsOverlayView) {
        objectsView = objectsOverlayView
    }

    fun setToolFadeController(toolFadeController: ToolFadeController) {
        this.toolFadeController = toolFadeController
    }

    // Tints and tracks the overlay, then forwards each non-null picker mode from tool popup state
    // changes to it.
    fun addFirstTimeSetup(firstTimeSetupOverlay: FirstTimeSetupOverlay) {
        addOverlay(firstTimeSetupOverlay)
        canvasElements.toolPopUpElement().addListener(
            object : CanvasToolPopUpElement.Listener {
                override fun onStateChanged() {
                    canvasElements.toolPopUpElement().state()?.pickerMode?.let {
                        firstTimeSetupOverlay.lastUsedPickerModeChanged(it)
                    }
                }
            }
        )
    }

    // Tints the overlay with the spatial colors when set, otherwise the regular ones, and keeps track of it.
    fun addOverlay(overlay: Tintable) {
        // Unless XR colors exist, this needs a prior color update: tintColors is lateinit and
        // throws if it is read before updateControlsBackgroundColor.
        val tintColors = spatialTintColors ?: tintColors
        // The overlay background is the light or dark overlay color, chosen by the tint
        // brightness, paired with the current foreground color.
        overlay.tintContent(
            activity.getColor(
                if (tintColors.lightBackgroundColor)
                    R.color.overlayBackgroundLight else R.color.overlayBackgroundDark
            ),
            foregroundColor
        )
        tintables.add(overlay)
    }

  // Opens an existing drawing (from its id or a url), or creates a new one from an import path.
  suspend fun loadDrawing(drawingId: GalleryId, url: String?, onLoaded: () -> Unit) {
    // Stores the callback for configureUIWhenDocumentLoaded and marks the app as in the canvas
    // before any check can fail.
    this.onLoaded = onLoaded
    appViewModel.setInCanvas(true)
    Timber.i("ConceptsUIController - load document $drawingId, url: ${url ?: "none"}")
    bugsnagStateRecorder.loadDoc()
    // A null result means existence could not be determined, and the screen returns to the gallery
    // with the unknown-load error.
    val exists = galleryRepository.isExistingDrawing(drawingId)
    if (exists == null) {
      errorReturnToGallery(R.string.error_failed_to_load_drawing_unknown)
      return
    }
    if (!exists) {
      // A url can only open an existing drawing. With nothing on disk it is an error, not a new
      // file.
      if (url != null) {
        errorReturnToGallery(R.string.error_failed_to_load_drawing_from_url)
        return
      }
      Timber.i("file does not exist")
      // The other-path import wins when both paths are set, while fromImage follows only the image
      // path; with both set, the buffer comes from the other path and the image confirmation still
      // runs.
      val importFromOtherPath = canvasArguments.importFromOtherPath ?: canvasArguments.importFromImagePath
      val fromImage = canvasArguments.importFromImagePath != null
      val fromFile = importFromOtherPath != null
      // With no path the response is Success(null), so create receives a null buffer. An absent,
      // empty or too-large file becomes a Failure with its own message.
      when (val response = createNewDrawingFromImageImportByteBuffer(importFromOtherPath)) {
        is NewDrawingByteBufferResponse.Success -> {
          // A false result from create sends the user back with an unsupported-file message. A
          // successful image import is then confirmed as an Image resource.
          if (!canvasDocumentController.create(response.byteBuffer)) {
            Timber.e("Failed to create drawing (from file? $fromFile)")
            errorReturnToGallery(R.string.import_file_not_supported)
          } else if (fromImage) {
            importController.importConfirmed(listOf(ResourceType.Image))
          }
        }
        is NewDrawingByteBufferResponse.Failure -> errorReturnToGallery(response.errorResId)
      }
      // Temporary import files are removed once used; the clipboard file is kept.
      if (importFromOtherPath != null && File(importFromOtherPath).exists() &&
        importFromOtherPath != clipboardFilePath
      ) {
        // A failing delete is only logged, and the method still returns normally.
        try {
          File(importFromOtherPath).delete()
        } catch (e: Throwable) {
          Timber.e("Failed to delete import temp file")
        }
      }
      // The new-drawing path ends here; the rest of the setup continues from the document loaded
      // callback.
      return
    }
    Timber.i("file exists")
    // A url goes through open; otherwise the drawing id is converted to a file id and loaded.
    val result = if (url != null) {
      canvasDocumentController.open(url)
    } else {
      canvasDocumentController.load(drawingId.toFileId())
    }
    // Only an ErrorOr.Failed result is handled here. Any other result leaves the UI setup to
    // onDocumentFinishedLoading.
    val failed = result as? ErrorOr.Failed<*, *>
    if (failed != null) {
      // A Failed result whose error is null returns without going back to the gallery.
      val error = failed.error as DrawingLoadError?
      if (error != null) {
        val errorResId = error.errorResId()
        Timber.e("Failed to load drawing")
        errorReturnToGallery(errorResId)
      }
    }
  }

  // Called only from the first onDocumentFinishedLoading. It builds positions, the touch listener,
  // the controls layout and the flow collectors, applies colors, and finally hands the layout to
  // the helper controllers. The lateinit fields it sets are needed by many later methods.
  private fun configureUIWhenDocumentLoaded() {
    Timber.i("ConceptsUIController - ...document loaded")

    // Default positions depend on the screen size class, the root height and the header's bottom
    // edge.
    val controlsBounds = defaultControlsPositions(
      screenRoot.isLargeScreen(),
      screenRoot.height,
      headerBar.bottom
    )
    val defaultLayoutData = WorkspaceMigration.toLayoutData(controlsBounds, screenRoot.height)
    // The saved layout for the current root height wins over the defaults; the view model receives
    // both so it can fall back.
    val layoutData = layoutDataPersistence.loadLayoutData(screenRoot.height) ?: defaultLayoutData

    canvasViewModel.setInitialControlsPositions(layoutData, defaultLayoutData)

    val resources = activity.resources
    val colorWheelGeometry = colorWheelView.copicWheelGeometry()
    val toolWheelGeometry = toolWheelView.toolWheelGeometry()
    val toolWheelTouchDistances = DistancesFactory.createToolWheel(resources)
    // Half of the selected-color dimension; a dimension of 40 gives 20.
    val minimumTouchTargetMarginDp =
      resources.getDimension(R.dimen.selected_color_size) / 2

    // This controller receives the touch listener's wheel events through
    // ToolWheelTouchHandler.Events.
    canvasToolWheelTouchListener = ToolWheelTouchListener(
      toolControlsState,
      colorWheelGeometry,
      toolWheelGeometry,
      toolWheelTouchDistances,
      optionsPositioning,
      minimumTouchTargetMarginDp,
      this
    )

    // Tool mode and palette from the layout data seed the shared state, the touch listener, the
    // tools view and the view model's initial settings.
    val toolMode = layoutData.toolMode
    val colorPalette = layoutData.colorPalette
    toolControlsState.setToolMode(toolMode)
    toolControlsState.setDefaultColorPalette(colorPalette)
    canvasToolWheelTouchListener.setToolMode(toolMode)
    toolsView.setMode(toolMode, canvasViewModel.xrInterfaceActive)
    canvasViewModel.setInitialUISettings(SettingsOverlayView.UISettings(toolMode, colorPalette))

    // Pulls the first tool bar state so that toolBarState is set before the layout and the
    // collectors below use it.
    onStateChanged()

    // The usage flag is consumed, so each time it is set counts one usage.
    if (appViewModel.usageFlag) {
      appViewModel.usageFlag = false
      userRating.incrementUsages()
    }
    canvasViewModel.drawingOpened()

    // No document state yet: save the new drawing right away.
    if (canvasDocumentController.state() == null) {
      Timber.i("saving new drawing")
      // The new drawing is saved asynchronously; a failed saveAs returns to the gallery with an
      // error.
      lifecycleScope.launch {
        if (!canvasDocumentController.saveAs(canvasViewModel.drawingId.toFileId())) {
          Timber.e("Failed to save new drawing")
          errorReturnToGallery(R.string.error_failed_to_save_new_drawing)
        }
      }
    }

    // Seeds interactionMode so that Idle checks work before the first mode change arrives.
    interactionMode = canvasController.interactionMode
    toolsView.toolWheelInteraction {
      controlActionStarted(Control.ToolWheel)
    }

    // Undo and redo buttons start from the current undo state; onUndoStateChanged keeps them up to
    // date.
    val state = canvasController.undoController.state
    toolsView.setUndoRedoState(state.canUndo, state.canRedo)

    // A saved corner snap marks the controls as cornered and seeds the fold effects.
    val snapControlsToCorner = layoutData.toolWheel.snappedToCorner != null
    toolControlsState.setCornered(layoutData.toolWheel.snappedToCorner != null)
    canvasViewModel.foldControlsEffects.setInitialState(snapControlsToCorner)
    // findViewById with !! throws if the activity has no view with the tool mode toggle id.
    val newControlsLayout = ControlsLayout(
      activity, canvasViewModel, controlsViewModel, canvasViewModel.foldControlsEffects,
      toolControlsState, toolWheelView, toolBarView,
      colorWheelView, layersView, precisionView,
      activity.findViewById<ToolModeToggleView>(R.id.toolTypeToggleView)!!, headerBar.bottom
    )

    // Animates the tool bar, layers and precision panels; ControlsVisibleAction reports back to
    // the canvas view model.
    panelsAnimation = PanelsAnimation(
      newControlsLayout,
      listOf(toolBarView, layersView, precisionView),
      ControlsVisibleAction(canvasViewModel)
    )

    // A slot selected before the layout existed is applied to it now.
    selectedToolIndex?.let { index ->
      newControlsLayout.setSelectedToolIndex(index)
    }

    // Inside run, unqualified calls go to the new layout, which is why the controller itself has
    // to be passed as this@ConceptsUIController.
    newControlsLayout.run {
      layersController.onTitleSwiped = { shown, _ -> showLayersContents(shown) }
      precisionController.onTitleSwiped = { shown, _ -> showPrecisionContents(shown) }
      setTouchHandler(canvasToolWheelTouchListener)
      toolBarView.setEvents(this@ConceptsUIController)
      addSelectionMenus(
        selectionController.pickerMenu,
        selectionController.colorPickerCursor,
        selectionController.dragDropHandleView
      )
      // The selection views become children of the controls layout; the image credit view takes
      // the overlay width and wraps its height.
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
      // Dragging the layers or precision panel starts a move of that panel in the layout.
      layersController.startDraggingAction = {
        layersMoveStart()
      }
      precisionController.startDraggingAction = {
        precisionMoveStart()
      }
    }

    // Each flow in toolControlsState is collected in lifecycleScope by a collector holding this
    // controller. This is how color wheel, angle and brush option changes reach the views.
    lifecycleScope.launch {
      toolControlsState.colorWheelFlow.collect(ToolControlsEventCollector(this@ConceptsUIController))
    }
    lifecycleScope.launch {
      toolControlsState.colorWheelAngle.collect(ColorWheelAngleCollector(this@ConceptsUIController))
    }
    lifecycleScope.launch {
      toolControlsState.toolWheelAngle.collect(ToolWheelAngleCollector(this@ConceptsUIController))
    }
    lifecycleScope.launch {
      toolControlsState.selectedBrushOption.collect(BrushOptionCollector(this@ConceptsUIController))
    }

    // Interactions with the layers, precision and status bar properties report through
    // controlActionStarted.
    layersDelegate.setLayersInteraction {
      controlActionStarted(Control.Layers)
    }
    precisionView.precisionInteraction = {
      controlActionStarted(Control.Precision)
    }
    measurementsStatusBarView.fieldListener = this
    measurementsStatusBarView.propertiesInteraction = {
      controlActionStarted(Control.MeasurementsStatus)
    }

    // Inserted at the import images view's index, so it comes before that view in child order and
    // is drawn beneath it.
    screenRoot.addView(
      newControlsLayout,
      screenRoot.indexOfChild(importImagesView),
      ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.MATCH_PARENT
      )
    )

    // The one-off event is cleared right away, so the outdated GPU warning appears at most once.
    if (canvasController.rendererController.isGPUDriverOutdated &&
      userPrefs.shouldRunOneOffEvent("KeyWarningOutdateGpu")
    ) {
      userPrefs.clearOneOffEvent("KeyWarningOutdateGpu")
      AlertDialog.Builder(activity, R.style.dialog_style)
        .setTitle(R.string.dialog_title_warning)
        .setMessage(R.string.warning_outdated_gpu)
        .setPositiveButton(activity.getString(android.R.string.ok)) { _, _ -> }
        .create()
        .show()
    }

    // The loadDrawing callback runs once and is then dropped.
    onLoaded?.invoke()
    onLoaded = null

    // controlsLayout is published only now, so the controlsLayout?. calls made during the setup
    // above did nothing.
    controlsLayout = newControlsLayout
    setDrawingName(canvasArguments.drawingName)
    // The initial tint uses the engine background color, made opaque, and its type.
    setControlsBackgroundColor(
      canvasBackgroundController.color().opaque(),
      canvasBackgroundController.type(),
      xrActive
    )

    // The helpers receive the finished layout last.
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

    /**
     * Triggers the stylus action mapped to an air action shortcut while the canvas is idle.
     */
    internal fun airActionEvent(keyEvent: AirActionShortcuts.Action) {
        // Shortcuts are ignored while drawing, picking or transforming, and also before the first
        // mode is known (null).
        if (interactionMode == InteractionMode.Idle) {
            // A key with no mapped stylus action does nothing.
            val stylusAction = AirActionShortcuts.stylusKeyboardActions[keyEvent]
            if (stylusAction != null) {
                stylusManager.triggerAction(stylusAction)
            }
        }
    }

    // Spreads a tool mode switch to the view model, layout, fade controller, touch listener and
    // views; it needs the touch listener built at load time.
    fun toolModeChanged(toolMode: LayoutData.ToolMode) {
        canvasViewModel.updateToolMode(toolMode)
        controlsLayout?.updateToolMode(toolMode)
        toolFadeController?.updateToolMode(toolMode)
        canvasToolWheelTouchListener.setToolMode(toolMode)
        toolsView.setMode(toolMode, canvasViewModel.xrInterfaceActive)
    }

    // Only three cases act, depending on the controls mode. Minimizing in Minimal hides the whole
    // interface, minimizing in Normal minimizes the layout, and maximizing in Minimal maximizes
    // it. Maximizing in Normal, or any call before the layout exists, does nothing.
    fun minMaxControls(minimized: Boolean, userActioned: Boolean) {
        controlsLayout?.let { controlsLayout ->
            if (minimized && toolControlsState.controlsMode == LayoutData.ToolsVisibilityMode.Minimal) {
                controlsViewModel.hideInterface()
            } else if (minimized && toolControlsState.controlsMode == LayoutData.ToolsVisibilityMode.Normal) {
                controlsLayout.controlsMinimized(userActioned)
            } else if (!minimized && toolControlsState.controlsMode == LayoutData.ToolsVisibilityMode.Minimal) {
                controlsLayout.controlsMaximized(userActioned)
            }
        }
    }

    fun openMediaStore() {
        importImagesView.show()
    }

    // Header interactions skip the overlay notification. The other sections are notified only
    // while the canvas is valid and idle, so a Layers tap during drawing notifies only the
    // overlays.
    fun controlActionStarted(control: Control) {
        if (control != Control.Header) {
            overlaysViewModel.otherControlInteraction()
        }
        if(canvasController.isValid && canvasController.interactionMode == InteractionMode.Idle) {
            controlSections[control]!!.forEach { it.otherControlInteractionStarted() }
            canvasViewModel.hideSystemUI()
        }
    }

    private fun revertEraserToolSelection() {
        if (lastNonEraserToolIndex != -1) {
            setSelectedToolIndex(lastNonEraserToolIndex, false, true)
        }
    }

    fun quickClearResult(confirmed: Boolean, option: QuickClearOption) {
        // A confirmed option is triggered on the engine element; otherwise the menu comes back
        // without reverting the eraser selection.
        if (confirmed) {
            Timber.d("Clearing $option")
            canvasElements.quickClearElement().triggerOption(option)
        } else {
            // Reopen the quick clear overlay after a short delay
            lifecycleScope.launch {
                delay(100L)
                showQuickClear(false)
            }
        }
    }

    // Writes a color either to the background or, through a begin, set and end edit on the Color
    // dimension, to the active tool. If beginEdit refuses, nothing changes.
    private fun commitSelectedColor(@ColorInt selectedColor: Int) {
        if (toolControlsState.selectingBackgroundColor) {
            canvasBackgroundController.setCustomColor(selectedColor)

        } else {
            val toolBar = canvasToolBarElement
            if (toolBar.beginEdit(ToolDimension.Color)) {
                toolBar.setEditColor(selectedColor)
                toolBar.endEdit()
            }
        }
    }

    // A transparent background tints the controls as if they sat on white, while the raw custom
    // color still goes to the app view model; with red and Transparent, the tint uses white and
    // the canvas color stays red.
    fun setControlsBackgroundColor(customColor: Int, canvasBackground: BackgroundType, xrActive: Boolean) {
        currentBackgroundColor = if (canvasBackground == BackgroundType.Transparent) {
            Color.WHITE
        } else {
            customColor
        }
        appViewModel.setCanvasColor(customColor)
        updateControlsBackgroundColor(customColor, canvasBackground, currentBackgroundColor, xrActive)
    }

    // Recomputes every tint from the background and pushes it to helpers, views, overlays and the
    // notification bar. The grid listener calls it again with the stored values.
    private fun updateControlsBackgroundColor(@ColorInt customColor: Int, canvasBackground: BackgroundType, currentBackgroundColor: Int, xrActive: Boolean) {
        this.canvasBackground = canvasBackground
        // Text lightness follows the background type and the effective background color.
        var useLightText = canvasBackground.useLightText(
            currentBackgroundColor
        )

        this.customColor = customColor

        foregroundColor = activity.conceptsText(!useLightText)

        // The header gradient is derived from the custom color, not from the effective background.
        val headerGradient = customColor.borderColor()
        tintColors = TintColors(currentBackgroundColor, foregroundColor, headerGradient)
        // XR interface uses its own translucent dark colors
        spatialTintColors = if (xrActive) {
            val colors = TintColors(0x70000000.toInt(), activity.conceptsText(false),
                0xf3000000.toInt()
            )
            colors
        } else {
            null
        }

        // The drag shadow uses the light paint when the text is light.
        val dsb = selectionController.dragShadowBuilder
        dsb.setShadowPaint(activity.getColor(when (useLightText) {
                true -> R.color.drag_shadow_light
                false -> R.color.drag_shadow_dark
            }))
        // Layers and precision receive both the regular colors and the XR-or-regular colors;
        // precision also receives the fixed CustomColor background type.
        layersController.setControlBackground(tintColors, spatialTintColors ?: tintColors)
        precisionController.setControlBackground(
            tintColors,
            spatialTintColors ?: tintColors,
            BackgroundType.CustomColor
        )
        selectionController.setControlBackground(tintColors)

        measurementController.setControlBackground(tintColors)

        // Dialog overlays use the light overlay color on light tint backgrounds and the dark one
        // otherwise.
        var dialogBackgroundId = R.color.overlayBackgroundDark

        if (tintColors.lightBackgroundColor) {
            dialogBackgroundId = R.color.overlayBackgroundLight
        }
        val dialogBackgroundColor = activity.getColor(dialogBackgroundId)

        for (tintable in tintables) {
            tintable.tintContent(dialogBackgroundColor, foregroundColor)
        }

        distractionFreeButton.setTintColor(tintColors.foregroundColor)
        distractionFreeButton.tintRippleBackground(!useLightText)
        importImagesView.setThemeColors(tintColors.backgroundColor, tintColors.foregroundColor)
        canvasActionsView.setThemeColors(tintColors)
        // The second argument is true when the colors in use have a dark background.
        toolsView.setThemeColors(
            spatialTintColors ?: tintColors,
            !(spatialTintColors ?: tintColors).lightBackgroundColor
        )
        // Notifications receive the effective background, the gradient and the text lightness.
        // This goes through the !! fragments view model getter, so it needs a non-null fragments
        // view model.
        viewModel.notificationEvent(
            FragmentsViewModel.NotificationEvent.CustomBackground(
                currentBackgroundColor,
                headerGradient,
                useLightText
            )
        )
        headerBar.updateBackground(spatialTintColors ?: tintColors)

        objectsView?.tintContentCanvas(currentBackgroundColor, tintColors.backgroundColor, foregroundColor)

        colorWheelView.setThemeColors(spatialTintColors ?: tintColors, foregroundColor)

        pdfPickerOverlay.tintColors(tintColors)
    }

    // Enables the header buttons and sets the title; after loading it is called with the launch
    // argument's drawing name.
    private fun setDrawingName(drawingName: String) {
        headerBar.enableButtons(true)
        headerBar.setCanvasTitle(drawingName)
    }

    // Drops the status bar listeners, the gallery overlay and the tracked tintables, then nulls
    // every view reference, after which the view getters throw.
    fun viewDestroyed() {
        // clean up listeners.
        measurementsStatusBarView.onShowPopup = null
        measurementsStatusBarView.fieldListener = null
        measurementsStatusBarView.propertiesInteraction = null
        brushesGalleryOverlay = null
        tintables.clear()

        cleanupViewReferences()
    }

    // Marks the controller as shut down and stops the helpers and layout callbacks. It reads
    // canvasViewModel through its !! getter, so it has to run before viewDestroyed clears that
    // reference.
    fun shutdown() {
        Timber.d("shutdown")
        isShutdown = true
        measurementController.shutdown()
        layersController.shutdown()

        // A null token removes every pending callback and message on the layout's handler.
        controlsLayout?.handler?.removeCallbacksAndMessages(null)
        toolWheelAnimation.hide(canvasViewModel.toolsScale)

        controlsLayout?.shutdown()

        onLoaded = null
    }

    fun isShutdown(): Boolean {
        return isShutdown
    }

    // Records the selection for eraser reversion, crash state and the layout. fromSelection also
    // activates the slot in the engine, and userInitiated reports a tap. newIndex compares with
    // the index from the previous onStateChanged, so tapping slot 2 while 2 is active gives false.
    private fun setSelectedToolIndex(index: Int, userInitiated: Boolean, fromSelection: Boolean) {
        val newIndex = selectedToolIndex == null || selectedToolIndex != index
        // toolBarState must already contain this index; an index past the end of slotStates
        // throws.
        val slot = toolBarState.slotStates[index]
        val isEraser = slot.tool.type.isEraser()

        if (!isEraser) {
            lastNonEraserToolIndex = index
        }

        bugsnagStateRecorder.activeTool(slot)

        controlsLayout?.setSelectedToolIndex(index)

        if (fromSelection) {
            canvasToolBarElement.activateSlot(index)
        }
        if (userInitiated) {
            toolWheelActions.toolTapped(
                true,
                newIndex,
                isEraser,
                toolBarState.activeTool?.toolId(),
                SystemClock.uptimeMillis()
            )
        }
    }

    /**
     * Quick clear
     */
    private fun showQuickClear(doRevertEraserToolSelection: Boolean) {
        // Button availability follows the engine quick clear state, which is read before the
        // overlay opens.
        val state = QuickClearOverlay.QuickClearUIState(
            canvasElements.quickClearElement().state()
        )

        if (doRevertEraserToolSelection) {
            revertEraserToolSelection()
        }
        quickClearOverlay.configureButtonAvailability(state)
        overlaysViewModel.open(Overlay.QuickClear)
    }

    // Adding needs room for a new slot, and editing needs an editable active slot. A non-zero
    // delay posts the open and rechecks that the wheel is still showing the brush gallery and that
    // the canvas is active; onStop also clears the posted work.
    private fun showBrushGallery(addingTool: Boolean, toolSlotIndex: Int?, toolIdentifier: String? = null, delay: Long = 0L) {
        val canOpen = (addingTool && canvasToolBarElement.canAddNewSlot()) || (!addingTool && canvasToolBarElement.canEditActiveSlot())
        Timber.i("showBrushGallery canOpen [$canOpen] mode [$interactionMode] toolId [$toolIdentifier]")
        if (canOpen) {
            if (delay == 0L) {
                openBrushOverlay(toolSlotIndex, toolIdentifier)
            } else {
                brushDialogHandler.postDelayed({
                    if (toolWheelActions.state == ToolWheelActions.State.ShowingBrushGallery && canvasActive()) {
                        openBrushOverlay(toolSlotIndex, toolIdentifier)
                    }
                }, delay)
            }
        }
    }

    // Tells the gallery whether a selection exists, opens the overlay, then shows it with the
    // current colors, the brush id if one was given, and the slot.
    private fun openBrushOverlay(toolSlotIndex: Int?, toolIdentifier: String?) {
        brushesGalleryOverlay?.isDuringSelection(canvasController.selectionController.hasItems())
        overlaysViewModel.open(Overlay.Brushes)
        brushesGalleryOverlay?.show(
            customColor,
            foregroundColor,
            toolIdentifier?.let { BrushId(it) },
            toolSlotIndex
        )
    }

    // Updates the brush option states, labels, presets and slider of the tools view
    private fun updateBrushOptions(properties: ToolPropertySet?, brushOption: BrushOption, displayString: (ToolValue, Boolean) -> String) {
        toolsView.setOptionsStates(
            properties?.thicknessProperty != null,
            properties?.opacityProperty != null,
            properties?.smoothnessProperty != null
        )

        // A missing property or value shows as an empty string.
        val opacityString = properties?.opacityProperty?.currentValue?.value?.let { displayString(it, true) } ?: ""
        val thicknessString = properties?.thicknessProperty?.currentValue?.value?.let { displayString(it, true) } ?: ""
        val smoothnessString = properties?.smoothnessProperty?.currentValue?.value?.let { displayString(it, true) } ?: ""

        toolsView.setStrokeOpacity(opacityString)
        toolsView.setStrokeSmoothing(smoothnessString)
        toolsView.setStrokeWidth(thicknessString)

        // The slider and presets show only the property for the selected option; with None or a
        // missing property they keep their previous content.
        val dimension = when (brushOption) {
            BrushOption.None -> {
                null
            }
            BrushOption.Size -> {
                properties?.thicknessProperty
            }
            BrushOption.Opacity -> {
                properties?.opacityProperty
            }
            BrushOption.Smoothing -> {
                properties?.smoothnessProperty
            }
        }

        dimension?.let {
            toolsView.setPresetValues(
                it.bookmarks.values.map { preset ->
                    displayString(preset.value, true)
                }
            )
            toolsView.setSliderMarkers(
                it.bookmarks.values.map { preset ->
                    preset.position
                }
            )
            toolsView.setSliderPosition(it.currentValue?.position)
            toolsView.setPresetSelected(it.bookmarks.activeIndex)
        }
    }

    // Closes an open wheel; otherwise opens it at the position of the current tool view.
    private fun toggleColorWheel() {
        if (toolControlsState.isColorWheelOpen()) {
            toolControlsState.closeColorWheel()
        } else {
            getColorWheelPosition().also {
                openColorWheel(it.x, it.y)
            }
        }
    }

    // A non-null palette selects the current color (the palette match for the background, else the
    // tool color or 0) and turns the wheel so that color faces the screen center: center 90 and
    // selected cell 30 set the angle to 60. A null palette is passed on as it is and reported to
    // the panels as closed.
    fun openColorWheel(openPalette: LayoutData.ColorPalette?) {
        if (openPalette != null) {
            val selectedColor = if (toolControlsState.selectingBackgroundColor) {
                val result = palette.find(canvasBackgroundController.color().opaque())
                result.hexValue
            } else {
                toolBarState.activeProperties.colorProperty?.color ?: 0
            }
            Timber.d("openColorWheel $openPalette")
            colorWheelView.setSelectedColor(selectedColor)
            _spatialToolWheelView?.setSelectedColor(selectedColor)
            val deltaAngleSel = colorWheelView.selectedCellAngle()
            // Needs controlsLayout; a call before the layout is built throws at the !! below.
            val deltaAngleCenter = toolsView.angleToCenterOfScreen(
                controlsLayout!!.width,
                controlsLayout!!.height
            )
            toolControlsState.colorWheelAngle.update {
                deltaAngleCenter - deltaAngleSel
            }
        }
        if (canvasViewModel.xrInterfaceActive) {
            _spatialToolWheelView?.openColorWheel(openPalette)
        } else {
            colorWheelView.show(openPalette, false)
        }
        val colorWheelOpen = openPalette != null
        // Flat panels are told only outside XR, while the selection helper is told either way.
        if (!canvasViewModel.xrInterfaceActive) {
            layersController.colorWheelOpened(colorWheelOpen)
            precisionController.colorWheelOpened(colorWheelOpen)
        }
        selectionController.colorWheelOpened(colorWheelOpen)
    }

    // Divides by the display density and truncates: (301, 150) at density 2.0 gives (150, 75).
    private fun Point.pixelsToPoints(): Point {
        val density = activity.resources.displayMetrics.density
        return Point((this.x / density).toInt(), (this.y / density).toInt())
    }

    // Selects the brush option and updates the tool wheel and the brush preview
    fun setSelectedBrushOption(brushOption: BrushOption, xrActive: Boolean) {
        this.brushOption = brushOption

        this.toolsView.setActiveOption(brushOption)

        this.controlsLayout?.adjustToolWheelPositionIfRequired(brushOption)
        // Labels here use ToolValueBrushFunction, while onStateChanged uses
        // ToolValueStateFunction.
        updateBrushOptions(
            toolBarState.activeProperties,
            brushOption,
            ToolValueBrushFunction(canvasToolBarElement)
        )
        
        
        // The brush preview is centred on the color wheel, converted from pixels to points.
        val centerOfWheel = if (brushOption != BrushOption.None && !xrActive) {
            // No preview center is set while XR is active.
            getColorWheelPosition().pixelsToPoints().toVector()
        } else {
            null
        }

        // With None the preview center is cleared.
        canvasToolBarElement.setPreviewCenter(centerOfWheel)
    }

    // Only leaves text entry mode; no index is stored.
    private fun setPresetIndex() {
        toolsView.clearPresetInTextEntryMode()
    }

    // Activates the tapped preset of the property for the selected option; None or a negative
    // index changes nothing.
    override fun presetActivated(presetIndex: Int) {
        setPresetIndex()
        val dimension = when (toolControlsState.selectedBrushOption.value) {
            BrushOption.None -> {
                null
            }
            BrushOption.Size -> {
                ToolDimension.Thickness
            }
            BrushOption.Opacity -> {
                ToolDimension.Opacity
            }
            BrushOption.Smoothing -> {
                ToolDimension.Smoothness
            }
        }
        if (dimension != null && presetIndex >= 0) {
            canvasToolBarElement.activateBookmark(dimension, presetIndex, null)
            
        }
    }

    override fun presetInTextEntryMode(presetIndex: Int) {
        toolsView.showPresetInTextEntryMode(presetIndex)
    }

    // Ignored after shutdown or for a negative index. Otherwise text entry closes, the keyboard
    // hides, and the raw text is applied to that preset of the selected dimension.
    override fun presetValueEntered(presetIndex: Int, rawValue: String) {
        if (isShutdown || presetIndex < 0) return
        toolsView.clearPresetInTextEntryMode()
        canvasViewModel.closeKeyboard()
        val dimension = toolControlsState.selectedBrushOption.value.toDimension()
        if (dimension != null) {
            canvasToolBarElement.activateBookmark(dimension, presetIndex, rawValue)
        }
    }

    // Opens an engine edit on the slider's dimension, or none for None, and leaves preset text
    // entry.
    override fun onSliderStart(sliderView: SliderView, handleIndex: Int) {
        val dimension = when (toolControlsState.selectedBrushOption.value) {
            BrushOption.None -> null
            BrushOption.Size -> ToolDimension.Thickness
            BrushOption.Opacity -> ToolDimension.Opacity
            BrushOption.Smoothing -> ToolDimension.Smoothness
        }
        dimension?.let { canvasToolBarElement.beginEdit(it) }
        toolsView.clearPresetInTextEntryMode()
    }

    // In-progress moves update the edit and the slider, and the final call commits with endEdit.
    // The return inside apply leaves onPercentChanged, so an invalid element ignores the event.
    override fun onPercentChanged(
        sliderView: SliderView, handleIndex: Int, percentage: Float, inProgress: Boolean
    ) {
        canvasToolBarElement.apply {
            if (!isValid) {
                return
            }
            
            if (inProgress) {
                setEditSliderPosition(percentage)
                toolsView.setSliderPosition(percentage)
                return
            }

            endEdit()
        }
    }

    private fun canvasActive(): Boolean = isStarted && !isShutdown

    // Forwards the selection menu state and tells the brush gallery whether a selection is active,
    // meaning the state is non-null.
    override fun onSelectionMenuStateChanged() {
        val selectionMenuState = canvasSelectionMenuElement.state()
        selectionController.onSelectionMenuStateChanged(selectionMenuState)
        Timber.d("onSelectionMenuStateChanged: $selectionMenuState")
        brushesGalleryOverlay?.isDuringSelection(selectionMenuState != null)
    }

    // The index is only logged, because replaceTool receives just the identifier. UUID.fromString
    // throws IllegalArgumentException for an id that is not a UUID.
    private fun replaceToolSlot(index: Int?, internalBrushId: String) {
        val brushType = internalBrushId.builtInToolType()
        Timber.d("replaceToolSlot: $index $brushType $internalBrushId $interactionMode")
        canvasToolBarElement.replaceTool(
            ToolIdentifier(
                brushType,
                UUID.fromString(internalBrushId)
            )
        )
    }

    // As with replaceToolSlot, the index is only logged and the identifier alone goes to addTool.
    private fun addToolSlot(index: Int?, internalBrushId: String) {
        val brushType = internalBrushId.builtInToolType()
        Timber.d("addToolSlot: $index $brushType $internalBrushId $interactionMode")
        canvasToolBarElement.addTool(
            ToolIdentifier(
                brushType,
                UUID.fromString(internalBrushId)
            )
        )
    }

    // Works as a toggle: an open wheel closes, and a tool with no color property keeps it closed.
    // Outside XR the touch listener and the wheel are placed at (x, y), and opening clears the
    // brush option.
    override fun openColorWheel(x: Int, y: Int) {
        if (toolControlsState.isColorWheelOpen()) {
            toolControlsState.closeColorWheel()
            return
        }
        if (toolBarState.activeProperties.colorProperty == null) {
            toolControlsState.closeColorWheel()
            return
        }
        if (!xrActive) {
            canvasToolWheelTouchListener.setPosition(x, y)
            colorWheelView.setPosition(
                x, y,
                canvasViewModel.uiSettings?.toolMode == LayoutData.ToolMode.ToolBar,
                toolControlsState.toolWheelCornered()
            )
        }

        toolControlsState.openColorWheel()
        
        toolControlsState.selectedBrushOption.update { BrushOption.None }
    }

    // Returns false for an option the active tool lacks. Otherwise choosing the open option again
    // closes it, e.g. Size while Size is open gives None.
    override fun brushOptionChosen(newBrushOption: BrushOption): Boolean {
        val properties = toolBarState.activeProperties
        if (!properties.brushOptionAvailable(newBrushOption)) {
            return false
        }
        toolControlsState.selectedBrushOption.update {
            if (toolControlsState.selectedBrushOption.value == newBrushOption) {
                BrushOption.None
            } else {
                newBrushOption
            }
        }
        return true
    }

    // Only the picker tool exists, and taps outside Idle are ignored. The picker targets the
    // background while it is being chosen and the active tool otherwise, and the wheel closes.
    override fun onToolTapped(tool: ColorMenuView.Tool) {
        when (tool) {
            ColorMenuView.Tool.ColorPicker -> {
                if (interactionMode == InteractionMode.Idle) {
                    Timber.d("Picker Chosen")
                    colorWheelView.setSelectedCopicColor(null)
                    val target = if (toolControlsState.selectingBackgroundColor) {
                        ColorPickerTarget.BackgroundColor
                    } else {
                        ColorPickerTarget.ActiveTool
                    }
                    canvasController.pickerController.activateColorPicker(target)
                    toolControlsState.closeColorWheel()
                }
            }
        }
    }

    // Angle changes go into the shared flows, whose collectors update the views.
    override fun toolWheelAngleChanged(newAngle: Float) {
        toolControlsState.toolWheelAngle.update { newAngle }
    }

    override fun colorWheelAngleChanged(newAngle: Float) {
        toolControlsState.colorWheelAngle.update { newAngle }
    }

    // The animator drives colorWheelAngle on each frame and is kept for cancelFling.
    override fun startColorWheelFling(velocityX: Float, velocityY: Float, angle: Float, clockwise: Boolean) {
        flingAnimator = flingWheel(velocityX, velocityY, angle, clockwise, { valueAnimator ->
            toolControlsState.colorWheelAngle.update { valueAnimator.animatedValue as Float }
        })
    }

    override fun startCornerToolWheelFling(
        velocityX: Float,
        velocityY: Float,
        angle: Float,
        clockwise: Boolean
    ) {
        flingAnimator = flingWheel(velocityX, velocityY, angle, clockwise, { valueAnimator ->
            toolControlsState.toolWheelAngle.update { valueAnimator.animatedValue as Float }
        })
    }

    override fun cancelFling() {
        flingAnimator?.run {
            if (isRunning) {
                cancel()
            }
        }
    }

    // Dragging the tool wheel starts a layout move from that point.
    override fun toolWheelDragStarted(x: Int, y: Int) {
        controlsLayout?.toolWheelMoveStart(x, y)
    }

    // The tool bar can be dragged only while brush options and the color wheel are both closed.
    override fun toolBarDragStarted(x: Int, y: Int) {
        if (!toolControlsState.brushOptionsOpen() && !toolControlsState.isColorWheelOpen()) {
            controlsLayout?.toolBarMoveStart(x, y)
        }
    }

    // Ignored while stopped, in which case interactionMode keeps its old value. Pending deferred
    // work is dropped first. Drawing to Idle is handled 300 ms later and any other change at once,
    // so Drawing, Idle, Drawing within 300 ms never runs the Idle handling. The field is updated
    // immediately either way.
    override fun onInteractionModeChanged() = withErrorHandling {
        if (isStarted) {
            interactionModeChangedHandler.removeCallbacksAndMessages(null)

            val newInteractionMode = canvasController.interactionMode
            Timber.d("onInteractionModeChanged $newInteractionMode (was $interactionMode)")
            if (interactionMode == InteractionMode.Drawing && newInteractionMode == InteractionMode.Idle)
                // Drawing ended
                interactionModeChangedHandler.postDelayed({
                    handleInteractionModeChanged(newInteractionMode)
                }, 300)
            else {
                handleInteractionModeChanged(newInteractionMode)
            }

            interactionMode = newInteractionMode
        }
    }

    // Controls and header buttons are enabled only in Idle. Momentary haptics start in Drawing
    // when a haptics tool type is known and end in the other modes. Leaving Drawing clears fade
    // alphas, leaving Idle closes the color wheel, and popups and brush options close on every
    // change.
    private fun handleInteractionModeChanged(newInteractionMode: InteractionMode) {
        Timber.d("handleInteractionModeChanged $newInteractionMode")
        controlsLayout?.enableControls(newInteractionMode == InteractionMode.Idle)
        headerBar.otherControlInteractionStarted()
        overlaysViewModel.otherControlInteraction()
        when (newInteractionMode) {
            InteractionMode.Idle -> haptics.endMomentary()
            InteractionMode.Drawing -> {
                canvasViewModel.hideSystemUI()

                currentHapticsToolType?.let { haptics.startMomentary(it, true) }
            }
            InteractionMode.TransformingCanvas,
            InteractionMode.TransformingSelection -> haptics.endMomentary()
            InteractionMode.Picking -> haptics.endMomentary()
        }

        if (newInteractionMode != InteractionMode.Drawing) {
            toolFadeController?.clearAlphas()
        }

        if (newInteractionMode != InteractionMode.Idle) {
            closeColorWheelIfOpen()
        }

        selectionController.onInteractionModeChanged(newInteractionMode)
        headerBar.enableButtons(newInteractionMode == InteractionMode.Idle)
        pdfPickerOverlay.onInteractionModeChanged(newInteractionMode)
        layersController.closePopup()
        precisionController.closePopups()
        measurementController.closePopups()
        toolControlsState.selectedBrushOption.update { BrushOption.None }
    }

    // Routes engine drag positions by the cached mode: drawing goes to the fade controller, a
    // selection transform to the selection helper, and picking to both.
    override fun onDragPositionChanged() = withErrorHandling {
        val dragPosition = canvasInputController.getDragPosition()
        when (interactionMode) {

            InteractionMode.Drawing -> {
                toolFadeController?.onDrawPositionChanged(
                    dragPosition
                )
            }

            InteractionMode.TransformingSelection -> {
                selectionController.onDragPositionChanged()
            }

            InteractionMode.Picking -> {
                selectionController.onDragPositionChanged()
                toolFadeController?.onDrawPositionChanged(
                    dragPosition
                )
            }

            InteractionMode.Idle, InteractionMode.TransformingCanvas, null -> {}
        }
    }

    // drawingUpdated fires only on the change into Saved, so the sequence Saving, Saved, Saved
    // calls it once. A null document gives a null state.
    override fun onDocumentStateChanged() = withErrorHandling {
        val documentState = canvasDocumentController.state()
        val state = documentState?.saveState

        val url = documentState?.url ?: "(null)"
        Timber.i("document URL: %s", url)
        Timber.d("document save state: $state")

        if (state == SaveState.Saved && state != previousState) {
            canvasViewModel.drawingUpdated()
        }

        previousState = state
    }

    // XR is enabled unless the preference is false (default true). Setup runs on the first call
    // only, while the eraser action and header buttons refresh on every call. The reveal is posted
    // 33 ms later and onStop cancels it.
    override fun onDocumentFinishedLoading() = withErrorHandling {
        Timber.i("onDocumentFinishedLoading")
        if (userPrefs.loadBool("KeyXRFullspace", true)) {
            canvasViewModel.enableXRInterface()
        }
        bugsnagStateRecorder.docLoaded()

        if (!documentLoaded) {
            configureUIWhenDocumentLoaded()
            documentLoaded = true
        }

        // The stylus eraser action kind is reported to the view model as a tool identifier.
        canvasViewModel.activeEraserChanged(
            canvasElements.settingsElement().stylusElement().state().eraserAction.kind.toolIdentifier()
        )

        headerBar.enableButtons(true)

        revealHandler.postDelayed({
            blankingView.hide(true)
            controlsViewModel.documentLoaded()
            startupBehavior.saveLastDrawing(canvasArguments.projectSource, canvasArguments.drawingId)
        }, 33)
    }

    override fun onPreparingToSaveDocument() {
        canvasViewModel.preparingToSaveDocument()
    }

    fun setStoreAvailable(available: Boolean) {
        storeAvailable = available
    }

    // Forwarded only after setup has run.
    override fun onRendererStateChanged(): Unit = withErrorHandling {
        if (documentLoaded) {
            layersController.onRendererStateChanged(canvasController.rendererController.state.isRendering)
        }
    }

    override fun onCanvasTouched() = withErrorHandling {
        bugsnagStateRecorder.canvasTouched()
    }

    override fun onColorChanged(colorInt: Int, gestureEnded: Boolean) {
        // Background edits apply directly, without an edit session.
        if (toolControlsState.selectingBackgroundColor) {
            canvasBackgroundController.setCustomColor(colorInt)
        }
        else {
            with(canvasToolBarElement) {
                // A colour edit session opens on the first change and closes when a
                // gestureEnded event arrives, including one that arrives on that first change.
                if (editingColor) {
                    setEditColor(colorInt)
                    if (gestureEnded) {
                        endEdit()
                        editingColor = false
                    }
                } else {
                    editingColor = beginEdit(ToolDimension.Color)
                    if (editingColor) {
                        setEditColor(colorInt)
                        if (gestureEnded) {
                            endEdit()
                            editingColor = false
                        }
                    }
                }
            }
        }
    }

    // Inner and middle hits map directly to a slice. Outer hits index a ring inside the slice and
    // give null when out of range, e.g. ringIndex 3 in a 3-entry slice.
    override fun colorChosenInColorWheel(result: HitResult?) {
        val newColor: PaletteColor? = when (result) {
            is HitResult.InnerColorHitResult -> palette.innerSlice(result.sliceIndex)
            is HitResult.MiddleColorHitResult -> palette.middleSlice(result.sliceIndex)
            is HitResult.OuterColorHitResult -> palette.outerSlice(result.sliceIndex).let {
                if (result.ringIndex < it.size)
                    it[result.ringIndex]
                else
                    null
            }
            else -> null
        }

        // A valid color is both highlighted on the wheel and committed.
        if (newColor != null) {
            colorWheelView.setSelectedCopicColor(newColor.hexValue)
            commitSelectedColor(newColor.hexValue)
        }

        // Keep the wheel open while a selection or the background colour is being edited
        if (newColor == null || !canvasController.selectionController.hasItems()
            && !toolControlsState.selectingBackgroundColor)
        {
            toolControlsState.closeColorWheel()
        }
    }

    // An index equal to the slot count is the add position and opens the gallery for adding. Lower
    // indices select the slot if it can be activated, and higher ones are ignored; with 4 slots,
    // index 4 adds and index 2 selects.
    override fun toolSlotChosen(index: Int) {
        Timber.d("toolSlotChosen $index")

        // Always close the brush options
        toolControlsState.selectedBrushOption.update { BrushOption.None }

        if (index == toolBarState.slotStates.size) {
            showBrushGallery(true, index)
        } else if (index < toolBarState.slotStates.size) {
            with(toolBarState.slotStates[index]) {
                if (canBeActivated)
                    setSelectedToolIndex(index, true, true)
            }
        }
    }

    // Slide gestures on the wheel drive the tools view slider.
    override fun brushOptionAdjusted(percentageBy: Float, slideAction: SlideAction) {
        when (slideAction) {
            SlideAction.Start ->
                toolsView.startSliderMove()
            SlideAction.End ->
                toolsView.endSliderMove()
            SlideAction.InProgress ->
                toolsView.moveSliderBy(percentageBy)
        }
    }

    // Undo and redo go through the command controller; the new button state comes back through
    // onUndoStateChanged.
    override fun undoChosen() {
        bugsnagStateRecorder.undoRedo()
        canvasController.commandController.perform(CanvasCommand.Undo)
    }

    override fun redoChosen() {
        bugsnagStateRecorder.undoRedo()
        canvasController.commandController.perform(CanvasCommand.Redo)
    }

    // Any undo state change also closes the layers popup.
    override fun onUndoStateChanged() {
        withErrorHandling {
            Timber.d("onUndoStateChanged")
            val info = canvasController.undoController.state
            layersController.closePopup()
            toolsView.setUndoRedoState(info.canUndo, info.canRedo)
        }
    }

    // Ignored toasts are dropped. Otherwise the title, the message (which depends on the free
    // trial and bytebotUser), the autohide delay, the icon and the action are packed into a
    // notification whose id is the toast ordinal.
    override fun onToastTriggered(toast: Toast) {
        withErrorHandling {
            Timber.d("onToastTriggered: $toast")
            if (ignoreEngineToast(toast)) {
                return@withErrorHandling
            }

            val title = toast.actionTitle()?.let { activity.getString(it) }
            val message = activity.getString(
                toast.message(
                    upgrades.freeTrialType() != Store.FreeTrialType.None,
                    appViewModel.bytebotUser
                )
            )
            val delay = toast.autohide()
            val icon = toast.iconResId()
            val action = FragmentsViewModel.Event.ToastAction(toast)
            viewModel.showNotification(
                FragmentsViewModel.NotificationEvent.Show(
                    title,
                    message,
                    delay,
                    icon,
                    action,
                    toast.ordinal
                )
            )
        }
    }

    // Only the artboard-fit toast is dropped, and only for users who are not pro.
    private fun ignoreEngineToast(toast: Toast) =
        toast == Toast.UpdatedArtboardToFitImage && !appViewModel.isPro()

    // Hides by the same ordinal that onToastTriggered uses as the notification id.
    override fun onToastDismissed(toast: Toast) {
        Timber.d("onToastDismissed: $toast")
        viewModel.notificationEvent(
            FragmentsViewModel.NotificationEvent.HideIfOneOf(
                listOf(toast.ordinal)
            )
        )
    }

    // Maps engine navigation requests onto view model, overlay and helper actions. NewFile leaves
    // the canvas before requesting a new drawing, and the unsupported ones are logged as warnings.
    override fun onNavigationTriggered(navigation: Navigation) {
        Timber.d("onNavigationTriggered: $navigation")
        when (navigation) {
            Navigation.OpenHelp -> viewModel.showAppDialog(AppMenuOption.Help)
            Navigation.ConfigureDrawingScale -> canvasViewModel.openDrawingScaleSettings()
            Navigation.ShowStore -> {
                if (storeAvailable)
                    viewModel.showStore(TransactionSource.MainStore)
                else
                    canvasViewModel.showErrorMessage(R.string.no_internet)
            }
            Navigation.ConfigureActiveTool -> handleShowToolAction()
            Navigation.ToggleColorWheel -> toggleColorWheel()
            Navigation.ShowExportMenu -> canvasViewModel.showExportOverlay()
            Navigation.ShowImportMenu -> overlaysViewModel.open(Overlay.Import)
            Navigation.NewFile -> {
                appViewModel.exitCanvas()
                viewModel.createNewDrawing()
            }

            Navigation.OpenGallery -> {
                appViewModel.exitCanvas()
            }

            Navigation.OpenWorkspaceSettings -> canvasViewModel.showSettingsOverlay()
            Navigation.ShowQuickClearMenu -> {
                showQuickClear(false)
            }

            Navigation.ToggleLayers -> layersController.layersTitleTapped()
            Navigation.TogglePrecision -> precisionController.precisionTitleTapped()
            Navigation.ConfigureDrawAndHold -> canvasViewModel.openDrawAndHoldSettings()
            Navigation.ToggleInterface -> controlsViewModel.toggleInterface()
            Navigation.ToggleObjects -> overlaysViewModel.toggle(Overlay.Objects)
            Navigation.ConfigureGridType -> canvasViewModel.openGridType()
            Navigation.ConfigureGridSettings -> canvasViewModel.openGridSettings()
            Navigation.RotateWheelToActiveTool -> {}
            Navigation.OpenBrushesSettings -> {
                // A visible brushes overlay is closed, otherwise it is opened for the active tool
                if (brushesGalleryOverlay?.isVisible == true) {
                    overlaysViewModel.close(Overlay.Brushes)
                } else {
                    canvasToolBarElement.state().run {
                        openBrushOverlay(
                            toolSlotIndex = activeSlotIndex,
                            toolIdentifier = activeTool?.toolId()
                        )
                    }
                }
            }
            Navigation.ImportClipboard -> importController.pasteFromClipboard(activity)
            Navigation.ShowObjectsHelp -> {}
            Navigation.OpenFile,
            Navigation.SaveFileAs,
            Navigation.ToggleScreenRecording,
            Navigation.ToggleFullscreen,
            Navigation.ShowPrintMenu,
            Navigation.ShowToolWheelAtStylus ->
                Timber.w("Navigation $navigation not supported on Android")
        }
    }

    // Both closers run even when the first one dismisses something; the result is true if either
    // did.
    override fun closeDismissibleViewIfAny(): Boolean {
        val dismissedActionPopup = overlaysViewModel.closeAll()
        val dismissedFieldPopup = measurementController.closePopups()
        return dismissedActionPopup || dismissedFieldPopup
    }

    // Linear search over every pack. The first brush whose id string matches is returned, or null
    // when none does.
    private fun findBrush(brushId: String): com.dalvavel.concepts.common.model.Brush? {
        brushPacks.forEach { brushPack ->
            brushPack.brushes.forEach { brush ->
                if (brush.id.stringValue == brushId) {
                    return brush
                }
            }
        }
        return null
    }

    // Main tool bar sync. It caches the snapshot, picks the haptics type (brush pack value before
    // the engine type), updates slots, option labels and the selection, then updates the colors.
    override fun onStateChanged() {
        withErrorHandling {
            bugsnagStateRecorder.toolStateChanged(canvasController.selectionController.hasItems())
            toolBarState = canvasToolBarElement.state()

            val currentBrushId = toolBarState.activeTool?.toolId()
            val currentBrush = currentBrushId?.let(::findBrush)
            currentHapticsToolType = currentBrush?.hapticsType ?: toolBarState.activeTool?.type
            Timber.d("currentHapticsToolType $currentHapticsToolType")

            val index = toolBarState.activeSlotIndex
            val properties: ToolPropertySet = toolBarState.activeProperties
            val brushOption: BrushOption = toolControlsState.selectedBrushOption.value
            val toolSlotsUI = toolBarState.slotStates.toUI(canvasToolBarElement)

            toolsView.updateToolSlots(toolSlotsUI, index)
            canvasViewModel
                .toolsChanged(toolBarState.slotStates.map { it.tool })

            updateBrushOptions(
                toolBarState.activeProperties,
                brushOption,
                ToolValueStateFunction(canvasToolBarElement)
            )

            // The selected option is reset when the new tool lacks it.
            if (index != null) {
                setSelectedToolIndex(index, userInitiated = false, fromSelection = false)
                if (!properties.brushOptionAvailable(brushOption)) {
                    toolControlsState.selectedBrushOption.update { BrushOption.None }
                }
                val tappedToolSlot = index
                // selectedToolIndex still holds the previous index at this point; it is updated
                // further down.
                val previousSelectedToolIndex: Int? = selectedToolIndex

                // Only handle user actions if there has been a change of slot
                if (previousSelectedToolIndex == null || tappedToolSlot != previousSelectedToolIndex) {
                    val slot = toolBarState.slotStates[index]
                    // The change is reported to toolWheelActions as a user action with changed set
                    // to true.
                    toolWheelActions.toolTapped(
                        userActioned = true,
                        changed = true,
                        isEraser = slot.tool.type.isEraser(),
                        toolId = slot.tool.toolId(),
                        now = SystemClock.uptimeMillis()
                    )
                }
            }

            val selectedBrushId =
                if (index != null) toolBarState.slotStates[index].tool.toolId()?.let { BrushId(it) } else null
            brushesGalleryOverlay?.brushChangedInToolwheel(selectedBrushId)
            selectedToolIndex = index
            // The displayed color is the tool's color property, else a fixed color from the brush
            // pack for the effective background, else 0.
            val fixedColor =
                BrushPackMetaData.fixedToolColor(
                    toolBarState.activeTool?.toolId(),
                    currentBackgroundColor
                )
            val currentColor =
                toolBarState.activeProperties.colorProperty?.color
                    ?: fixedColor
                    ?: 0

            toolsView.setActiveColor(currentColor)
            // The wheels are not overwritten while a color edit is still open.
            if (!editingColor) {
                _spatialToolWheelView?.setSelectedColor(currentColor)
                colorWheelView.setSelectedColor(currentColor)
            }
        }
    }

    // Exports the selection to a PNG, shows it in the drag handle, and starts a global system drag
    // of a content URI for it; an export failure is only logged.
    @Suppress("LongMethod")
    override fun onSystemDragAndDropInitiated() {
        Timber.d("onSystemDragAndDropInitiated")
        // The pair holds the export result returned through time first and the file with its path
        // second.
        val exportOperation = canvasController.exportController.run {
            val toFile = importExport.createExportSelectionPathName("png")
            val file = File(toFile)
            time("dnd export") { exportSelectionAsPNG(file) } to Pair(file, toFile)
        }

        val export = exportOperation.second
        val wasSuccessful = exportOperation.first
        if (wasSuccessful) {
            val file = export.first
            val bitmap = BitmapFactory.decodeFile(export.second)
            // The authority must match a FileProvider declared by the app; otherwise getUriForFile
            // throws IllegalArgumentException.
            val url = FileProvider.getUriForFile(
                activity,
                "com.dalvavel.concepts.china",
                file
            )
            selectionController.dragDropHandleView.setImageBitmap(bitmap)
            // The size check and the drag start run in a later main-thread message. A zero-sized
            // handle logs and aborts.
            Handler(Looper.getMainLooper()).post {
                if (selectionController.dragDropHandleView.isZeroSized()) {
                    Timber.e("drag drop handle view is zero sized, image bitmap ${bitmap.width} x ${bitmap.height}")
                    return@post
                }

                val mimeTypeCopy = activity.contentResolver.getType(url)
                val description = ClipDescription("", arrayOf(mimeTypeCopy))
                val clipData = ClipData(description, ClipData.Item(url))

                // The global flags let other apps receive the drop and read the URI.
                val started = selectionController.dragDropHandleView.startDragAndDrop(
                    clipData,
                    selectionController.dragShadowBuilder,
                    null,
                    View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ
                )
                // A drag the system refuses shows an error message.
                if (!started) {
                    canvasViewModel.showErrorMessage(R.string.error_failed_to_start_drag_and_drop)
                }
            }
        } else {
            Timber.e("Failed to create export for drag and drop")
        }
    }

    // The drop is handled at the current drag position, and acceptFunction is passed along to the
    // selection helper.
    override fun onSelectionDropped(acceptFunction: () -> Unit) {
        withErrorHandling {
            selectionController.onSelectionDropped(canvasInputController.getDragPosition(), acceptFunction)
        }
    }

    // Re-reports the current slot as an unchanged user tap; nothing happens before any slot has
    // been selected.
    private fun handleShowToolAction() {
        selectedToolIndex?.let { index ->
            val slotState = toolBarState.slotStates[index]
            toolWheelActions.toolTapped(
                userActioned = true,
                changed = false,
                isEraser = slotState.tool.type.isEraser(),
                toolId = slotState.tool.toolId(),
                now = SystemClock.uptimeMillis()
            )
        }
    }

    // Switches the shared state into background mode, selects the palette match of the existing
    // color on both wheels, and opens the wheel at its current position.
    fun chooseCanvasBackgroundColor(existingColor: Int) {
        toolControlsState.choosingBackgroundColor()
        val selectedItem = palette.find(existingColor)
        colorWheelView.setSelectedColor(selectedItem.hexValue)
        _spatialToolWheelView?.setSelectedColor(selectedItem.hexValue)
        val pos = getColorWheelPosition()
        canvasToolWheelTouchListener.setPosition(pos.x, pos.y)
        toolControlsState.openColorWheel()
    }

    // Returns the wheel center in wheel mode or the selected-color position in bar mode, and also
    // places colorWheelView there. uiSettings is read with !!.
    private fun getColorWheelPosition(): Point {
        val pos = when (canvasViewModel.uiSettings!!.toolMode) {
            ToolMode.ToolWheel -> toolWheelView.centerPosition()
            ToolMode.ToolBar -> toolBarView.selectedColorPosition()
        }
        val x = pos.x
        val y = pos.y
        colorWheelView.setPosition(
            x,
            y,
            canvasViewModel.uiSettings?.toolMode == ToolMode.ToolBar,
            toolControlsState.toolWheelCornered(),
        )
        return pos
    }

    // Before setup, size changes are only logged.
    fun orientationChanged(canvasWidth: Int, canvasHeight: Int) {
        Timber.d("orientationChanged $canvasWidth x $canvasHeight")
        if (documentLoaded) {
            layersController.canvasSizeChanged()
            measurementController.sizeChanged()
            precisionController.sizeChanged()
        }
    }

    // Stops haptics and the helpers, cancels pending work on all three handlers, and detaches the
    // header callback. When finishing with a loaded drawing, the close is reported using the
    // launch arguments, where projectSource is an index into ProjectSource.entries.
    fun onStop(finishing: Boolean) {
        isStarted = false
        headerBar.enableButtons(false)
        haptics.shutdown()
        layersController.onStop(finishing)
        precisionController.onStop()
        measurementController.onStop()
        revealHandler.removeCallbacksAndMessages(null)
        brushDialogHandler.removeCallbacksAndMessages(null)
        interactionModeChangedHandler.removeCallbacksAndMessages(null)
        headerBar.headerBarInteraction = null
        if (finishing && canvasViewModel.isDrawingLoaded()) {
            with(canvasArguments) {
                viewModel.drawingClosed(
                    drawingClosed = FragmentsViewModel.Event.DrawingClosed(
                        projectSource = ProjectSource.entries[projectSource],
                        drawingId = GalleryId(drawingId),
                        createNewDrawing = false,
                    ),
                )
            }
        }
    }

    // Clears the tool wheel gesture state on pause.
    fun onPause() {
        toolWheelActions.clearState()
    }

    // Header buttons stay disabled until a document is loaded; haptics are initialised and enabled
    // on every start.
    fun onStart() {
        isStarted = true
        if (documentLoaded) {
            headerBar.enableButtons(true)
        }
        layersController.onStart()
        precisionController.onStart()
        measurementController.onStart()
        with(haptics) {
            initialise()
            enableHaptics(true)
        }
        headerBar.headerBarInteraction = { controlActionStarted(Control.Header) }
    }

    // Shows the message and closes the drawing through the canvas view model.
    fun errorReturnToGallery(@StringRes resId: Int) {
        canvasViewModel.showErrorMessage(resId)
        canvasViewModel.drawingClosed()
    }

    // Drops are accepted only while idle; a null position is passed on as null.
    fun pdfPageDropped(page: Int, position: Point?) {
        if (interactionMode == InteractionMode.Idle) {
            canvasElements.pdfPickerElement().insertPage(page, position?.toVector())
        }
    }

    // Maps the file and imports it at positionDp or at the offset screen center, returning whether
    // the engine attached it. After shutdown, or with a result other than Success, nothing is
    // imported. The file is deleted whenever the block completes, including after a caught
    // IOException.
    fun importImage(
        filePath: String,
        attributedImport: AttributedImport? = null,
        positionDp: Point? = null,
        indexForPositionOffset: Int? = null,
    ): Boolean {
        Timber.d("importImage: $filePath")
        var attached = false
        File(filePath).inputStream().use { inputStream ->
            try {
                val mappedByteBufferResult = inputStream.createMappedByteBuffer()
                val position = (positionDp ?: screenCenter(indexForPositionOffset)).toVector()
                if (!isShutdown) {
                    when (mappedByteBufferResult) {
                        is MappedByteBufferResult.Success -> {
                            attached = canvasController.resourcesController.import_(
                                mappedByteBufferResult.buffer,
                                position,
                                attributedImport?.toEngine(activity.resources),
                            )
                        }
                        else -> Unit
                    }
                }
            } catch (e: IOException) {
                Timber.e(e)
            }
            // The imported file is a temporary copy and is removed once read
            File(filePath).delete()
        }
        return attached
    }

    // Center of the root in dp, shifted by 10 per index on both axes: a root of 800 x 1200 dp
    // gives (400, 600), and index 2 gives (420, 620).
    private fun screenCenter(indexForPositionOffset: Int? = null) = Point(
        screenRoot.width.pxToDp() / 2,
        screenRoot.height.pxToDp() / 2,
    ).let { point ->
        if (indexForPositionOffset == null) {
            point
        } else {
            Point(
                /* x = */ point.x + indexForPositionOffset * 10,
                /* y = */ point.y + indexForPositionOffset * 10,
            )
        }
    }

    // The helpers drop their views first, then every cached view, the activity and the view model
    // references are nulled. The fold effects are cleared while canvasViewModel can still be read.
    private fun cleanupViewReferences() {
        layersController.cleanupViewReferences()
        measurementController.cleanupViewReferences()
        selectionController.clearViewReferences()
        precisionController.clearViewReferences()
        toolWheelAnimation.clearViewReferences()

        with(canvasViewModel) {
            foldControlsEffects.clear()
        }

        _toolsView = null
        _toolBarView = null
        _toolWheelView = null
        _spatialToolWheelView = null
        _layersView = null
        _spatialLayersView = null
        _precisionView = null
        _spatialPrecisionView = null
        _colorWheelView = null
        _distractionFreeButton = null
        _blankingView = null
        _importImagesView = null
        _canvasActionsView = null

        _headerBar = null
        toolFadeController = null
        objectsView = null
        _screenRoot = null
        _popupContainer = null
        _activity = null

        _canvasViewModel = null
        _viewModel = null
    }

    // Forwarded only while the interface controller is valid.
    fun performToastAction(toast: Toast) {
        if (canvasController.interfaceController.isValid) {
            canvasController.interfaceController.performToastAction(toast)
        }
    }

    // Palette taps and dismissal go through the shared state, whose collectors open or close the
    // wheel.
    override fun onPaletteTapped(colorPalette: ColorPalette) {
        toolControlsState.openColorWheel(colorPalette)
    }

    override fun onColorWheelDismissed() {
        toolControlsState.closeColorWheel()
    }

    fun setBrushesOverlay(brushesGalleryOverlay: BrushesGalleryOverlay) {
        this.brushesGalleryOverlay = brushesGalleryOverlay
    }

    // A brush selection is applied only while idle and active. It adds a slot when the index
    // equals the slot count and otherwise replaces, including for a null index. Purchases go
    // through upgrades with the Brushes source.
    fun handleBrushesGalleryOverlayAction(action: BrushesGalleryOverlay.Action) {
        when (action) {
            is BrushesGalleryOverlay.Action.BrushSelected -> {
                if (interactionMode == InteractionMode.Idle && canvasActive()) {
                    if (action.toolSlotIndex != null &&
                        action.toolSlotIndex == canvasToolBarElement.state().slotStates.size
                    ) {
                        addToolSlot(action.toolSlotIndex, action.brushId.stringValue)
                    } else {
                        replaceToolSlot(action.toolSlotIndex, action.brushId.stringValue)
                    }
                }
            }

            is BrushesGalleryOverlay.Action.InfoButton -> {
                _viewModel?.openInfoButtonLink(
                    link = ConceptsLinks.Link.ManualBrushes,
                    medium = ConceptsLinks.Medium.BrushesMenuEditor,
                )
            }

            is BrushesGalleryOverlay.Action.BuyBrushPack -> {
                upgrades.buyBrushPack(
                    packId = action.brushPackId,
                    source = TransactionSource.Brushes,
                    activity = activity,
                )
            }

            is BrushesGalleryOverlay.Action.BuySubscription -> {
                upgrades.buySubscription(
                    subscription = action.sku,
                    source = TransactionSource.Brushes,
                    activity = activity,
                )
            }

            is BrushesGalleryOverlay.Action.Close -> overlaysViewModel.close(Overlay.Brushes)
            is BrushesGalleryOverlay.Action.None,
            is BrushesGalleryOverlay.Action.BrushSelectionDenied,
            -> Unit
        }
    }

    // Side, size and layout calls go straight to the layers or precision helper.
    fun setLayersSide(isRightSide: Boolean) = layersController.setSide(isRightSide)

    fun setPrecisionSide(isRightSide: Boolean) = precisionController.setSide(isRightSide)

    fun canvasSizeChanged() = layersController.canvasSizeChanged()

    fun laidOut(focused: Boolean) = layersController.laidOut(focused)

    // Here viewModel is the CanvasViewModel constructor parameter, which shadows the
    // FragmentsViewModel getter inside initializers.
    private val textEditDelegate: CanvasTextEditElement.Listener = viewModel

    // Cornering is ignored in XR and brush options close. The fold effects record the state only
    // for user actions.
    fun controlsMinimized(corner: LayoutData.Corner?, userActioned: Boolean) {
        val controlsCornered = corner != null && !canvasViewModel.xrInterfaceActive
        toolControlsState.setCornered(controlsCornered)
        toolControlsState.selectedBrushOption.update { BrushOption.None }
        layersController.layersMinimized(controlsCornered)
        precisionController.precisionMinimized(controlsCornered)
        if (userActioned) {
            canvasViewModel.foldControlsEffects.userSetState(controlsCornered)
        }
    }

    // Keeps the stroke-length-on-right measurement option equal to the handedness and toggles it
    // only on a mismatch, so left-handed with the option off turns it on.
    fun flipControlsSides(isLeftHanded: Boolean) {
        controlsLayout?.flipControlsSides(isLeftHanded)
        val element = canvasElements.settingsElement().measurementsElement()
        val option = MeasurementMiscOption.ShowStrokeLengthOnRightSideWhileDrawing
        if (isLeftHanded != element.state().miscOptions[option]) {
            element.toggle(option)
        }
    }

    // In XR only the spatial panels change. Otherwise the layout, the helpers and, when requested,
    // the panel contents are updated; contents are only opened here, never closed.
    private fun setPanelVisibility(
        xrInterfaceActive: Boolean,
        panelVisibility: CanvasViewModel.PanelVisibility
    ) {
        if (xrInterfaceActive) {
            _spatialPrecisionView?.visible(panelVisibility.precisionVisible)
            _spatialLayersView?.visible(panelVisibility.layersVisible)
        } else {
            controlsLayout?.setPanelVisibility(panelVisibility.layersVisible, panelVisibility.precisionVisible)
            layersController.setLayersVisibility(panelVisibility.layersVisible)
            precisionController.setPrecisionVisibility(panelVisibility.precisionVisible)
            if (panelVisibility.layersContentVisible) {
                controlsLayout?.showLayersContents(true)
            }
            if (panelVisibility.precisionContentVisible) {
                controlsLayout?.showPrecisionContents(true)
            }
        }
    }

    // Engine PDF picker events open, refresh or close the PDF overlay.
    override fun onActivated(scrollToIndex: Int) {
        pdfPickerOverlay.show(scrollToIndex)
        overlaysViewModel.open(Overlay.Pdf)
    }

    override fun onUpdated(scrollToIndex: Int) {
        pdfPickerOverlay.update(scrollToIndex)
        overlaysViewModel.open(Overlay.Pdf)
    }

    override fun onDismissed() {
        overlaysViewModel.close(Overlay.Pdf)
        pdfPickerOverlay.clear()
    }

    // No path gives Success(null); an absent, empty or too-large file gives a Failure with its
    // message; otherwise the result holds the mapped buffer.
    private fun createNewDrawingFromImageImportByteBuffer(filePath: String?): NewDrawingByteBufferResponse {
        val file = if (filePath != null) File(filePath) else null
        if (filePath == null) {
            return NewDrawingByteBufferResponse.Success(null)
        }
        return if (file != null && file.exists()) {
            FileInputStream(file).use { inputStream ->
                when (val mappedByteBufferResult = inputStream.createMappedByteBuffer()) {
                    is MappedByteBufferResult.FileEmpty ->
                        NewDrawingByteBufferResponse.Failure(R.string.error_file_is_empty)
                    is MappedByteBufferResult.FileTooLarge ->
                        NewDrawingByteBufferResponse.Failure(R.string.error_file_is_too_large)
                    is MappedByteBufferResult.Success ->
                        NewDrawingByteBufferResponse.Success(mappedByteBufferResult.buffer)
                }
            }
        } else {
            NewDrawingByteBufferResponse.Failure(R.string.error_file_couldnt_be_read)
        }
    }

    // Applies controls visibility states. Loaded needs panelsAnimation from setup. The hidden-UI
    // states disable wheel touches and hide the panels, and exiting restores them from the given
    // panel visibility.
    fun visibilityEvent(visibilityEvent: ControlsViewModel.ControlsVisibilityState) {
        Timber.d("visibilityEvent $visibilityEvent")
        when (visibilityEvent) {
            ControlsViewModel.ControlsVisibilityState.Loading -> {
            }
            is ControlsViewModel.ControlsVisibilityState.Loaded -> {
                if (visibilityEvent.showToolWheel) {
                    toolWheelAnimation.show()
                }
                if (visibilityEvent.showToolBar) {
                    toolBarView.showHide(true)
                }
                // The reveal animation receives the XR flag and whether the tool bar is shown.
                panelsAnimation.revealControls(visibilityEvent.xrInterfaceActive, visibilityEvent.showToolBar)
                canvasToolWheelTouchListener.setEnabled(!visibilityEvent.xrInterfaceActive)
                setPanelVisibility(visibilityEvent.xrInterfaceActive, visibilityEvent.panelVisibility)
            }
            is ControlsViewModel.ControlsVisibilityState.Changed -> {
                if (visibilityEvent.showToolWheel) {
                    toolWheelAnimation.show()
                } else {
                    toolWheelView.visible(false)
                }
                toolBarView.showHide(visibilityEvent.showToolBar)
                canvasToolWheelTouchListener.setEnabled(!visibilityEvent.xrInterfaceActive)
                setPanelVisibility(visibilityEvent.xrInterfaceActive, visibilityEvent.panelVisibility)
            }
            is ControlsViewModel.ControlsVisibilityState.HiddenUiEntered -> {
                if (visibilityEvent.animateToolWheel) {
                    toolWheelAnimation.hide(canvasViewModel.toolsScale)
                }
                if (visibilityEvent.animateToolBar) {
                    toolBarView.showHide(false)
                }
                canvasToolWheelTouchListener.setEnabled(false)
                headerBar.hiddenUIMode(true)
                distractionFreeButton?.showHide(true, 600L)
                layersView.showHide(false)
                precisionView.showHide(false)
            }
            is ControlsViewModel.ControlsVisibilityState.HiddenUiExited -> {
                if (visibilityEvent.animateToolWheel) {
                    toolWheelAnimation.show()
                }
                if (visibilityEvent.animateToolBar) {
                    toolBarView.showHide(true)
                }
                headerBar.hiddenUIMode(false)
                distractionFreeButton?.showHide(false)
                canvasToolWheelTouchListener.setEnabled(true)
                setPanelVisibility(false, visibilityEvent.panelVisibility)
                layersView.showHide(visibilityEvent.panelVisibility.layersVisible)
                precisionView.showHide(visibilityEvent.panelVisibility.precisionVisible)
                controlsLayout?.requestLayout()
            }
        }
    }

    // Entering XR hides the flat controls, and leaving restores touch and panels. The helpers are
    // told either way, and the brush option is re-applied so the preview center follows.
    fun xrInterfaceActive(active: Boolean, panelVisibility: CanvasViewModel.PanelVisibility) {
        Timber.d("xrInterfaceActive $active")

        xrActive = active
        if (xrActive) {
            toolWheelAnimation.hide(canvasViewModel.toolsScale)
            toolBarView.showHide(false)
            layersView.showHide(false)
            precisionView.showHide(false)
        } else {
            canvasToolWheelTouchListener.setEnabled(true)
            setPanelVisibility(false, panelVisibility)
            layersView.showHide(panelVisibility.layersVisible)
            precisionView.showHide(panelVisibility.precisionVisible)
            controlsLayout?.requestLayout()
        }
        toolFadeController?.setActive(!xrActive)
        measurementController.xrInterfaceActive(active)
        precisionController.xrInterfaceActive(active)
        layersController.setXrInterfaceActive(active)
        setSelectedBrushOption(brushOption, xrActive)
    }

    // Closes the wheel only when it is open.
    fun closeColorWheelIfOpen() {
        if (toolControlsState.isColorWheelOpen()) {
            toolControlsState.closeColorWheel()
        }
    }

    fun updateRoundedCornerVerticalPadding(padding: Int) {
        measurementController.updateRoundedCornerVerticalPadding(padding)
    }

    // From here on, the listener callbacks forward to the precision, layers, status bar or text
    // edit helpers with no extra logic.
    override fun gridTypeTapped() {
        precisionController.gridTypeTapped()
    }

    override fun infoButton() {
        layersController.infoButton()
    }

    override fun itemMoved(from: Int, to: Int) {
        layersController.itemMoved(from, to)
    }

    override fun layerConfigure() {
        layersController.layerConfigure()
    }

    override fun layerCopy() {
        layersController.layerCopy()
    }

    override fun layerDelete() {
        layersController.layerDelete()
    }

    override fun layerDoubleTapped(index: Int) {
        layersController.layerDoubleTapped(index)
    }

    override fun layerEditName() {
        layersController.layerEditName()
    }

    override fun layerFocus() {
        layersController.layerFocus()
    }

    override fun layerLock() {
        layersController.layerLock()
    }

    override fun layerMerge() {
        layersController.layerMerge()
    }

    override fun layerOpacityChangeBegin() {
        layersController.layerOpacityChangeBegin()
    }

    override fun layerOpacityChangeEnded(value: Float) {
        layersController.layerOpacityChangeEnded(value)
    }

    override fun layerOpacityChanged(value: Float) {
        layersController.layerOpacityChanged(value)
    }

    override fun layerScrubbed(index: Int) {
        layersController.layerScrubbed(index)
    }

    override fun layerSelectAll() {
        layersController.layerSelectAll()
    }

    override fun layerTapped(index: Int) {
        layersController.layerTapped(index)
    }

    override fun layerUnfocus() {
        layersController.layerUnfocus()
    }

    override fun layerVisibility() {
        layersController.layerVisibility()
    }

    override fun layerVisibilityTapped(index: Int) {
        layersController.layerVisibilityTapped(index)
    }

    override fun layersTitleLongPressed() {
        layersController.layersTitleLongPressed()
    }

    override fun layersTitleSwiped(shown: Boolean) {
        layersController.layersTitleSwiped(shown)
    }

    override fun layersTitleTapped() {
        layersController.layersTitleTapped()
    }

    override fun measureTapped() {
        precisionController.measureTapped()
    }

    override fun moveEnded() {
        layersController.moveEnded()
    }

    override fun moveStarted(index: Int) {
        layersController.moveStarted(index)
    }

    override fun newLayer() {
        layersController.newLayer()
    }

    override fun onEditBegan(initialText: String, position: Vector) {
        textEditDelegate.onEditBegan(initialText, position)
    }

    override fun onEditEnded() {
        textEditDelegate.onEditEnded()
    }

    // Result of mapping an import file for a new drawing: a message resource on failure, or a
    // buffer that is null when no import path was given.
    sealed class NewDrawingByteBufferResponse {
        data class Failure(val errorResId: Int): NewDrawingByteBufferResponse()
        data class Success(val byteBuffer: ByteBuffer?): NewDrawingByteBufferResponse()
    }

    override fun shapeTapped() = precisionController.shapeTapped()

    override fun recognitionOptionsTapped() = precisionController.recognitionOptionsTapped()

    override fun snapOptionsTapped() = precisionController.snapOptionsTapped()

    override fun precisionTitleTapped() = precisionController.precisionTitleTapped()

    override fun precisionTitleLongPressed() = precisionController.precisionTitleLongPressed()

    override fun precisionTitleSwiped(shown: Boolean) = precisionController.precisionTitleSwiped(shown)

    override fun precisionMenuChecked(option: PrecisionMenuOption, isChecked: Boolean) = precisionController.precisionMenuChecked(option, isChecked)

    override fun sortingChanged() = layersController.sortingChanged()

    // Status bar field events are handled by the engine binding, and the Boolean results come from
    // it.
    override fun onRequestEdit(field: StatusBarDimension): Boolean = statusBarFieldBinding.onRequestEdit(field)

    override fun onRequestReset(field: StatusBarDimension): Boolean = statusBarFieldBinding.onRequestReset(field)

    override fun onValueChanged(newValue: String) = statusBarFieldBinding.onValueChanged(newValue)

    override fun onValueScrubbed(dx: Float) = statusBarFieldBinding.onValueScrubbed(dx)

    override fun onEditingEnded() = statusBarFieldBinding.onEditingEnded()

    override fun startScrubLayer(index: Int): Boolean = layersController.startScrubLayer(index)
}
