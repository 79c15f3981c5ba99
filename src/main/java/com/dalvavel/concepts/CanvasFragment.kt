package com.dalvavel.concepts

import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleEventObserver
import androidx.window.layout.WindowInfoTracker
import com.google.gson.Gson
import com.dalvavel.concepts.account.dialog.AccountAlertDialogs
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.common.coroutines.CloseableScopes
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.controller.AirActionShortcuts
import com.dalvavel.concepts.controller.ConceptsUIController
import com.dalvavel.concepts.controller.ImportController
import com.dalvavel.concepts.controller.ImportImageMenuHandler
import com.dalvavel.concepts.controller.OverlayPositioning
import com.dalvavel.concepts.controls.CanvasOverlaysContainerView
import com.dalvavel.concepts.controls.LayoutDataPersistence
import com.dalvavel.concepts.controls.StoreOverlayView
import com.dalvavel.concepts.controls.view.ToolWheelAnimation
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AppClipboard
import com.dalvavel.concepts.core.AppDeveloper
import com.dalvavel.concepts.core.AppDisplay
import com.dalvavel.concepts.core.AppDisplayWindow
import com.dalvavel.concepts.core.Canvas
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.core.StylusManager
import com.dalvavel.concepts.core.SurfaceStateListener
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.databinding.FragmentCanvasBinding
import com.dalvavel.concepts.devmode.DevMode
import com.dalvavel.concepts.dialog.AlertDialogs
import com.dalvavel.concepts.dialog.AppOverlayView
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.dialog.QuestionnaireOverlay
import com.dalvavel.concepts.dialog.QuickClearOverlay
import com.dalvavel.concepts.dialog.SettingsOverlayView
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.effects.BlurBackground
import com.dalvavel.concepts.gallery.view.ActionsView
import com.dalvavel.concepts.haptics.StylusHaptics
import com.dalvavel.concepts.importsupport.ClipboardAdapter
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.importsupport.MediaStoreImagesViewModel
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.objects.ObjectsViewModel
import com.dalvavel.concepts.overlays.ExportOverlayView
import com.dalvavel.concepts.overlays.ExportViewModel
import com.dalvavel.concepts.pdf.PdfPickerOverlay
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.reengagement.ReengagementViewModel
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
import com.dalvavel.concepts.store.Bytebot
import com.dalvavel.concepts.store.MiniStore
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.store.model.StoreViewModel
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.HelpShiftUserSupport
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning
import com.dalvavel.concepts.toolwheel.view.SpatialToolWheelView
import com.dalvavel.concepts.toolwheel.view.ToolBarView
import com.dalvavel.concepts.toolwheel.view.ToolWheelView
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.LoadDrawingLatch
import com.dalvavel.concepts.view.BlankingView
import com.dalvavel.concepts.view.HeaderBar
import com.dalvavel.concepts.view.NotificationView
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.ControlsViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Android entry point for the drawing canvas. It receives surface state callbacks, lifecycle
 * events and system memory trim callbacks, and its injected dependencies become usable only after
 * attach.
 */
@AndroidEntryPoint
class CanvasFragment : Hilt_CanvasFragment(), SurfaceStateListener, LifecycleEventObserver, ComponentCallbacks2 {
    /**
     * Holds the binding between view creation and destruction, and is null outside that window.
     */
    private var _binding: FragmentCanvasBinding? = null

    /**
     * Injected fields are filled in when the generated Hilt base class attaches the fragment, so
     * constructors and property initializers must not read them.
     */
    @Inject
    lateinit var accountsRepository: AccountRepository

    @Inject
    lateinit var store: Store

    @Inject
    lateinit var miniStore: MiniStore

    @Inject
    lateinit var palette: PaletteColors

    @Inject
    lateinit var blurBackground: BlurBackground

    @Inject
    lateinit var alertDialogs: AlertDialogs

    @Inject
    lateinit var accountAlertDialogs: AccountAlertDialogs

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appViewModel: AppViewModel

    @Inject
    lateinit var viewModel: FragmentsViewModel

    @Inject
    lateinit var canvasViewModel: CanvasViewModel

    @Inject
    lateinit var controlsViewModel: ControlsViewModel

    @Inject
    lateinit var appDeveloper: AppDeveloper

    @Inject
    lateinit var stylusManager: StylusManager

    @Inject
    lateinit var xrFeature: XRFeature

    @Inject
    lateinit var objectsViewModel: ObjectsViewModel

    @Inject
    lateinit var overlaysViewModel: OverlaysViewModel

    @Inject
    lateinit var blankingView: BlankingView

    @Inject
    lateinit var headerBar: HeaderBar

    @Inject
    lateinit var toolWheelView: ToolWheelView

    @Inject
    lateinit var toolBarView: ToolBarView

    @Inject
    lateinit var layersView: LayersView

    @Inject
    lateinit var precisionView: PrecisionMenuView

    @Inject
    lateinit var toolWheelAnimation: ToolWheelAnimation

    @Inject
    lateinit var startupBehavior: Startup

    @Inject
    lateinit var layoutDataPersistence: LayoutDataPersistence

    @Inject
    lateinit var optionsPositioning: OptionsPositioning

    @Inject
    lateinit var overlayPositioning: OverlayPositioning

    /**
     * This and icons request the same type with no qualifier, so Hilt resolves both from the same
     * binding.
     */
    @Inject
    lateinit var toolIcons: Map<BrushId, Bitmap>

    @Inject
    lateinit var brushPacks: List<BrushPack>

    @Inject
    lateinit var icons: Map<BrushId, Bitmap>

    @Inject
    lateinit var keyboardShortcutsViewModel: KeyboardShortcutsViewModel

    @Inject
    lateinit var airActionShortcuts: AirActionShortcuts

    @Inject
    lateinit var whatsNewViewModel: WhatsNewViewModel

    @Inject
    lateinit var reverseTrialStartViewModel: ReverseTrialStartViewModel

    @Inject
    lateinit var reverseTrialEndViewModel: ReverseTrialEndViewModel

    @Inject
    lateinit var storeViewModel: StoreViewModel

    @Inject
    lateinit var reminderViewModel: PurchaseReminderViewModel

    @Inject
    lateinit var interstitialViewModel: InterstitialViewModel

    @Inject
    lateinit var acceptShareViewModel: AcceptShareViewModel

    @Inject
    lateinit var reengagementViewModel: ReengagementViewModel

    @Inject
    lateinit var exportViewModel: ExportViewModel

    @Inject
    lateinit var bugsnagStateRecorder: BugsnagStateRecorder

    @Inject
    lateinit var userRating: UserRating

    /**
     * Held as a mutable flow, so a value written here replaces the state seen by every collector
     * of this same instance.
     */
    @Inject
    lateinit var bytebotFlow: MutableStateFlow<Bytebot.BytebotState>

    @Inject
    lateinit var display: AppDisplay

    @Inject
    lateinit var displayWindow: AppDisplayWindow

    @Inject
    lateinit var upgrades: Upgrades

    @Inject
    lateinit var conceptsLinks: ConceptsLinks

    @Inject
    lateinit var userPrefs: UserPreferences

    @Inject
    lateinit var userSupport: HelpShiftUserSupport

    @Inject
    lateinit var devMode: DevMode

    @Inject
    lateinit var galleryRepository: GalleryRepository

    @Inject
    lateinit var colorWheelView: ColorWheelView

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var colorStates: ColorStates

    @Inject
    lateinit var connectivity: Connectivity

    @Inject
    lateinit var canvasController: CanvasController

    @Inject
    lateinit var canvas: Canvas

    @Inject
    lateinit var canvasElements: CanvasElements

    @Inject
    lateinit var importExport: ImportExport

    @Inject
    lateinit var stylusHaptics: StylusHaptics

    @Inject
    lateinit var engine: Engine

    @Inject
    lateinit var appClipboard: AppClipboard

    @Inject
    lateinit var clipboardAdapter: ClipboardAdapter

    @Inject
    lateinit var importController: ImportController

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance and it
     * outlives this fragment's view. It can only be resolved once the fragment is attached.
     */
    private val importImagesViewModel: MediaStoreImagesViewModel by activityViewModels()

    private var canvasArguments: CanvasFragmentArgs? = null

    private var canvasDisposed = false
    private var oppoBroadcastReceiver: BroadcastReceiver? = null
    private var questionnaireOverlay: QuestionnaireOverlay? = null
    private var windowInfo: WindowInfoTracker? = null

    /**
     * Runnables posted here always run on the main thread, whichever thread posts them.
     */
    private val handler = Handler(Looper.getMainLooper())

    internal var importHandler: ImportImageMenuHandler? = null
    var uiController: ConceptsUIController? = null

    // Photo picker
    private var photoPickerSingleRequest: ActivityResultLauncher<PickVisualMediaRequest>? = null
    /**
     * Activity result launchers must be registered no later than onCreate; registering after the
     * fragment is created throws IllegalStateException. They are nullable here because they are
     * assigned after construction.
     */
    private var photoPickerMultipleRequest: ActivityResultLauncher<PickVisualMediaRequest>? = null

    internal var storeView: StoreOverlayView? = null

    // XR
    internal var xrScope: CoroutineScope? = null
    private var spatialToolWheel: SpatialToolWheelView? = null
    private var spatialLayers: LayersView? = null
    private var spatialPrecision: PrecisionMenuView? = null

    /**
     * Follows the same registration rule as the photo picker launchers.
     */
    private var permissionRequest: ActivityResultLauncher<String>? = null
    internal var takePictureLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Follows the same registration rule as the photo picker launchers.
     */
    private var shareDrawingLauncher: ActivityResultLauncher<Intent>? = null
    private var saveDrawingLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Loads the drawing through the canvas view model when the latch fires.
     */
    private val loadDrawingLatch = LoadDrawingLatch(
        load = { canvasViewModel.loadDrawing() },
    )

    /**
     * requireContext() throws when the fragment is not attached, so the first read must happen
     * while attached. The value is cached for the life of this instance and is not re-read after a
     * resource change.
     */
    private val headerBarHeight by lazy { requireContext().resources.getDimensionPixelSize(R.dimen.header_bar_height) }
    private val headerBarMargin by lazy { requireContext().resources.getDimensionPixelSize(R.dimen.header_bar_margin) }

    /**
     * Closeable coroutine scopes used by the canvas.
     */
    private val canvasScopes = CloseableScopes()

    /**
     * Main-thread handler for posting dialogs.
     */
    internal val dialogHandler = Handler(Looper.getMainLooper())

    /**
     * Throws NullPointerException whenever _binding is null, so this and every overlay getter
     * below may only be read while the view binding is set.
     */
    internal val binding: FragmentCanvasBinding
        get() = _binding!!

    /**
     * Resolved through binding on every read, so it is never cached past the view's life.
     */
    internal val overlaysContainer: CanvasOverlaysContainerView
        get() = binding.overlaysContainer

    internal val appOverlay: AppOverlayView
        get() = binding.overlaysContainer.appOverlay

    private val acceptShareOverlay: AcceptShareOverlayView
        get() = binding.overlaysContainer.acceptShareOverlay

    private val importView: ActionsView
        get() = binding.overlaysContainer.importView

    internal val brushesOverlay: BrushesGalleryOverlay
        get() = binding.overlaysContainer.brushesOverlay

    internal val settingsOverlay: SettingsOverlayView
        get() = binding.overlaysContainer.settingsOverlay

    internal val exportOverlay: ExportOverlayView
        get() = binding.overlaysContainer.exportOverlay

    internal val pdfOverlay: PdfPickerOverlay
        get() = binding.overlaysContainer.pdfOverlay

    internal val quickClearOverlay: QuickClearOverlay
        get() = binding.overlaysContainer.quickClearOverlay

    internal val notificationView: NotificationView
        get() = binding.notificationView

    internal var parentView: FrameLayout? = null

    // Emits only when the objects overlay visibility changes
    private val objectsVisibilityChanged
        by lazy {
            // Built lazily because field initializers run before Hilt injection, and reading
            // overlaysViewModel then would throw UninitializedPropertyAccessException. Each
            // collector still gets the current objects value first; after that, values equal to
            // the previous one are dropped.
            overlaysViewModel
                .state
                .map { it.objects }
                .distinctUntilChanged()
        }
}
