package com.dalvavel.concepts.controller

import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.dalvavel.concepts.CanvasFragmentArgs
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.LayoutDataPersistence
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.controls.view.ToolWheelAnimation
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.CanvasBackgroundController
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.CanvasDocumentController
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputController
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
import com.dalvavel.concepts.core.ui.CanvasToolPopUpElement
import com.dalvavel.concepts.dialog.AlertDialogs
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay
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
import com.dalvavel.concepts.toolwheel.ToolControlsState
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
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.ControlsViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Screen-level controller for the canvas that implements many view and canvas listener interfaces.
 * Kotlin evaluates default arguments in order, so defaults can use earlier parameters. The
 * toolsView default needs non-null toolWheelView and toolBarView, and the precisionController and
 * layersController defaults need non-null activity, screenRoot and tapToDismissContainer.
 * Otherwise construction throws NullPointerException.
 */
class ConceptsUIController constructor(
    activity: AppCompatActivity?,
    screenRoot: ViewGroup?,
    private val controlsViewModel: ControlsViewModel,
    private val galleryRepository: GalleryRepository,
    private val importExport: ImportExport,
    private val tapToDismissContainer: TapToDismissContainerView?,
    entries: List<*>,
    appViewModel: AppViewModel,
    dialogs: AlertDialogs,
    persistence: LayoutDataPersistence,
    private val userRating: UserRating,
    private val bugsnagStateRecorder: BugsnagStateRecorder,
    headerBar: HeaderBar,
    canvasActionsView: ActionsView,
    importImagesView: ImportImagesView,
    blankingView: BlankingView,
    private val preferences: UserPreferences,
    private val canvasController: CanvasController,
    private val canvasElements: CanvasElements,
    stylusManager: StylusManager,
    private val instanceStateUUID: String,
    overlaysViewModel: OverlaysViewModel,
    quickClearOverlay: QuickClearOverlay,
    pdfPickerOverlay: PdfPickerOverlay,
    stylusHaptics: StylusHaptics,
    private val paletteColors: PaletteColors,
    previousData: Map<String, Any>,
    recentEntries: List<*>,
    canvasViewModel: CanvasViewModel,
    scope: CoroutineScope,
    supportViewModel: FragmentsViewModel?,
    private val args: CanvasFragmentArgs,
    analytics: Analytics,
    private val importController: ImportController,
    distractionFreeButton: ImageButton,
    shortcuts: AirActionShortcuts,
    toolWheelView: ToolWheelView?,
    private val spatialToolWheelView: SpatialToolWheelView?,
    positioning: OptionsPositioning,
    colorWheelView: ColorWheelView,
    toolBarView: ToolBarView?,
    layersView: LayersView,
    private val dragLayersView: LayersView,
    precisionView: PrecisionMenuView,
    precisionSettingsView: PrecisionMenuView,
    private val toolWheelAnimation: ToolWheelAnimation,
    toolsView: ToolsView = ToolsView(
        toolWheelView = toolWheelView!!,
        spatialToolWheel = spatialToolWheelView?.toolWheel,
        toolBarView = toolBarView!!
    ),
    private val layersDelegate: LayersDelegate = UILayersDelegate(
        layersView = layersView,
        dragLayersView = dragLayersView
    ),
    precisionController: PrecisionUIController = PrecisionUIController(
        activity!!,
        {
            // Uses the supportViewModel constructor parameter, not _viewModel. When it is null the
            // info link tap does nothing.
            supportViewModel?.openInfoButtonLink(
                ConceptsLinks.Link.ManualShapeGuides,
                ConceptsLinks.Medium.ShapeGuides
            )
        },
        {
            // As above, a null supportViewModel makes this a no-op.
            supportViewModel?.openInfoButtonLink(
                ConceptsLinks.Link.ManualSnapOptions,
                ConceptsLinks.Medium.SnapOptions
            )
        },
        canvasElements.precisionElement(),
        tapToDismissContainer!!,
        UIPrecisionDelegate(precisionView, precisionSettingsView)
    ),
    layersController: LayersUIController = LayersUIController(
        componentActivity = activity!!,
        screenRoot = screenRoot!!,
        layersElement = canvasElements.layersElement(),
        onManualLayersRequested = {
            supportViewModel?.openInfoButtonLink(
                ConceptsLinks.Link.ManualLayers,
                ConceptsLinks.Medium.LayerOptions
            )
        },
        tapToDismissContainerView = tapToDismissContainer!!,
        layersDelegate = layersDelegate,
        hideIfOneOf = { supportViewModel?.notificationEvent(FragmentsViewModel.NotificationEvent.HideIfOneOf(it)) },
        logAnalyticsEvent = { analytics.logEvent(it) },
        dialogs = dialogs,
    ),
    private val startup: Startup,
    private val upgrades: Upgrades,
    private val statusBarBinding: EngineMeasurementsStatusBarBinding = EngineMeasurementsStatusBarBinding(
        statusBarElement = canvasElements.statusBarElement()
    ),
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
    CanvasTextEditElement.Listener,
    CanvasToolBarElement.Listener,
    CanvasUndoListener,
    ColorMenuView.ColorMenuPaletteListener {

    // Passed unchanged to overlays in addOverlay. As an ARGB colour int, 0 is fully transparent.
    private var foregroundColor: Int = 0
    private var objectsView: ObjectsOverlayView? = null
    // When null, addOverlay falls back to tintColors.
    private var spatialTintColors: TintColors? = null
    private var toolFadeController: ToolFadeController? = null
    // Constructor arguments are kept in nullable fields. The matching getters below assert
    // non-null with !!.
    private var _activity: AppCompatActivity? = activity
    private var _screenRoot: ViewGroup? = screenRoot
    private var _headerBar: HeaderBar? = headerBar
    private var _canvasActionsView: ActionsView? = canvasActionsView
    private var _importImagesView: ImportImagesView? = importImagesView
    private var _blankingView: BlankingView? = blankingView
    private var _canvasViewModel: CanvasViewModel? = canvasViewModel
    private var _viewModel: FragmentsViewModel? = supportViewModel
    private var _distractionFreeButton: ImageButton? = distractionFreeButton
    private var _toolWheelView: ToolWheelView? = toolWheelView
    private var _colorWheelView: ColorWheelView? = colorWheelView
    private var _toolBarView: ToolBarView? = toolBarView
    private var _layersView: LayersView? = layersView
    private var _precisionView: PrecisionMenuView? = precisionView
    private var _toolsView: ToolsView? = toolsView
    // addOverlay reads this whenever spatialTintColors is null. Reading it before assignment
    // throws UninitializedPropertyAccessException.
    private lateinit var tintColors: TintColors
    // Built on first access with the activity getter, so _activity must still be non-null at that
    // point. Kotlin's default lazy is synchronized, so one instance is created even across
    // threads.
    private val measurementsStatusBarView: MeasurementsStatusBarView by lazy {
        MeasurementsStatusBarView(this.activity)
    }
    // A set, so adding an overlay that is already present keeps a single entry.
    private val tintables: MutableSet<Tintable> = mutableSetOf()

    // Throws NullPointerException if _activity is null. The same holds for every getter of this
    // form below.
    private val activity: AppCompatActivity
        get() = _activity!!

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

    // Read through from controlsViewModel on each access, never cached here.
    internal val toolControlsState: ToolControlsState
        get() = controlsViewModel.toolControlsState

    // Calls canvasElements on each access, so it always reflects what canvasElements currently
    // returns.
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

    fun setObjectsOverlay(objectsOverlayView: ObjectsOverlayView) {
        objectsView = objectsOverlayView
    }

    fun setToolFadeController(toolFadeController: ToolFadeController) {
        this.toolFadeController = toolFadeController
    }

    // The overlay is tinted and tracked first, then told about picker mode changes. Every call
    // registers a further listener, so calling twice forwards each change twice.
    fun addFirstTimeSetup(firstTimeSetupOverlay: FirstTimeSetupOverlay) {
        addOverlay(firstTimeSetupOverlay)
        canvasElements.toolPopUpElement().addListener(
            object : CanvasToolPopUpElement.Listener {
                override fun onStateChanged() {
                    // A null state or null pickerMode skips the update, so the overlay keeps the
                    // last mode it was given.
                    canvasElements.toolPopUpElement().state()?.pickerMode?.let {
                        firstTimeSetupOverlay.lastUsedPickerModeChanged(it)
                    }
                }
            }
        )
    }

    // Tints the overlay with the spatial colors when set, otherwise the regular ones, and keeps track of it.
    fun addOverlay(overlay: Tintable) {
        // The local shadows the field. Spatial colours take priority when set, else the lateinit
        // field is read.
        val tintColors = spatialTintColors ?: tintColors
        // A light background selects overlayBackgroundLight and a dark one selects
        // overlayBackgroundDark. The foreground is the current foregroundColor, 0 until assigned.
        overlay.tintContent(
            activity.getColor(
                if (tintColors.lightBackgroundColor)
                    R.color.overlayBackgroundLight else R.color.overlayBackgroundDark
            ),
            foregroundColor
        )
        // Added after tinting, so the overlay is already tinted when it enters the set.
        tintables.add(overlay)
    }
}
