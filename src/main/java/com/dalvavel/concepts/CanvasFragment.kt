/*
 * Runs the drawing-canvas screen. It ties the native canvas surface, the injected view models and
 * the overlay views into one fragment, and hands each event flow to a small collector object.
 * onCreate loads the navigation arguments into the canvas view model and registers the
 * activity-result launchers. onCreateView inflates the binding and hides the overlays, and
 * onViewStateRestored builds the ConceptsUIController. The drawing loads only after a latch is
 * ticked by view-state restore, surface creation and resume. Teardown runs in onStop when the
 * fragment is being removed and again in onDestroyView, and disposeCanvas is guarded so its work
 * happens once.
 */
package com.dalvavel.concepts

import android.animation.LayoutTransition
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import androidx.window.layout.WindowInfoTracker
import com.dalvavel.concepts.account.dialog.AccountAlertDialogs
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.adapter.canvasBackgroundControllerFlow
import com.dalvavel.concepts.adapter.canvasContextMenuFlow
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.common.coroutines.CloseableScopes
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.common.model.Margins
import com.dalvavel.concepts.composition.collectAcceptShareOverlayActions
import com.dalvavel.concepts.composition.collectAppOverlayActions
import com.dalvavel.concepts.controller.AirActionShortcuts
import com.dalvavel.concepts.controller.ConceptsUIController
import com.dalvavel.concepts.controller.ImportController
import com.dalvavel.concepts.controller.ImportImageMenuHandler
import com.dalvavel.concepts.controller.OverlayPositioning
import com.dalvavel.concepts.controller.ToolFadeController
import com.dalvavel.concepts.controls.CanvasOverlaysContainerView
import com.dalvavel.concepts.controls.LayoutDataPersistence
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.controls.OverlaysLayoutManager
import com.dalvavel.concepts.controls.SizeDefinition
import com.dalvavel.concepts.controls.StoreOverlayView
import com.dalvavel.concepts.controls.inAppBrowserSize
import com.dalvavel.concepts.controls.toFloating
import com.dalvavel.concepts.controls.view.ToolWheelAnimation
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.AppClipboard
import com.dalvavel.concepts.core.AppDeveloper
import com.dalvavel.concepts.core.AppDisplay
import com.dalvavel.concepts.core.AppDisplayWindow
import com.dalvavel.concepts.core.Canvas
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.core.StylusManager
import com.dalvavel.concepts.core.SurfaceStateListener
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.databinding.FragmentCanvasBinding
import com.dalvavel.concepts.devmode.DevMode
import com.dalvavel.concepts.dialog.AlertDialogs
import com.dalvavel.concepts.dialog.AppMenuOption
import com.dalvavel.concepts.dialog.AppOverlayView
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.dialog.QuestionnaireOverlay
import com.dalvavel.concepts.dialog.QuickClearOverlay
import com.dalvavel.concepts.dialog.SettingsMenuPage
import com.dalvavel.concepts.dialog.SettingsOverlayView
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.fileName
import com.dalvavel.concepts.extensions.getWindowMetrics
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.effects.BlurBackground
import com.dalvavel.concepts.gallery.view.ActionsView
import com.dalvavel.concepts.haptics.StylusHaptics
import com.dalvavel.concepts.importsupport.Camera
import com.dalvavel.concepts.importsupport.ClipboardAdapter
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.importsupport.MediaStoreImagesViewModel
import com.dalvavel.concepts.importsupport.importImagesPermission
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment
import com.dalvavel.concepts.objects.Event
import com.dalvavel.concepts.objects.ObjectsViewModel
import com.dalvavel.concepts.overlays.ExportOverlayView
import com.dalvavel.concepts.overlays.ExportViewModel
import com.dalvavel.concepts.partner.shutdownOppoStylus
import com.dalvavel.concepts.pdf.PdfPickerOverlay
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.reengagement.ReengagementViewModel
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.settings.mimeType
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.store.Bytebot
import com.dalvavel.concepts.store.MiniStore
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.StoreDialogFragment
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.store.model.StorePage
import com.dalvavel.concepts.store.model.StoreViewModel
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.store.model.UIEvent
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.HelpShiftUserSupport
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolWheelBrushPresetsView
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView
import com.dalvavel.concepts.toolwheel.drawable.BrushOptionsDrawable
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning
import com.dalvavel.concepts.toolwheel.view.SelectedColorView
import com.dalvavel.concepts.toolwheel.view.SpatialToolWheelView
import com.dalvavel.concepts.toolwheel.view.ToolBarView
import com.dalvavel.concepts.toolwheel.view.ToolWheelView
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.LoadDrawingLatch
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.goToSettings
import com.dalvavel.concepts.utility.onCreated
import com.dalvavel.concepts.utility.onResumed
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.utility.saveConceptsIntent
import com.dalvavel.concepts.utility.saveImageIntent
import com.dalvavel.concepts.utility.saveIntent
import com.dalvavel.concepts.utility.shareConceptsIntent
import com.dalvavel.concepts.utility.shareImageIntent
import com.dalvavel.concepts.utility.shareIntent
import com.dalvavel.concepts.utility.tickUsage
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.view.BlankingView
import com.dalvavel.concepts.view.CanvasView
import com.dalvavel.concepts.view.HeaderBar
import com.dalvavel.concepts.view.NotificationView
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.ControlsViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel
import com.getkeepsafe.relinker.MissingLibraryException
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CanvasFragment : Hilt_CanvasFragment(), SurfaceStateListener, LifecycleEventObserver, ComponentCallbacks2 {
    /**
     * Non-null only from onCreateView until the end of onDestroyView; the binding getter and every
     * overlay accessor built on it throw outside that window.
     */
    private var _binding: FragmentCanvasBinding? = null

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
     * Handed to ConceptsUIController as its brush icons, while the separate icons map feeds only
     * the spatial tool wheel built in createSpacialToolWheelView.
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
    internal lateinit var storeViewModel: StoreViewModel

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
     * Shared mutable Bytebot state; listenFragmentViewModelEvents reads it through
     * BytebotEnabledFlow and pairs it with the purchased features.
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
     * Scoped to the activity rather than this fragment, so the loaded media state outlives the
     * fragment and is shared with anything else in the same activity.
     */
    private val importImagesViewModel: MediaStoreImagesViewModel by activityViewModels()

    /**
     * Set once in onCreate from the fragment arguments; onViewStateRestored later passes it to
     * ConceptsUIController, so it must be initialised before the view state is restored.
     */
    private lateinit var canvasArguments: CanvasFragmentArgs

    /**
     * One-way flag set by disposeCanvas. It makes teardown run once even though both onStop and
     * onDestroyView call it, and stops onTrimMemory from touching a disposed canvas.
     */
    private var canvasDisposed = false
    private var oppoBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Created on first request by showQuestionnaireOverlay and cleared in onDestroyView, so each
     * new view builds its own overlay.
     */
    private var questionnaireOverlay: QuestionnaireOverlay? = null
    private lateinit var windowInfo: WindowInfoTracker

    /**
     * Pending callbacks and messages on this handler are dropped in onPause.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Rebuilt in onViewStateRestored for each new view, since it wraps the current binding's
     * import view.
     */
    internal var importHandler: ImportImageMenuHandler? = null
    /**
     * Stays null until onViewStateRestored builds it. Every caller uses a safe call, so lifecycle
     * callbacks and surface events that arrive earlier do nothing.
     */
    var uiController: ConceptsUIController? = null

    // Photo picker
    private var photoPickerSingleRequest: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var photoPickerMultipleRequest: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * Set only by the spatial branch of showStore; the dialog branch leaves it untouched.
     */
    internal var storeView: StoreOverlayView? = null

    // XR
    internal var xrScope: CoroutineScope? = null
    /**
     * The three spatial views are built only on API 34 and above by createSpacialViews; below that
     * they stay null and are passed to ConceptsUIController as null.
     */
    private var spatialToolWheel: SpatialToolWheelView? = null
    private var spatialLayers: LayersView? = null
    private var spatialPrecision: PrecisionMenuView? = null

    /**
     * Its result goes to the import-images view of the current binding, so a result that arrives
     * while no view exists would hit the throwing binding getter.
     */
    private lateinit var permissionRequest: ActivityResultLauncher<String>
    /**
     * Internal so that other parts of the canvas code can launch the camera; the result handler
     * registered in onCreate performs the import.
     */
    internal lateinit var takePictureLauncher: ActivityResultLauncher<Intent>

    private lateinit var shareDrawingLauncher: ActivityResultLauncher<Intent>
    /**
     * The save result carries the destination URI chosen by the user, which canvasViewModel.export
     * uses together with the success flag.
     */
    private lateinit var saveDrawingLauncher: ActivityResultLauncher<Intent>

    /**
     * Loads the drawing through the canvas view model when the latch fires.
     */
    private val loadDrawingLatch = LoadDrawingLatch(
        load = { canvasViewModel.loadDrawing() },
    )

    /**
     * Lazy because reading resources needs an attached context; the first read must come after
     * onAttach, and the value then stays fixed for the fragment's lifetime.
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
     * Throws NullPointerException before onCreateView or after onDestroyView; code that may run
     * outside the view's lifetime reads _binding directly, as onStop does.
     */
    internal val binding: FragmentCanvasBinding
        get() = _binding!!

    /**
     * This accessor and the overlay accessors below read through binding on every call, so they
     * hold no reference to an old view and share the binding's lifetime rule.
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
            // Maps each overlay state to whether Objects is in the visible order, then drops
            // repeats. For example, visible orders [Settings], [Settings, Objects] and [Objects]
            // give false, true, and then nothing, because the third value is still true. The
            // property is lazy so that overlaysViewModel is injected before the flow is built.
            // Both the header-bar combine and ObjectsVisibilityCollector use this same flow.
            overlaysViewModel
                .state
                .map { Overlay.Objects in it.visibleOrder }
                .distinctUntilChanged()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Observes the activity's lifecycle, not the fragment's, so onStateChanged sees the app
        // going to the background. The matching removeObserver is in onDestroy.
        requireActivity().lifecycle.addObserver(this)
        // A fragment opened without arguments fails here with IllegalStateException instead of
        // running with a half-initialised model.
        canvasArguments = CanvasFragmentArgs.fromBundle(
                arguments ?: error("No arguments for canvas fragment"))

        with(canvasViewModel) {
            // projectSource arrives as an ordinal into ProjectSource.entries; an index outside the
            // enum's range throws IndexOutOfBoundsException.
            initialiseCanvasModel(
                    projectSource = ProjectSource.entries[canvasArguments.projectSource],
                    folderId = GalleryId(canvasArguments.projectId),
                    drawingId = GalleryId(canvasArguments.drawingId),
                    isNew = canvasArguments.newDrawing,
                    url = canvasArguments.url
            )
        }

        interstitialViewModel.setDrawingConditions(
                drawingAutoOpened = canvasArguments.autoOpened,
                isNewDrawing = canvasArguments.newDrawing)

        // Clears the crash-state recorder so that values from a previously opened drawing are not
        // reported with this one.
        bugsnagStateRecorder.reset()

        windowInfo = WindowInfoTracker.getOrCreate(requireActivity())
        // flowWithLifecycle stops collecting fold and layout info when the fragment drops below
        // STARTED and resumes on the next start. It is tied to the fragment lifecycle rather than
        // the view lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            windowInfo.windowLayoutInfo(requireActivity())
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(FoldStateCollector(this@CanvasFragment))
        }

        // Every launcher is registered in onCreate because registerForActivityResult has to be
        // called before the fragment reaches STARTED.
        permissionRequest =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    binding.importImages.permissionResult(isGranted)
                }

        // The result code is ignored, so canvasViewModel.share() runs whether the user completed
        // or cancelled the share sheet.
        shareDrawingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            canvasViewModel.share()
        }

        // The success flag comes from RESULT_OK, and the URI is the result Intent's data, which is
        // null on cancel. The callback receives an optional string resource id, and only a
        // non-null id becomes an error shown through the fragments view model.
        saveDrawingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            canvasViewModel.export(result.resultCode == Activity.RESULT_OK, result.data?.data) {
                it?.let { res -> viewModel.showError(resources.getString(res)) }
            }
        }

        takePictureLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            Timber.i("take picture result code ${result.resultCode}")
            // Only RESULT_OK imports. The result Intent's data is not read; the photo is taken
            // from the fixed path returned by Camera.cameraCacheFile.
            if (result.resultCode == Activity.RESULT_OK) {
                val filePath = Camera.cameraCacheFile(requireContext()).absolutePath
                importController.importFromCamera(filePath)
            }
        }

        // Gives the view model the live controller and element objects; disposeCanvas sets both
        // back to null once the native canvas is released.
        canvasViewModel.canvasController = canvasController
        canvasViewModel.canvasElements = canvasElements
        // The export view model is bound to the export element obtained from canvasElements.
        exportViewModel.initialise(canvasElements.exportElement())
    }

    /**
     * Builds the objects overlay and adds it to the container. It starts three collections for
     * object events, drops and position updates, each on the view's lifecycle owner. Only
     * initialiseControls calls this, and only when the init event carries saved objects data.
     */
    private fun createObjects(canvasOverlaysContainerView: CanvasOverlaysContainerView) {
        val context = requireContext()

        val objects = ObjectsOverlayView(context, objectsViewModel, colorStates, upgrades).apply {
            // The view gets this fragment as its lifecycle, ViewModelStore and SavedStateRegistry
            // owner through the view tree, so code inside it that looks these owners up from its
            // own view finds them.
            setViewTreeLifecycleOwner(this@CanvasFragment)
            setViewTreeViewModelStoreOwner(this@CanvasFragment)
            setViewTreeSavedStateRegistryOwner(this@CanvasFragment)
            // The overlay starts hidden; showing it is driven by the overlay state, not by this
            // method.
            this.visible(false)
        }

        // The UI controller receives the overlay before the container does, and both keep a
        // reference to the same instance.
        uiController?.setObjectsOverlay(objects)

        canvasOverlaysContainerView.setObjects(objects)

        viewLifecycleOwner.onStarted {
            objectsViewModel.events.collect(ObjectsEventCollector(this@CanvasFragment, canvasOverlaysContainerView, context))
        }
        viewLifecycleOwner.onStarted { ObjectDropCollectionBlock(canvasOverlaysContainerView, this@CanvasFragment)() }
        viewLifecycleOwner.onStarted { collectObjectsPositionUpdates(canvasOverlaysContainerView) }
    }

    /**
     * Places the canvas and the spatial panels in XR space on API 34 and above: tool wheel top
     * left, layers bottom left, precision top right. createSpacialViews must already have run,
     * because the tool-wheel step dereferences spatialToolWheel with a non-null assertion.
     */
    internal fun createSpacialEntities(canvasView: CanvasView, xrScope: CoroutineScope) {
        if (Build.VERSION.SDK_INT >= 34) {
            xrFeature.createCanvasPanelEntity(canvasView, this)
            xrFeature.bringMainPanelCloser(0.1f)
            createSpacialToolWheelEntity(xrFeature, xrScope)
            // The layers and precision panels are created only when their views exist.
            spatialLayers?.let {
                xrFeature.createPanelEntity(XRFeature.PanelContent.Layers, it, XRFeature.Position.BottomLeft)
            }
            spatialPrecision?.let {
                xrFeature.createPanelEntity(XRFeature.PanelContent.Precision, it, XRFeature.Position.TopRight)
            }
        }
    }

    /**
     * Builds a second, independent tool wheel for spatial mode out of fresh preset,
     * selected-colour and colour-wheel views. It shares only the icons, positioning and
     * tool-controls state with the main tool wheel.
     */
    private fun createSpacialToolWheelView(): SpatialToolWheelView {
        val context = requireContext()
        val brushPresetsView = ToolWheelBrushPresetsView(
            context,
            BrushOptionsDrawable(context, optionsPositioning),
            optionsPositioning,
            false,
        )
        val toolWheelView = ToolWheelView(
            context, icons, brushPresetsView,
            SelectedColorView(context, context.resources.getDimension(R.dimen.selected_color_elevation))
        )
        return SpatialToolWheelView(
            context,
            toolWheelView,
            ColorWheelView(context, palette),
            controlsViewModel.toolControlsState
        ).also { toolWheelView.hidden(true) }
    }

    /**
     * Activates the wrapped tool wheel before handing it to a panel entity, so it is already
     * active when the panel appears.
     */
    private fun createSpacialToolWheelEntity(xrFeature: XRFeature, xrScope: CoroutineScope) {
        val toolWheel = spatialToolWheel!!
        toolWheel.toolWheel.setActive(true)
        xrFeature.createPanelEntity(XRFeature.PanelContent.ToolWheel, toolWheel, XRFeature.Position.TopLeft)
    }

    /**
     * Builds a standalone layers view for an XR panel, sized 250 dp wide by 400 dp tall, with its
     * contents and title shown and aligned to the top end.
     */
    private fun createSpacialLayersView(): LayersView {
        val context = requireContext()
        val size = 250.dpToPx()
        val size2 = 400.dpToPx()
        return LayersView(context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size2).apply { setMargins(0, 0, 0, 0) }
            showContents(true)
            side = true
            gravity = Gravity.TOP or Gravity.END
            showTitle(true)
        }
    }

    /**
     * Builds a standalone precision menu view for an XR panel as a 400 dp square, with contents
     * and title shown and side set to false.
     */
    private fun createSpacialPrecisionView(): PrecisionMenuView {
        val context = requireContext()
        val size = 400.dpToPx()
        return PrecisionMenuView(context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size).apply { setMargins(0, 0, 0, 0) }
            showContents(true)
            setSide(false)
            showTitle(true)
        }
    }

    /**
     * Runs from onCreateView, before onViewStateRestored passes these views to
     * ConceptsUIController. Below API 34 all three fields stay null.
     */
    private fun createSpacialViews() {
        if (Build.VERSION.SDK_INT >= 34) {
            spatialToolWheel = createSpacialToolWheelView()
            spatialLayers = createSpacialLayersView()
            spatialPrecision = createSpacialPrecisionView()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.i("onCreateView")
        // Inflated without a parent; the fragment framework attaches the returned root to the
        // container.
        _binding = FragmentCanvasBinding.inflate(inflater)
        val context = requireActivity()

        createSpacialViews()

        // Accessing the canvas surface can fail with MissingLibraryException when a native library
        // cannot be loaded. In that case the screen asks the app to leave the canvas and shows a
        // long toast, while the rest of onCreateView still runs.
        try {
            bugsnagStateRecorder.proUser(appViewModel.isPro())
            binding.canvasSurfaceView.surfaceStateListener = this
            // Caps the system gesture-exclusion height the surface requests at 20 dp.
            binding.canvasSurfaceView.maxGestureExclusionHeight = 20.dpToPx()
        } catch (e: MissingLibraryException) {
            appViewModel.exitCanvas()
            Toast.makeText(context, R.string.error_missing_library, Toast.LENGTH_LONG).show()
        }

        keyboardShortcutsViewModel.canvasController = canvasController

        // Settings flows run in the fragment's lifecycleScope, which outlives individual views.
        settingsOverlay.flowScope = lifecycleScope

        // Every overlay starts hidden; visibility afterwards follows the overlay state collectors
        // set up in initialiseControls.
        importView.visible(false)
        brushesOverlay.visible(false)
        // Layout transitions animate the children of the brushes and settings overlays as they are
        // added, removed or change visibility.
        brushesOverlay.layoutTransition = LayoutTransition()
        settingsOverlay.visible(false)
        settingsOverlay.layoutTransition = LayoutTransition()
        exportOverlay.visible(false)
        pdfOverlay.visible(false)
        quickClearOverlay.visible(false)

        exportOverlay.initialise(exportViewModel, colorStates)

        return binding.root
    }

    companion object {
        /**
         * A null URI means nothing was picked, so no import is started.
         */
        private fun handleSingleUri(fragment: CanvasFragment, uri: Uri?) {
            uri?.let {
                fragment.importController.importFromUris(listOf(it))
            }
        }

        /**
         * An empty list means nothing was picked; it is only logged and no import is started.
         */
        private fun handleUriList(fragment: CanvasFragment, uris: List<Uri>) {
            if (uris.isNotEmpty()) {
                fragment.importController.importFromUris(uris)
            } else {
                Timber.d("No media selected")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()

        // Screen metrics are pushed to the display object before the surface is initialised with
        // the canvas.
        val (width, height, density) = requireContext().getWindowMetrics()
        display.updateScreenMetrics(width, height, density)

        binding.canvasSurfaceView.initialize(canvas)

        viewLifecycleOwner.onStarted {
            headerBar.toggleEvents.collect(::collectToggleEvents)
        }

        viewLifecycleOwner.onStarted {
            headerBar.events.collect(::collectHeaderEvents)
        }

        viewLifecycleOwner.onStarted {
            settingsOverlay.actions.collect(::collectSettingsActions)
        }

        // Blocking reasons are cleared when this block starts, before the export action collection
        // begins.
        viewLifecycleOwner.onStarted {
            appViewModel.clearAllBlockingReasons()
            exportViewModel.actions.collect(::collectionExportActions)
        }

        viewLifecycleOwner.onStarted {
            // The activity is captured once per view and passed with each canvas event to a new
            // CanvasEventCollector.
            canvasViewModel.events.collect { event -> collectCanvasEvents(event, activity) }
        }

        viewLifecycleOwner.onStarted {
            viewModel.keyboardEvents.collect(::collectKeyboardEvents)
        }

        viewLifecycleOwner.onStarted {
            // events() can return null, and then nothing is collected. Otherwise the event holder
            // itself is passed along so the collector can emit back into it.
            devMode.events()?.run {
                flow.collect { event -> collectDevModeEvents(this, event) }
            }
        }

        viewLifecycleOwner.onStarted {
            overlayPositioning.appOverlayPosition.collect(::collectAppOverlayPosition)
        }

        viewLifecycleOwner.onStarted {
            headerBar.centerGapUpdates.collect(::collectCenterGapUpdates)
        }

        viewLifecycleOwner.onStarted {
            collectAppOverlayActions(appOverlay, userSupport, conceptsLinks, overlaysViewModel, viewModel)
        }

        viewLifecycleOwner.onStarted {
            collectAcceptShareOverlayActions(acceptShareViewModel, overlaysViewModel, viewModel)
        }

        // This uses the view's scope, so this collection ends with the view and keeps running
        // while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            xrFeature.spatialActive.collect(::collectSpatialActiveUpdates)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            xrFeature.toolWheelInHand.collect(::collectToolWheelUpdates)
        }

        // The export UI state is registered with onCreated instead of onStarted like its
        // neighbours.
        viewLifecycleOwner.onCreated {
            exportViewModel.uiState.collect(::collectExportUiState)
        }

        viewLifecycleOwner.onStarted {
            appViewModel.roundedCornerVerticalPadding.collect(::collectRoundedCornerVerticalPadding)
        }
    }

    // region Listeners and Collectors

    internal fun collectUIStateFlows() {
        viewLifecycleOwner.onStarted {
            // Null control positions are dropped, and each position is paired with the current
            // objects visibility. The pair is passed on only when it differs from the last one.
            // combine needs a value from both flows before the first pair is sent.
            canvasViewModel.getControlsPositionsFlow().filterNotNull().combine(objectsVisibilityChanged) { controlsPositions, objectsVisible -> controlsPositions to objectsVisible }.distinctUntilChanged().collect(HeaderBarStateCollector(this@CanvasFragment))
        }
        viewLifecycleOwner.onCreated {
            controlsViewModel.visibilityEvent.distinctUntilChanged().collect(ControlsVisibilityCollector(this@CanvasFragment))
        }

        // UPSIDE_DOWN_CAKE is API 34, the same threshold used for the spatial views, so this
        // collector only runs where spatial views can exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            viewLifecycleOwner.onCreated {
                // Pairs the spatial toggle with control positions whose repeats are dropped; the
                // toggle itself is not de-duplicated here.
                canvasViewModel.spatialToggled.combine(canvasViewModel.getControlsPositionsFlow().distinctUntilChanged()) { a, b -> a to b }.collect(
                    XrInterfaceStateCollector(this@CanvasFragment)
                )
            }
        }

        viewLifecycleOwner.onStarted {
            controlsViewModel.toolControlsState.activeToolNearestCorner.collect(DistractionFreeCornerCollector(this@CanvasFragment))
        }

        viewLifecycleOwner.onCreated {
            objectsVisibilityChanged.collect(ObjectsVisibilityCollector(this@CanvasFragment))
        }

        viewLifecycleOwner.onStarted {
            importController.outputEvents.collect(ImportOutputEventCollector(this@CanvasFragment))
        }

        // Process any pending intent data.
        appViewModel.processPendingIntent()
    }

    /**
     * Configures the app overlay for the menu option first and then marks it open, so the overlay
     * is set up before the state change makes it visible.
     */
    internal fun showAppOverlay(appMenuOption: AppMenuOption) {
        appOverlay.show(appMenuOption)
        overlaysViewModel.open(Overlay.App)
    }

    /**
     * Sets up overlay layout, objects and tool fading from the init event. In dp, overlays are at
     * least 375 and the large-screen threshold is 600. The in-app browser may range from 375 to
     * 750. The top edge margin is the header height plus two header margins, keeping floating
     * overlays below the header bar.
     */
    internal fun initialiseControls(initEvent: CanvasViewModel.Event.InitialiseControls) {
        val margin = resources.getDimensionPixelSize(R.dimen.header_bar_margin)
        val minOverlaySize = 375.dpToPx()
        val maxOverlaySize = 600.dpToPx()
        val layoutManager = OverlaysLayoutManager(
            largeScreenThreshold = maxOverlaySize,
            headerBarHeight = headerBarHeight + headerBarMargin * 2,
            sizeDefinitions = mapOf(
                Overlay.Objects to ObjectsOverlayView.createSizeDefinition(resources),
                Overlay.InAppBrowser to SizeDefinition(
                    minOverlaySize..minOverlaySize.times(2),
                    minOverlaySize,
                    inAppBrowserSize(minOverlaySize),
                    LayoutData.Corner.TopRight,
                ),
            ),
            loadedPositions = initEvent.objects?.let { mapOf(Overlay.Objects to it.toFloating()) } ?: emptyMap(),
            edgeMargins = Margins(
                left = margin,
                top = headerBarHeight + 2 * margin,
                right = margin,
                bottom = margin,
            ),
        )
        // The layout manager is set before createObjects adds the objects overlay, and before
        // moveableOverlays is read for the fade controller.
        overlaysContainer.overlaysLayoutManager = layoutManager
        initEvent.objects?.let { createObjects(overlaysContainer) }
        // The fade controller takes the moveable overlays present at this moment, including the
        // objects overlay when it was just created.
        uiController?.toolFadeController = ToolFadeController(
            toolWheelView = toolWheelView,
            toolBarView = toolBarView,
            floatingOverlays = overlaysContainer.moveableOverlays(),
            headerBar = headerBar,
            layersView = layersView,
            precisionMenuView = precisionView,
            initialToolMode = initEvent.initialToolMode,
        )
        // Overlays visibility
        viewLifecycleOwner.onStarted {
            // The overlay state is consumed three ways: raw for visibility, de-duplicated for the
            // header bar, and debounced for object highlighting.
            overlaysViewModel.state.collect(overlayVisibilityCollector())
        }
        viewLifecycleOwner.onStarted {
            overlaysContainer.inAppBrowserPositionUpdate.collect(inAppBrowserPositionCollector)
        }
        viewLifecycleOwner.onStarted {
            overlaysContainer.inAppBrowser.events.collect(inAppBrowserEventCollector())
        }
        // These three collections run in canvasScopes rather than on the view lifecycle.
        // disposeCanvas closes the scopes before the native canvas is disposed, so they stop
        // reading canvas objects first.
        canvasScopes.add().launch {
            // Background changes are paired with the spatial-active flag; combine waits for both
            // flows to emit before the first pair.
            combine(
                canvasBackgroundControllerFlow(canvasController.backgroundController),
                canvasViewModel.spatialActive,
                ::Pair
            ).collect(canvasBackgroundCollector())
        }
        canvasScopes.add().launch {
            canvasContextMenuFlow(canvasElements.contextMenuElement())
                .collect(canvasContextMenuCollector())
        }
        canvasScopes.add().launch {
            binding.contextMenuView.events.collect(contextMenuActionCollector())
        }
        viewLifecycleOwner.onStarted {
            overlaysViewModel.state.distinctUntilChanged()
                .collect(overlayVisibilityDistinctCollector())
        }
        viewLifecycleOwner.onStarted {
            overlaysContainer.focusedOverlayUpdate.filterNotNull()
                .collect(focusedOverlayCollector())
        }
        viewLifecycleOwner.onStarted {
            overlaysContainer.dragStateUpdate.collect(dragStateCollector())
        }
        viewLifecycleOwner.onStarted {
            // Only the latest state after 150 ms with no new state reaches the highlight
            // collector. States at 0, 50 and 100 ms give one emission at 250 ms carrying the 100
            // ms state.
            overlaysViewModel.state
                .debounce(150L)
                .collect(overlayVisibilityDebounceCollector())
        }

        // Overlay positioning
        viewLifecycleOwner.onStarted {
            overlayPositioning.settingsOverlayPosition.collect(settingsOverlayPositionCollector())
        }
        viewLifecycleOwner.onStarted {
            overlayPositioning.brushesOverlayPosition.collect(brushesOverlayPositionCollector)
        }
        viewLifecycleOwner.onStarted {
            overlayPositioning.exportOverlayPosition.collect(exportOverlayPositionCollector)
        }
        viewLifecycleOwner.onStarted {
            overlayPositioning.quickClearOverlayPosition.collect(quickClearOverlayPositionCollector)
        }
        viewLifecycleOwner.onStarted {
            overlayPositioning.pdfOverlayPosition.collect(pdfOverlayPositionCollector)
        }

        // QuickClear events
        viewLifecycleOwner.onStarted {
            quickClearOverlay.events.collect(quickClearOverlayEventCollector())
        }
    }

    /**
     * Restores the canvas view model state and builds the import handler and ConceptsUIController
     * for the new view. It then ticks the load latch, which is one of the three ticks the drawing
     * load waits for.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        Timber.i("onViewStateRestored")

        canvasViewModel.restoreState(savedInstanceState)

        // These overlays are handed to the UI controller as its menu fragments.
        val menuViews = mutableListOf(
            exportOverlay,
            pdfOverlay,
            settingsOverlay,
            appOverlay,
            overlaysContainer.inAppBrowser,
            overlaysContainer.quickClearOverlay,
            overlaysContainer.acceptShareOverlay
        ).toList()

        // Runs in the fragment's lifecycleScope, while its events are collected on the view
        // lifecycle below.
        importHandler = (ImportImageMenuHandler(overlaysContainer.importView, clipboardAdapter, lifecycleScope))
        viewLifecycleOwner.onStarted {
            importHandler?.events?.collect(ImportMenuEventCollector(this@CanvasFragment))
        }

        val conceptsUIController = ConceptsUIController(
            activity = requireActivity() as AppCompatActivity,
            rootView = binding.canvasView as ViewGroup,
            controls = controlsViewModel,
            galleryRepository = galleryRepository,
            importExport = importExport,
            gestureManager = binding.tapToDismissContainer,
            menuFragments = menuViews.toList(),
            appViewModel = appViewModel,
            alertDialogs = alertDialogs,
            layoutData = layoutDataPersistence,
            userRating = userRating,
            bugsnagStateRecorder = bugsnagStateRecorder,
            headerBar = headerBar,
            importView = overlaysContainer.importView,
            importImages = binding.importImages,
            blankingView = blankingView,
            userPrefs = userPrefs,
            canvasController = canvasController,
            canvasElements = canvasElements,
            stylusManager = stylusManager,
            appClipboardFilePath = appClipboard.objectFilePath(),
            overlaysViewModel = overlaysViewModel,
            quickClearOverlay = quickClearOverlay,
            pdfOverlay = pdfOverlay,
            stylusHaptics = stylusHaptics,
            palette = palette,
            brushIcons = toolIcons,
            brushPacks = brushPacks,
            viewModel = canvasViewModel,
            viewModelScope = viewLifecycleOwner.lifecycleScope,
            fragmentsViewModel = viewModel,
            canvasArguments = canvasArguments,
            analytics = analytics,
            importController = importController,
            distractionFreeModeOff = binding.distractionFreeModeOff,
            airActionShortcuts = airActionShortcuts,
            toolWheelView = toolWheelView,
            spatialToolWheelView = spatialToolWheel,
            optionsPositioning = optionsPositioning,
            colorWheelView = colorWheelView,
            toolBarView = toolBarView,
            layersView = layersView,
            spatialLayersView = spatialLayers,
            precisionView = precisionView,
            spatialPrecisionView = spatialPrecision,
            toolWheelAnimation = toolWheelAnimation,
            startup = startupBehavior,
            upgrades = upgrades
        )

        // Set only here, so every uiController?.call made before view state restore does nothing.
        uiController = conceptsUIController

        // Present only on API 34 and above; the spatial tool wheel sends its events to the same
        // controller as the main tool wheel.
        spatialToolWheel?.setEventListener(conceptsUIController, optionsPositioning)
        uiController?.setBrushesOverlay(brushesOverlay)

        binding.importImages.setDependencies(
            importImagesViewModel,
            true,
            viewLifecycleOwner,
            {
                // shouldShowRequestPermissionRationale is true when the system would still show
                // the permission dialog, so the request is repeated. Otherwise the user is sent to
                // the app's settings page to grant the permission there.
                if (shouldShowRequestPermissionRationale(importImagesPermission)) {
                    permissionRequest.launch(importImagesPermission)
                } else {
                    goToSettings()
                }
            },
            {
                permissionRequest.launch(importImagesPermission)
            },
            { uris -> importController.importFromUris(uris) }
        )

        // Ticks the view-state input of the drawing-load latch; surfaceCreated and onResume tick
        // the other two.
        loadDrawingLatch.tick(loadDrawingLatch.onViewStateRestored)
    }

    internal fun showSettingsOverlay(
        presentSetting: SettingsOverlayView.PresentSetting? = null,
        menuPage: SettingsMenuPage? = null
    ) {
        // Does nothing while the canvas view model has no UI settings, so the overlay is never
        // opened unconfigured.
        canvasViewModel.uiSettings?.let { uiSettings ->
            settingsOverlay.configureBeforeShow(uiSettings, presentSetting, initialMenuPage = menuPage)
            overlaysViewModel.open(Overlay.Settings)
        }
    }

    /**
     * Tries each save intent in order, and the first one that launches ends the method. Only when
     * every intent throws ActivityNotFoundException does it log a failure event and show a short
     * error notification. A Concepts-format save tries the Concepts-specific intent, then the
     * generic one; other formats try an image intent with the format's MIME type, then the generic
     * one.
     */
    internal fun saveDrawing(format: Format, filePath: String, fileExtension: String) {
        analytics.logEvent(AnalyticsEvent.EXPORT_TO_START)
        // Export options are stored before launching, so the save result handler in onCreate can
        // export the chosen file and format.
        canvasViewModel.setExportOptions(filePath, format)
        val fileName = filePath.fileName()
        val intents = when (format) {
            Format.Concepts -> listOf(saveConceptsIntent(fileName), saveIntent(fileName))
            else -> listOf(
                saveImageIntent(fileName, format.mimeType(fileExtension)),
                saveIntent(fileName)
            )
        }

        for (intent in intents) {
            try {
                saveDrawingLauncher.launch(intent)
                return
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
            }
        }

        analytics.logEvent(
            AnalyticsEvent.EXPORT_TO_FAIL,
            mapOf(
                "format" to format.name.lowercase(),
                "error" to "intent failed"
            )
        )

        viewModel.notificationEvent(
            FragmentsViewModel.NotificationEvent.Show(
                null,
                getString(R.string.error_failed_to_export_intent),
                Autohide.Short
            )
        )
    }

    /**
     * Shares the exported file through a content URI from FileProvider, trying intents in order
     * like saveDrawing. Concepts format tries two intents; other formats have a single image
     * intent, so one missing handler leads straight to the failure notification.
     */
    internal fun shareDrawing(format: Format, filePath: String, fileExtension: String) {
        val context = requireContext()
        analytics.logEvent(AnalyticsEvent.EXPORT_TO_START)
        canvasViewModel.setExportOptions(filePath, format)
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        val uriToSave = FileProvider.getUriForFile(
            context,
            "com.dalvavel.concepts.china",
            File(filePath)
        )
        val intents = when (format) {
            Format.Concepts -> listOf(
                shareConceptsIntent("Share", uriToSave),
                shareIntent("Share", uriToSave)
            )
            else -> listOf(shareImageIntent("Share", uriToSave, format.mimeType(fileExtension)))
        }

        for (intent in intents) {
            try {
                shareDrawingLauncher.launch(intent)
                return
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
            }
        }

        analytics.logEvent(
            AnalyticsEvent.EXPORT_TO_FAIL,
            mapOf(
                "format" to format.name.lowercase(),
                "error" to "intent failed"
            )
        )

        viewModel.notificationEvent(
            FragmentsViewModel.NotificationEvent.Show(
                null,
                getString(R.string.error_failed_to_export_intent),
                Autohide.Short
            )
        )
    }

    /**
     * Starts the collections that only make sense once the controls are visible: interstitials,
     * control min/max, notifications and touch blocking.
     */
    internal fun controlsNowVisible() {

        // Interstitial events are collected only from the RESUMED state, unlike the other blocks
        // here.
        viewLifecycleOwner.onResumed {
            interstitialViewModel.events.collect { event ->
                interstitialEventCollector(event)
            }
        }

        // Not gated by a lifecycle state; it runs until the view lifecycle scope ends.
        viewLifecycleOwner.lifecycleScope.launchWithStackTrace {
            canvasViewModel.eventMinMaxControls.collect { event ->
                controlsMinMaxCollector(event)
            }
        }

        viewLifecycleOwner.onStarted {
            viewModel.notificationEvents.collect { event ->
                notificationEventCollector(event)
            }
        }

        viewLifecycleOwner.onStarted {
            // The touch blocker is hidden before collecting, so touches reach the canvas until the
            // first block request.
            binding.canvasTouchBlocker.visible(false)
            appViewModel.blockTouchesFlow.collect { blockTouches ->
                blockTouchesCollector(blockTouches)
            }
        }
    }

    /**
     * Inflates the first-time setup overlay, adds it to the overlays container and starts its
     * position and event collections. It also registers the overlay with the UI controller and
     * returns it for showFirstTimeSetup.
     */
    internal fun createFirstTimeSetup(): FirstTimeSetupOverlay {

        val inflater = LayoutInflater.from(requireContext())

        // Inflated against overlaysContainer for its layout params but not attached;
        // addFirstTimeSetup adds it explicitly.
        val overlay = inflater.inflate(
            R.layout.first_time_setup_view,
            overlaysContainer,
            false
        ) as FirstTimeSetupOverlay
        overlaysContainer.addFirstTimeSetup(overlay)

        // keep the first time setup overlay placed where the overlay positioning wants it
        viewLifecycleOwner.lifecycleScope.launch {
            overlayPositioning.firstTimeSetupOverlayPosition.collect(FirstTimeSetupPositionCollector(overlay))
        }

        // Both collections use the view's lifecycleScope without a state gate, so they end with
        // the view.
        viewLifecycleOwner.lifecycleScope.launch {
            collectFirstTimeSetupEvents(overlay)
        }

        uiController?.addFirstTimeSetup(overlay)

        return overlay
    }

    internal fun showFirstTimeSetup(firstTimeSetupOverlay: FirstTimeSetupOverlay) {

        // Shows the overlay first, then records it as open in the overlay state.
        firstTimeSetupOverlay.show()
        overlaysViewModel.open(Overlay.FirstTimeSetup)
    }

    internal fun showNewsletterSignup(lightMode: Boolean) {
        NewsletterDialogFragment.newInstance(lightMode)
            .show(parentFragmentManager, "NewsletterDialogFragment")
    }

    /**
     * Opens the questionnaire overlay, building it on first use for the current view.
     */
    internal fun showQuestionnaireOverlay() {
        // create the questionnaire overlay on first use, otherwise open the
        // existing instance
        if (questionnaireOverlay == null) {
            createStandaloneQuestionnaire()
        }
        overlaysViewModel.open(Overlay.Questionnaire)
    }

    /**
     * Builds a questionnaire overlay and records it in questionnaireOverlay before anything else,
     * so later calls reuse it. It registers the overlay with the UI controller and the container,
     * then starts its position and event collections in the view's lifecycleScope.
     */
    private fun createStandaloneQuestionnaire() {
        requireContext().also { context ->

            QuestionnaireOverlay(context).let { overlay ->
                questionnaireOverlay = overlay
                uiController?.addOverlay(overlay)
                overlaysContainer.addQuestionnaire(overlay)


                // keep the questionnaire overlay placed where the overlay positioning wants it
                viewLifecycleOwner.lifecycleScope.launch {
                    overlayPositioning.questionnaireOverlayPosition.collect(QuestionnaireCollector(overlay))
                }

                viewLifecycleOwner.lifecycleScope.launch {
                    StandaloneQuestionnaireCollection(overlay, this@CanvasFragment)
                        .collectEvents()
                }
            }
        }
    }

    override fun surfaceCreated() {

        // loading the drawing waits on the latch, which needs the surface
        Timber.d("surfaceCreated")
        // Ticks the surface input of the drawing-load latch.
        loadDrawingLatch.tick(loadDrawingLatch.onSurfaceCreated)
    }

    /**
     * Starts the collections for usage tracking, multi-window mode, brush gallery actions,
     * upgrades, purchases and fragment view model events.
     */
    internal fun listenFragmentViewModelEvents() {
        Timber.d("listenFragmentViewModelEvents")

        viewLifecycleOwner.onStarted {
            // Keep track of app usage
            tickUsage(userPrefs)
        }

        viewLifecycleOwner.onStarted {
            appViewModel.isInMultiWindowModeFlow.collect(MultiWindowCollector(this@CanvasFragment))
        }

        viewLifecycleOwner.onStarted {
            brushesOverlay.actions.collect(BrushesGalleryActionCollector(this@CanvasFragment))
        }

        // combine emits only after both flows have produced a value, then again whenever either
        // one changes.
        viewLifecycleOwner.onStarted {
            // Pairs the purchased features with whether Bytebot is showing
            combine(
                upgrades.featuresFlow,
                BytebotEnabledFlow(bytebotFlow)
            ) { stores, bytebot -> stores to bytebot }
                .collect(UpgradesCollector(this@CanvasFragment))
        }
        viewLifecycleOwner.onStarted {
            // Completed purchases pass through NonEmptySkuListFlow before reaching the purchases
            // collector.
            NonEmptySkuListFlow(upgrades.purchasesCompletedFlow).collect(SkuPurchasesCollector(this@CanvasFragment))
        }

        viewLifecycleOwner.onStarted {
            viewModel.events.collect(FragmentEventCollector(this@CanvasFragment))
        }
    }

    /**
     * In spatial mode the store opens as an XR panel holding a StoreOverlayView; otherwise it
     * opens as a dialog fragment in the child fragment manager. showOneOffsFirst picks the first
     * page: true opens Essentials, false opens Subscription.
     */
    fun showStore(source: TransactionSource, showOneOffsFirst: Boolean = false) {
        when (xrFeature.isSpatialActive) {
            true -> {
                // The free-trial type is passed to the view as its enum ordinal.
                val storeView = StoreOverlayView(
                    requireContext(),
                    storeViewModel,
                    lightTheme = appViewModel.lightTheme.value,
                    upgrades.freeTrialTypeFlow().map { type: Store.FreeTrialType -> type.ordinal }
                )
                this.storeView = storeView
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    // A 10 dp margin on every side separates the store view from the panel's
                    // frame.
                    val margin = 10.dpToPx()
                    setMargins(margin, margin, margin, margin)
                }
                val frameLayout = FrameLayout(requireContext()).apply {
                    addView(storeView, layoutParams)
                }
                // The store-opened event, with its source and first page, is sent before the panel
                // is created.
                storeViewModel.uiEvent(
                    UIEvent.StoreOpened(
                        source,
                        firstPage = when (showOneOffsFirst) {
                            true -> StorePage.Essentials
                            false -> StorePage.Subscription
                        }
                    )
                )
                xrFeature.createPanelEntity(XRFeature.PanelContent.Store, frameLayout, XRFeature.Position.Center, this@CanvasFragment)
                // This collection is tied to the fragment's lifecycleScope, not to the panel. A
                // Closed event removes the panel, hides the view and stops collecting.
                lifecycleScope.launch {
                    this@CanvasFragment.storeView?.events?.collect { event ->
                        if (event is StoreOverlayView.Event.Closed) {
                            xrFeature.closePanelEntity(XRFeature.PanelContent.Store)
                            storeView.visibility = android.view.View.GONE
                            cancel()
                        }
                    }
                }
            }
            // Shown in the child fragment manager under the tag NewStore, with the same source,
            // page choice and theme as the spatial branch.
            false -> StoreDialogFragment.newInstance(
                source = source,
                showOneOffsFirst = showOneOffsFirst,
                lightTheme = appViewModel.lightTheme.value
            ).show(childFragmentManager, "NewStore")
        }
    }

    /**
     * Called when the surface has been resized.
     *
     * @param width     the new width of the surface.
     * @param height    the new height of the surface.
     */
    override fun surfaceResized(width: Int, height: Int) {
        Timber.d("surfaceResized")
        // Does nothing while the UI controller has not been built yet.
        uiController?.orientationChanged(width, height)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        uiController?.onPause()
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop (isRemoving:$isRemoving)")
        // Pairs with attachCanvasListeners in onStart, so settings listeners are only attached
        // while the fragment is started.
        settingsOverlay.detachCanvasListeners()

        uiController?.onStop(isRemoving)

        viewModel.notificationEvent(FragmentsViewModel.NotificationEvent.Hide)

        // Full teardown happens only when the fragment is being removed; a plain stop, such as
        // going to the background, keeps the canvas alive.
        if (isRemoving) {
            headerBar.hiddenUIMode(false)
            objectsViewModel.closed()

            canvasViewModel.shuttingDown()

            uiController?.shutdown()
            // Read through _binding with safe calls, so a missing binding here skips the container
            // shutdown instead of throwing.
            _binding?.overlaysContainer?.shutdown()
            overlaysViewModel.exitCanvas()

            // The first disposeCanvas call does the work; the call in onDestroyView then finds
            // canvasDisposed set.
            disposeCanvas()

            // Runs in the fragments view model's scope, which outlives this fragment. Without a
            // thumbnail, the blur background is not updated and the out animation does not start.
            viewModel.viewModelScope.launch {
                val thumbnail = canvasViewModel.loadConceptsThumbnailBitmap(gson)
                if (thumbnail != null) {
                    blurBackground.updateBlurBitmap(thumbnail.data)
                    startOutAnimation()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The canvas view model writes its own state into the bundle, which restoreState reads
        // back in onViewStateRestored.
        canvasViewModel.saveState(outState)
    }

    /**
     * Runs in the canvas view model's scope so the fade continues after the fragment has gone.
     */
    private fun startOutAnimation() {
        canvasViewModel.viewModelScope.launch {
            blankingView.createCanvasFadeBackground()
            blankingView.show()
        }
    }

    /**
     * Releases the canvas once, whichever of onStop or onDestroyView calls first. Order matters:
     * the canvas scopes close first so their collections stop, the surface listener is removed so
     * no more surface callbacks arrive, and then the surface and window are cleared. Only after
     * that is the native canvas disposed and the view model's references dropped.
     */
    private fun disposeCanvas() {
        if (!canvasDisposed) {
            canvasDisposed = true
            canvasScopes.close()

            // This reads binding, so disposeCanvas must run while the view still exists, which is
            // why onDestroyView calls it before clearing _binding.
            binding.canvasSurfaceView.surfaceStateListener = null
            binding.canvasSurfaceView.clearSurface()
            binding.canvasSurfaceView.clearWindow()

            canvas.dispose()

            canvasViewModel.canvasController = null
            canvasViewModel.canvasElements = null
            appViewModel.setInCanvas(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("onDestroyView")

        exportOverlay.shutdown()
        overlaysContainer.shutdown()
        // Clears the layout manager set in initialiseControls so the old manager is not kept with
        // the container.
        overlaysContainer.overlaysLayoutManager = null

        xrFeature.clearPanelEntities()

        canvasViewModel.shutdown()
        overlaysViewModel.shutdown()

        keyboardShortcutsViewModel.canvasController = null
        // Hides the blanking view immediately.
        blankingView.hide(false)
        viewModel.notificationEvent(FragmentsViewModel.NotificationEvent.ClearCustomBackground)

        uiController?.viewDestroyed()
        // Clearing the questionnaire lets the next view build a fresh overlay in its own
        // container.
        questionnaireOverlay = null

        // Must come before _binding is cleared, because disposeCanvas reaches the surface view
        // through binding.
        disposeCanvas()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        oppoBroadcastReceiver?.let {
            requireActivity().shutdownOppoStylus(it)
        }

        Timber.i("onDestroy")
        dialogHandler.removeCallbacksAndMessages(null)
        // Removes the activity lifecycle observer added in onCreate, so onStateChanged stops once
        // the fragment is destroyed.
        requireActivity().lifecycle.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()

        bugsnagStateRecorder.screen("CanvasFragment")

        // Tells overlay positioning the canvas is showing each time the fragment resumes.
        overlayPositioning.onCanvas(true)
        binding.importImages.onResume()
        // Ticks the resume input of the drawing-load latch.
        loadDrawingLatch.tick(loadDrawingLatch.onResume)
    }

    override fun onStart() {
        super.onStart()
        // Lifecycle calls are forwarded to the UI controller once it exists.
        uiController?.onStart()
        settingsOverlay.attachCanvasListeners()
    }

    internal fun pdfPageDropped(pdfDropped: FragmentsViewModel.Event.PdfPageDropped) {
        Timber.d("got pdf page ${pdfDropped.pageIndex}")
        // Forwards the page index and drop position to the UI controller.
        uiController?.pdfPageDropped(pdfDropped.pageIndex, pdfDropped.position)
    }

    /**
     * Receives the host activity's lifecycle events. Only ON_STOP acts: when the document
     * controller is valid, pending asynchronous writes are finished before saving, so the save
     * includes them.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_STOP -> {
                Timber.i("App backgrounded")
                with (canvasController.documentController) {
                    if (isValid) {
                        finishAsyncWrites()
                        save()
                    }
                }
            }
            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callbacks are registered on the attached context so onTrimMemory and
        // onConfigurationChanged reach this fragment; onDetach removes them.
        context.registerComponentCallbacks(this)
    }

    override fun onDetach() {
        // Unregisters before super.onDetach, while requireContext still returns the attached
        // context.
        requireContext().unregisterComponentCallbacks(this)
        super.onDetach()
    }

    /**
     * Every level other than the two checked here, such as TRIM_MEMORY_UI_HIDDEN, does nothing.
     */
    override fun onTrimMemory(level: Int) {
        // Under critical or complete memory pressure, release what the live canvas can spare
        if ((level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL || level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) && !canvasDisposed) {
            // delete undo/redo caches in native layer
            canvas.trimMemory()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The display window refreshes its rotation on every configuration change.
        displayWindow.updateRotation()
    }

    // region Collectors

    private suspend fun collectToggleEvents(event: HeaderBar.ToggleEvent) = ToggleEventCollector(this).emit(event)

    /**
     * Each of these collector functions builds a new collector object for every event, so no state
     * is kept in a collector between events.
     */
    private suspend fun collectHeaderEvents(event: HeaderBar.Event) = HeaderEventCollector(this).emit(event)

    private suspend fun collectSettingsActions(action: SettingsOverlayView.Action) = SettingsActionCollector(this).emit(action)

    private suspend fun collectionExportActions(action: ExportViewModel.Action) = ExportActionCollector(this).emit(action)

    private suspend fun collectCanvasEvents(event: CanvasViewModel.Event, activity: FragmentActivity) =
        CanvasEventCollector(this, activity).emit(event)

    /**
     * The pair carries a Boolean and an Int key value from the fragments view model's keyboard
     * events.
     */
    private suspend fun collectKeyboardEvents(event: Pair<Boolean, Int>) = KeyboardEventCollector(this).emit(event)

    private suspend fun collectDevModeEvents(events: MutableEventFlow<DevMode.Event>, event: DevMode.Event) =
        DevModeEventCollector(this, events).emit(event)

    private suspend fun collectAppOverlayPosition(position: OverlayPositioning.OverlayPosition) =
        AppOverlayPositionCollector(this).emit(position)

    private suspend fun collectCenterGapUpdates(space: Pair<Int, Int>) = HeaderSpaceCollector(this).emit(space)

    private suspend fun collectSpatialActiveUpdates(active: Boolean) = XrModeCollector(this).emit(active)

    /**
     * Only an inHand value of true acts, and only when a spatial tool wheel exists; false is
     * ignored.
     */
    private suspend fun collectToolWheelUpdates(inHand: Boolean) {
        if (inHand) spatialToolWheel?.let { collectSpatialToolWheel(it, xrFeature) }
    }

    private suspend fun collectExportUiState(state: ExportViewModel.UIState) = ExportStateCollector(this).emit(state)

    private suspend fun collectRoundedCornerVerticalPadding(padding: Int) = RoundedCornerPaddingCollector(this).emit(padding)

    /**
     * Called once per collection start, so the wrapping collectors live for the length of that
     * collection.
     */
    private fun overlayVisibilityCollector() = VisibleOrderMapCollector(OverlayListCollector(this))

    private fun overlayVisibilityDistinctCollector() = HideHeaderBarMapCollector(HeaderBarVisibilityCollector(this))

    private fun overlayVisibilityDebounceCollector() = HighlightObjectsMapCollector(HighlightObjectsCollector(this))

    /**
     * Used as a value without construction and without a reference to this fragment.
     */
    private val inAppBrowserPositionCollector = FloatingPositionCollector

    private fun inAppBrowserEventCollector() = InAppBrowserEventCollector(this)

    private fun canvasBackgroundCollector() = ConceptsBackgroundCollector(this)

    private fun canvasContextMenuCollector() = ContextMenuStateCollector(this)

    private fun contextMenuActionCollector() = ContextMenuActionCollector(this)

    private fun focusedOverlayCollector() = OverlayFocusCollector(this)

    private fun dragStateCollector() = OverlayDragPositionCollector(this)

    private fun settingsOverlayPositionCollector() = SettingsOverlayPositionCollector(this)

    /**
     * These position collectors are built once with the fragment and reused every time their
     * collections restart.
     */
    private val brushesOverlayPositionCollector = BrushesOverlayPositionCollector(this)

    private val exportOverlayPositionCollector = ExportOverlayPositionCollector(this)

    private val quickClearOverlayPositionCollector = QuickClearOverlayPositionCollector(this)

    private val pdfOverlayPositionCollector = PdfOverlayPositionCollector(this)

    private fun quickClearOverlayEventCollector() = QuickClearEventCollector(this)

    private suspend fun interstitialEventCollector(event: InterstitialViewModel.Event) = InterstitialEventCollector(this).emit(event)

    private suspend fun controlsMinMaxCollector(event: CanvasViewModel.ControlsMinMaxEvent) = ControlsMinMaxCollector(this).emit(event)

    private suspend fun notificationEventCollector(event: FragmentsViewModel.NotificationEvent) =
        NotificationEventCollector(this).emit(event)

    /**
     * Signs up for the newsletter with the given email and referrer, creating a new signup object
     * for each call.
     */
    internal suspend fun sendEmail(email: String, referrer: String) = NewsletterSignUp(this, email, referrer).signUp()

    /**
     * Receives the block-touches state from appViewModel.blockTouchesFlow, collected in
     * controlsNowVisible.
     */
    private suspend fun blockTouchesCollector(blockTouches: AppViewModel.BlockTouches) = TouchBlockerCollector(this).emit(blockTouches)

    // endregion
}
