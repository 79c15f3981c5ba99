package com.dalvavel.concepts

import android.content.ActivityNotFoundException
import android.content.ComponentCallbacks2
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.controller.ConceptsUIController
import com.dalvavel.concepts.controller.ImportImageMenuHandler
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.SurfaceStateListener
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.dialog.SettingsMenuPage
import com.dalvavel.concepts.dialog.SettingsOverlayView
import com.dalvavel.concepts.extensions.fileName
import com.dalvavel.concepts.importsupport.importImagesPermission
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.settings.mimeType
import com.dalvavel.concepts.toolwheel.view.SpatialToolWheelView
import com.dalvavel.concepts.utility.LoadDrawingLatch
import com.dalvavel.concepts.utility.goToSettings
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.utility.saveConceptsIntent
import com.dalvavel.concepts.utility.saveImageIntent
import com.dalvavel.concepts.utility.saveIntent
import com.dalvavel.concepts.utility.shareConceptsIntent
import com.dalvavel.concepts.utility.shareImageIntent
import com.dalvavel.concepts.utility.shareIntent
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class CanvasFragment : Hilt_CanvasFragment(), SurfaceStateListener, LifecycleEventObserver, ComponentCallbacks2 {

    @Inject
    lateinit var toolIcons: Map<BrushId, @JvmSuppressWildcards Bitmap>

    @Inject
    lateinit var brushPacks: List<@JvmSuppressWildcards BrushPack>

    private lateinit var canvasArguments: CanvasFragmentArgs

    private lateinit var permissionRequest: ActivityResultLauncher<String>

    private var importHandler: ImportImageMenuHandler? = null

    private lateinit var saveDrawingLauncher: ActivityResultLauncher<Intent>
    private lateinit var shareDrawingLauncher: ActivityResultLauncher<Intent>

    private val handler = Handler(Looper.getMainLooper())

    private var uiController: ConceptsUIController? = null

    private var spatialToolWheel: SpatialToolWheelView? = null
    private var spatialLayers: LayersView? = null
    private var spatialPrecision: PrecisionMenuView? = null

    private lateinit var loadDrawingLatch: LoadDrawingLatch

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        Timber.i("onViewStateRestored")

        canvasViewModel.restoreState(savedInstanceState)

        // This is a read-only snapshot of the overlays the controller treats as menus.
        val menuViews = mutableListOf(
            exportOverlay,
            pdfOverlay,
            settingsOverlay,
            appOverlay,
            overlaysContainer.inAppBrowser,
            overlaysContainer.quickClearOverlay,
            overlaysContainer.acceptShareOverlay
        ).toList()

        // A new handler is created each time view state is restored, replacing any earlier one.
        importHandler = (ImportImageMenuHandler(overlaysContainer.importView, clipboardAdapter, lifecycleScope))
        // Collection is tied to the view lifecycle owner rather than the fragment, so it does not
        // outlive the current view.
        viewLifecycleOwner.onStarted {
            importHandler?.events?.collect(ImportEventCollector(this))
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

        // The controller is kept in a nullable field because it depends on views that exist only
        // while the fragment's view does.
        uiController = conceptsUIController

        // The spatial tool wheel is optional. Its listener is set only when that view exists.
        spatialToolWheel?.setEventListener(conceptsUIController, optionsPositioning)
        uiController?.setBrushesOverlay(brushesOverlay)

        binding.importImages.setDependencies(
            importImagesViewModel,
            true,
            viewLifecycleOwner,
            {
                // When the rationale flag is false, the system may not show the permission dialog
                // again, so the app's settings page opens instead of another request.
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

        // The latch is ticked last, after the UI controller and import views are wired, so
        // whatever the latch releases sees a fully built canvas.
        loadDrawingLatch.tick(loadDrawingLatch.onViewStateRestored)
    }

    internal fun showSettingsOverlay(
        presentSetting: SettingsOverlayView.PresentSetting? = null,
        menuPage: SettingsMenuPage? = null
    ) {
        // Nothing opens while uiSettings is null. The overlay is configured before it is opened so
        // that it is ready when first shown.
        canvasViewModel.uiSettings?.let { uiSettings ->
            settingsOverlay.configureBeforeShow(uiSettings, presentSetting, menuPage = menuPage)
            overlaysViewModel.open(Overlay.Settings)
        }
    }

    internal fun saveDrawing(format: Format, filePath: String, fileExtension: String) {
        analytics.logEvent(AnalyticsEvent.EXPORT_TO_START)
        // Export options are stored before any launch is attempted, so they stay set even when
        // every intent fails.
        canvasViewModel.setExportOptions(filePath, format)
        val fileName = filePath.fileName()
        val intents = when (format) {
            // The app-specific save intent comes first and the generic one is the fallback. The
            // filename is taken from the last path segment.
            Format.Concepts -> listOf(saveConceptsIntent(fileName), saveIntent(fileName))
            else -> listOf(
                saveImageIntent(fileName, format.mimeType(fileExtension)),
                saveIntent(fileName)
            )
        }

        // Each intent is tried in order and the first one that launches ends the method. An
        // ActivityNotFoundException only means nothing handles that intent, so it is logged and
        // the next, more generic intent is tried.
        for (intent in intents) {
            try {
                saveDrawingLauncher.launch(intent)
                return
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
            }
        }

        // Reached only when every intent failed to launch. The format is sent lowercased, so
        // Format.Concepts is reported as "concepts".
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

    internal fun shareDrawing(format: Format, filePath: String, fileExtension: String) {
        val context = requireContext()
        analytics.logEvent(AnalyticsEvent.EXPORT_TO_START)
        canvasViewModel.setExportOptions(filePath, format)
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for this authority, and the authority must match a provider
        // declared in the manifest.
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

        // Non-Concepts formats build a single intent, so they have no fallback and go straight to
        // the failure path if it cannot launch.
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
}
