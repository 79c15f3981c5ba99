package com.dalvavel.concepts

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.WindowInfoTracker
import com.google.gson.Gson
import com.dalvavel.concepts.account.dialog.AccountAlertDialogs
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.controller.AirActionShortcuts
import com.dalvavel.concepts.controller.ImportController
import com.dalvavel.concepts.controller.OverlayPositioning
import com.dalvavel.concepts.core.SurfaceStateListener
import com.dalvavel.concepts.devmode.DevMode
import com.dalvavel.concepts.dialog.AlertDialogs
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.gallery.effects.BlurBackground
import com.dalvavel.concepts.importsupport.Camera
import com.dalvavel.concepts.importsupport.MediaStoreImagesViewModel
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel
import com.dalvavel.concepts.objects.ObjectsViewModel
import com.dalvavel.concepts.overlays.ExportViewModel
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.HelpShiftUserSupport
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class CanvasFragment : Hilt_CanvasFragment(), SurfaceStateListener, LifecycleEventObserver,
        ComponentCallbacks2 {

    @Inject
    lateinit var accountAlertDialogs: AccountAlertDialogs

    @Inject
    lateinit var airActionShortcuts: AirActionShortcuts

    @Inject
    lateinit var alertDialogs: AlertDialogs

    @Inject
    lateinit var canvasViewModel: CanvasViewModel

    @Inject
    lateinit var exportViewModel: ExportViewModel

    @Inject
    lateinit var objectsViewModel: ObjectsViewModel

    @Inject
    lateinit var devMode: DevMode

    @Inject
    lateinit var viewModel: FragmentsViewModel

    @Inject
    lateinit var userSupport: HelpShiftUserSupport

    @Inject
    lateinit var conceptsLinks: ConceptsLinks

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var blurBackground: BlurBackground

    @Inject
    lateinit var keyboardShortcutsViewModel: KeyboardShortcutsViewModel

    @Inject
    lateinit var icons: Map<@JvmSuppressWildcards BrushId, @JvmSuppressWildcards Bitmap>

    private lateinit var canvasArguments: CanvasFragmentArgs

    private lateinit var permissionRequest: ActivityResultLauncher<String>
    private lateinit var shareDrawingLauncher: ActivityResultLauncher<Intent>
    private lateinit var saveDrawingLauncher: ActivityResultLauncher<Intent>
    internal lateinit var takePictureLauncher: ActivityResultLauncher<Intent>

    @Inject
    lateinit var overlayPositioning: OverlayPositioning

    @Inject
    lateinit var importController: ImportController

    @Inject
    lateinit var bugsnagStateRecorder: BugsnagStateRecorder

    @Inject
    lateinit var xrFeature: XRFeature

    private lateinit var windowInfo: WindowInfoTracker

    private val importImagesViewModel: MediaStoreImagesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Observes the activity's lifecycle rather than the fragment's, so the event callbacks
        // follow the host activity.
        requireActivity().lifecycle.addObserver(this)
        // Arguments are mandatory; opening the canvas without them throws IllegalStateException.
        canvasArguments = CanvasFragmentArgs.fromBundle(
                arguments ?: error("No arguments for canvas fragment"))

        with(canvasViewModel) {
            // projectSource is stored as an index into ProjectSource.entries, so reordering the
            // enum changes what stored values mean, and an out-of-range index throws.
            initialiseCanvasModel(
                    source = ProjectSource.entries[canvasArguments.projectSource],
                    galleryId = GalleryId(canvasArguments.projectId),
                    drawingId = GalleryId(canvasArguments.drawingId),
                    newDrawing = canvasArguments.newDrawing,
                    importedUrl = canvasArguments.url
            )
        }

        interstitialViewModel.setDrawingConditions(
                autoOpened = canvasArguments.autoOpened,
                newDrawing = canvasArguments.newDrawing)

        // Runs on every onCreate, including recreation after a configuration change.
        bugsnagStateRecorder.reset()

        windowInfo = WindowInfoTracker.getOrCreate(requireActivity())
        // flowWithLifecycle stops collecting below STARTED and restarts on the next start, so
        // layout updates only arrive while the fragment is visible.
        lifecycleScope.launch(Dispatchers.Main) {
            windowInfo.windowLayoutInfo(requireActivity())
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(LayoutInfoCollector(this@CanvasFragment))
        }

        // Activity result launchers must be registered before the fragment reaches STARTED, which
        // is why all of them are created here in onCreate.
        permissionRequest =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    binding.importImages.permissionResult(isGranted)
                }

        // The result code is ignored, so share runs whether the chooser completed or was
        // cancelled.
        shareDrawingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            canvasViewModel.share()
        }

        saveDrawingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            canvasViewModel.export(result.resultCode == Activity.RESULT_OK, result.data?.data) {
                it?.let { res -> viewModel.showError(resources.getString(res)) }
            }
        }

        takePictureLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            Timber.i("take picture result code ${result.resultCode}")
            // A cancelled or failed capture imports nothing.
            if (result.resultCode == Activity.RESULT_OK) {
                // The capture is read back from the fixed camera cache file rather than from the
                // result intent.
                val filePath = Camera.cameraCacheFile(requireContext()).absolutePath
                importController.importFromCamera(filePath)
            }
        }

        canvasViewModel.canvasController = canvasController
        canvasViewModel.canvasElements = canvasElements
        exportViewModel.initialise(canvasElements.exportElement())
    }
}
