package com.dalvavel.concepts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.account.dialog.AccountAlertDialogs
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.common.PinchZoomTouchHandler
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.controller.ImportController
import com.dalvavel.concepts.controller.OverlayPositioning
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.devmode.DevMode
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.GalleryViewCoordinator
import com.dalvavel.concepts.importsupport.Camera
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.reengagement.ReengagementViewModel
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
import com.dalvavel.concepts.store.MiniStore
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.UserSupport
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class GalleryFragment :
    Hilt_GalleryFragment(),
    PinchZoomTouchHandler.ScaleEventListener {
    @Inject
    lateinit var accountAlertDialogs: AccountAlertDialogs

    @Inject
    lateinit var conceptsLinks: ConceptsLinks

    @Inject
    lateinit var userSupport: UserSupport

    @Inject
    lateinit var miniStore: MiniStore

    @Inject
    lateinit var engine: Engine

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var reengagementViewModel: ReengagementViewModel

    @Inject
    lateinit var galleryRepo: GalleryRepository

    @Inject
    lateinit var accountRepo: AccountRepository

    @Inject
    lateinit var bugsnagStateRecorder: BugsnagStateRecorder

    @Inject
    lateinit var userPrefs: UserPreferences

    @Inject
    lateinit var overlaysViewModel: OverlaysViewModel

    @Inject
    lateinit var importController: ImportController

    @Inject
    lateinit var userRating: UserRating

    @Inject
    lateinit var reminderViewModel: PurchaseReminderViewModel

    @Inject
    lateinit var reverseTrialEndViewModel: ReverseTrialEndViewModel

    @Inject
    lateinit var acceptShareViewModel: AcceptShareViewModel

    @Inject
    lateinit var overlayPositioning: OverlayPositioning

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var devMode: DevMode

    lateinit var galleryViewCoordinator: GalleryViewCoordinator

    private lateinit var fileManagerPermissionLauncher: ActivityResultLauncher<Intent>

    private lateinit var shareDrawingLauncher: ActivityResultLauncher<Intent>

    private lateinit var permissionRequest: ActivityResultLauncher<String>

    lateinit var takePictureLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onAppearAction: ${appViewModel.onGalleryAppearAction}")
        // All launchers are registered in onCreate because AndroidX only accepts
        // registerForActivityResult before the fragment is started. A later call throws
        // IllegalStateException.
        permissionRequest =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
            ) { granted ->
                binding.importImages.permissionResult(granted)
            }

        galleryViewCoordinator =
            GalleryViewCoordinator(dpToPx(50))

        shareDrawingLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) {
                Timber.d("drawing shared")
            }

        fileManagerPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) {
                Timber.d("file manager permission result ${it.resultCode}")
                // The public folder is enabled whatever result code comes back; the code is only
                // logged.
                galleryViewModel.enablePublicFolder()
            }

        // A cancelled or failed capture imports nothing. Only RESULT_OK reads back the camera
        // cache file, which is where the capture is expected to be written.
        takePictureLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    importController.importFromCamera(Camera.cameraCacheFile(requireContext()).absolutePath)
                } else {
                    Timber.d("take picture cancelled")
                }
            }
        // Initialise the gallery, then follow the file system's readiness
        lifecycleScope.launch {
            galleryViewModel.initialize()
            // initialize() finishes before collection starts. The collect call then suspends for
            // as long as lifecycleScope lives, so nothing placed after it in this block would run
            // before the fragment is destroyed.
            galleryViewModel.fileSystemReady.collect(FileSystemReadyCollector(this@GalleryFragment))
        }
        // This runs without waiting for initialize(), which is in the coroutine above.
        galleryViewModel.setSearchElements(engine.galleryElements)
        galleryRepo.analytics = engine.analytics
    }

    private fun onMediaPicked(uri: Uri?) {
        // A null uri means nothing was picked, so no import is started. A single uri is wrapped in
        // a one-item list for the batch import call.
        if (uri != null) {
            importController.importFromUris(listOf(uri))
        } else {
            Timber.d("No media selected")
        }
    }
}

/**
 * Reacts to each readiness value from galleryViewModel.fileSystemReady for as long as the
 * fragment's lifecycleScope collects it.
 */
private class FileSystemReadyCollector(
    private val owner: GalleryFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Timber.d("file system ready $value")
        // A false value is only logged. Every true value reloads the drawings, so repeated true
        // emissions fetch them again.
        if (value) {
            owner.galleryViewModel.getDrawings()
        }
    }
}
