package com.dalvavel.concepts.controller

import android.animation.Animator
import android.os.Handler
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity

import com.dalvavel.concepts.CanvasFragmentArgs
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.common.controller.ControlsSection
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.ControlsLayout
import com.dalvavel.concepts.controls.LayoutDataPersistence
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.controls.PanelsAnimation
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
import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.SaveState
import com.dalvavel.concepts.core.StylusManager
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElementState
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
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushOptionsPresetListener
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchListener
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
 * Calls on CanvasTextEditElement.Listener are forwarded to the constructor's textEditListener by
 * Kotlin delegation, unless this class overrides a member itself. All the other listener
 * interfaces must be implemented here.
 */
class ConceptsUIController(
    textEditListener: CanvasTextEditElement.Listener
) : BrushOptionsPresetListener, LayersView.Listener, PrecisionMenuView.SettingsListener,
    LayerDragger.MoveListener, CanvasInputEventHandler, MeasurementsStatusBarView.FieldListener,
    ToolWheelTouchHandler.Events, ColorMenuView.ColorMenuToolListener, ColorChangeListener,
    CanvasDocumentListener, CanvasInputListener, CanvasInterfaceListener,
    CanvasPDFPickerElement.Listener, CanvasRendererListener, CanvasSelectionMenuElement.Listener,
    CanvasTextEditElement.Listener by textEditListener, CanvasToolBarElement.Listener,
    CanvasUndoListener, ColorMenuView.ColorMenuPaletteListener {

    /**
     * Every lateinit property below throws UninitializedPropertyAccessException if read before it
     * is assigned. Any callback that touches one must not run before setup has assigned it.
     */
    private lateinit var controlsLayout: ControlsLayout
    private lateinit var _screenRoot: ViewGroup
    private lateinit var canvasBackground: BackgroundType
    /**
     * A val with no initializer must be assigned exactly once during construction, or the class
     * does not compile.
     */
    private val canvasElements: CanvasElements
    private val canvasController: CanvasController
    private val stylusManager: StylusManager

    private val brushPacks: List<BrushPack>

    private val layersController: LayersUIController
    private val precisionController: PrecisionUIController
    private val measurementController: MeasurementsUIController
    private val selectionController: SelectionUIController

    private lateinit var _distractionFreeButton: ImageButton
    private lateinit var _toolWheelView: ToolWheelView
    private lateinit var _colorWheelView: ColorWheelView
    private lateinit var _toolBarView: ToolBarView
    private lateinit var _layersView: LayersView
    private lateinit var _spatialLayersView: LayersView
    private lateinit var _precisionView: PrecisionMenuView
    private lateinit var _spatialPrecisionView: PrecisionMenuView
    private lateinit var _spatialToolWheelView: SpatialToolWheelView
    /**
     * This view is built on first access and reads _activity then. Touching it before _activity is
     * assigned throws instead of creating the view. The default lazy is synchronized, so only one
     * instance is ever made.
     */
    private val measurementsStatusBarView: MeasurementsStatusBarView by lazy { MeasurementsStatusBarView(_activity) }
    private lateinit var _toolsView: ToolsView
    private lateinit var _popupContainer: TapToDismissContainerView
    private lateinit var _headerBar: HeaderBar
    private lateinit var _canvasActionsView: ActionsView
    private lateinit var _importImagesView: ImportImagesView
    private lateinit var _blankingView: BlankingView
    private lateinit var brushesGalleryOverlay: BrushesGalleryOverlay
    private lateinit var panelsAnimation: PanelsAnimation

    private lateinit var objectsView: ObjectsOverlayView

    /**
     * The foreground color starts as opaque black until something else assigns it.
     */
    private var foregroundColor = android.graphics.Color.BLACK
    private var currentBackgroundColor = -1
    private var canvasToolWheelTouchListener: ToolWheelTouchListener? = null

    /**
     * This stays null until a tool index is stored, so readers must handle the null case.
     */
    private var selectedToolIndex: Int? = null

    private lateinit var _activity: AppCompatActivity
    private lateinit var _viewModel: FragmentsViewModel
    private lateinit var _canvasViewModel: CanvasViewModel
    private val controlsViewModel: ControlsViewModel
    private val canvasArguments: CanvasFragmentArgs
    private val appViewModel: AppViewModel
    private val palette: PaletteColors
    private val lifecycleScope: CoroutineScope
    private val alertDialogs: AlertDialogs
    private val haptics: StylusHaptics
    private val layoutDataPersistence: LayoutDataPersistence
    private val importController: ImportController
    private val importExport: ImportExport
    private val galleryRepository: GalleryRepository
    private val airActionShortcuts: AirActionShortcuts
    private val upgrades: Upgrades
    private val startupBehavior: Startup
    private val analytics: Analytics
    private val userRating: UserRating
    private val bugsnagStateRecorder: BugsnagStateRecorder
    private val optionsPositioning: OptionsPositioning
    /**
     * The map is exposed through the read-only Map type, so this class cannot add or remove
     * entries through this reference.
     */
    private val controlSections: Map<Control, List<ControlsSection>>

    /**
     * Because this is a set, adding the same Tintable twice keeps a single entry, matched by
     * equals().
     */
    private val tintables = mutableSetOf<Tintable>()

    private val toolWheelActions: ToolWheelActions
    private lateinit var toolFadeController: ToolFadeController

    /**
     * Both lifecycle flags start false and are separate fields. Being started and being shut down
     * are tracked independently.
     */
    private var isStarted = false
    private var editingColor = false

    private val layersDelegate: LayersDelegate
    private lateinit var previousState: SaveState

    private val statusBarFieldBinding: EngineMeasurementsStatusBarBinding
    private var brushOption: BrushOption? = null
    private lateinit var interactionMode: InteractionMode
    private var tintColors: TintColors? = null

    private lateinit var currentHapticsToolType: ToolType

    private val clipboardFilePath: String

    /**
     * This starts at 0, so index 0 is used if it is read before any other value is stored.
     */
    private var lastNonEraserToolIndex: Int = 0

    private lateinit var spatialTintColors: TintColors

    private val overlaysViewModel: OverlaysViewModel

    private val userPrefs: UserPreferences

    private var xrActive: Boolean = false
    private var isShutdown = false

    private val toolWheelAnimation: ToolWheelAnimation

    /**
     * These Handlers are vals, so each one is fixed at construction and never replaced. Callers
     * can only post to them or clear them.
     */
    private val brushDialogHandler: Handler
    private var documentLoaded = false

    private val revealHandler: Handler

    /**
     * This holds null whenever no animator is stored, so callers must check it before use.
     */
    private var flingAnimator: Animator? = null
    private val interactionModeChangedHandler: Handler
    private var gridEnabled = false
    private val quickClearOverlay: QuickClearOverlay
    private val pdfPickerOverlay: PdfPickerOverlay

    /**
     * The callback is optional and stays null until it is set.
     */
    private var onLoaded: (() -> Unit)? = null

    private var highlightNewColorPickers = false

    private lateinit var toolBarState: CanvasToolBarElementState
    /**
     * The custom color starts as fully transparent, with a value of 0, until it is assigned.
     */
    private var customColor = android.graphics.Color.TRANSPARENT
    private var storeAvailable = false

}
