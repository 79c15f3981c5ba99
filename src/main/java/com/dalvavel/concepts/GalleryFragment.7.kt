package com.dalvavel.concepts

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.common.PinchZoomTouchHandler
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.databinding.FragmentGalleryBinding
import com.dalvavel.concepts.dialog.AppMenuOption
import com.dalvavel.concepts.dragndrop.DragDropShadow
import com.dalvavel.concepts.dragndrop.view.DragDropHandleView
import com.dalvavel.concepts.extensions.BitmapX
import com.dalvavel.concepts.extensions.isDarkMode
import com.dalvavel.concepts.extensions.windowSizeDp
import com.dalvavel.concepts.extensions.windowSizePx
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.GallerySidePanelAdapter
import com.dalvavel.concepts.gallery.GalleryViewCoordinator
import com.dalvavel.concepts.gallery.dialog.restoreDrawingDialog
import com.dalvavel.concepts.gallery.dialog.restoreFolderDialog
import com.dalvavel.concepts.gallery.effects.BlurBackground
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.shareConceptsIntent
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.roundToInt

@kotlin.Suppress("LargeClass")
@AndroidEntryPoint
class GalleryFragment :
    Hilt_GalleryFragment(),
    PinchZoomTouchHandler.ScaleEventListener {

    private var _binding: FragmentGalleryBinding? = null

    private var dragShadowBuilder: DragDropShadow? = null
    private var dragDropHandleView: DragDropHandleView? = null

    @Inject
    lateinit var galleryRepo: GalleryRepository

    @Inject
    lateinit var accountRepo: AccountRepository

    @Inject
    lateinit var blurBackground: BlurBackground

    lateinit var galleryViewCoordinator: GalleryViewCoordinator
    var sidePanelAdapter: GallerySidePanelAdapter? = null
    private var currentAlertDialog: AlertDialog? = null
    private val delayHandler = Handler(Looper.getMainLooper())

    private lateinit var shareDrawingLauncher: ActivityResultLauncher<Intent>

    fun signUpToNewsletter(emailAddress: String, referrer: String) {
        // This launches in the app view model's scope rather than the fragment's, so the sign-up
        // request is not cancelled when this fragment goes away.
        appViewModel.viewModelScope.launch { accountRepo.signUpToNewsletter(emailAddress, referrer) }
    }

    suspend fun updateBlurredBackground(mainPanelContent: GalleryRepository.MainPanelContent) {
        // With no drawing or no thumbnail, a 1x1 empty bitmap is used, so the blur is always given
        // a bitmap to work from.
        val bmp = firstDrawing(mainPanelContent.flatList, mainPanelContent.groupingLists)
            ?.let { id -> galleryRepo.loadThumbnail(id)?.bitmap }
            ?: BitmapX.empty(1, 1)

        blurBackground.updateBlurBitmap(bmp)
        blurBackground.setBlurredBackground(
            windowSizePx(resources),
            binding.backgroundBlur
        )
    }

    fun showHideSidePanel(panelVisibility: GalleryViewModel.SidePanelVisibility) {
        // If the side panel adapter is null (for example after the view was destroyed), nothing is
        // shown or hidden.
        sidePanelAdapter?.let { adapter ->
            binding.mainPaneContainer.showSidePanel(
                panelVisibility
            ) { adapter.notifyDataSetChanged() }
        }
    }

    fun showAppOverlay(menuOption: AppMenuOption) {
        // The argument is true in light mode, the inverse of the dark-mode check.
        val pair = colorStates.colorPair(!isDarkMode(resources))
        appOverlay.tintContent(pair.first, pair.second)
        appOverlay.show(menuOption)

        overlaysViewModel.open(Overlay.App)
    }

    fun openAppDialog(menuOption: AppMenuOption) {
        viewModel.showAppDialog(menuOption)
    }

    private fun shareDrawing(filePath: String, drawingName: String) {
        // This must match the authority of a FileProvider declared in the manifest; otherwise
        // getUriForFile throws IllegalArgumentException.
        val authority = "com.dalvavel.concepts.china"
        val shareIntent = shareConceptsIntent(
            "Share",
            FileProvider.getUriForFile(
                requireContext(),
                authority,
                File(filePath),
                drawingName
            )
        )
        shareDrawingLauncher.launch(shareIntent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        galleryViewModel.windowWidthChanged(
            newConfig.screenWidthDp,
            requireActivity().isInMultiWindowMode
        )
    }

    fun showGallery() {
        // The child is set only when a different one is showing, so an already visible gallery is
        // left untouched.
        if (binding.galleryRoot.displayedChild != 1) {
            binding.galleryRoot.displayedChild = 1
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Passing null drops every pending callback and message, so no delayed action runs while
        // the fragment is paused or gone.
        delayHandler.removeCallbacksAndMessages(null)
        // Overlays are closed only when the fragment is actually being removed, not on every
        // pause.
        if (isRemoving) {
            overlaysViewModel.closeAll()
        }

        val backupButton = requireActivity().window.decorView.findViewById<View>(R.id.backupButton)
        // The backup button may not be in the hierarchy, so a missing view is allowed.
        backupButton?.clearAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        galleryRepo.analytics = null
    }

    /**
     * Listeners, adapters and references are released while the binding is still set. _binding
     * must be nulled last, because every step before it goes through binding.
     */
    override fun onDestroyView() {
        galleryViewCoordinator.clearDependencies()
        binding.overlaysContainer.shutdown()
        binding.touchInterceptor.setOnTouchListener(null)
        binding.galleryPager.clearReferences()
        binding.sidePanel.adapter = null
        sidePanelAdapter = null
        dragDropHandleView = null
        dragShadowBuilder = null
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        appViewModel.clearAllBlockingReasons()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // The width is refreshed on resume as well as on configuration change. This keeps the view
        // model current even if the window changed while the fragment was not resumed.
        galleryViewModel.windowWidthChanged(
            windowSizeDp(resources).x,
            requireActivity().isInMultiWindowMode
        )
        binding.importImages.onResume()
        appViewModel.setInCanvas(false)
        overlayPositioning.onCanvas(false)

        val desiredHeaderBackground = headerBar.context.getColor(R.color.gallery_background_alpha)

        headerBar.updateBackground(
            TintColors(
                desiredHeaderBackground,
                requireContext().getColor(R.color.text_color_default),
                desiredHeaderBackground
            )
        )

        bugsnagStateRecorder.screen("GalleryFragment")
    }

    private fun restoreOrDeleteTrashDrawing(drawingId: GalleryId, drawingName: String) {
        // The dialog is kept so it can be referenced while open; its dismiss action clears the
        // field again.
        currentAlertDialog = requireContext().restoreDrawingDialog(drawingId, drawingName,
            onPositive = { id ->
                galleryViewModel.confirmRestoreTrashDrawing(id)
            },
            onNegative = { id ->
                galleryViewModel.confirmDeleteTrashDrawing(id)
            },
            dismissAction = {
                currentAlertDialog = null
            })
        currentAlertDialog?.show()
    }

    private fun restoreOrDeleteTrashFolder(folderId: GalleryId, folderName: String) {
        currentAlertDialog = requireContext().restoreFolderDialog(folderId, folderName,
            onPositive = { id ->
                galleryViewModel.confirmRestoreTrashFolder(id)
            },
            onNegative = { id ->
                galleryViewModel.confirmDeleteTrashFolder(id)
            },
            dismissAction = {
                currentAlertDialog = null
            })
        currentAlertDialog?.show()
    }

    private fun openDrawing(
        projectSource: ProjectSource,
        projectId: GalleryId,
        drawingId: GalleryId,
        drawingName: String,
        responseFrom: GalleryViewModel.ImportPath,
        shareUrl: String,
        isNewDrawing: Boolean,
        autoOpened: Boolean,
        delay: Long = 0
    ) {
        Timber.d("openDrawing: [$projectId] $drawingName, $responseFrom, new $isNewDrawing")
        // The activity is resolved here, before the coroutine starts. The view model scope can
        // outlive the fragment's attachment, and requireActivity would throw once the fragment is
        // detached.
        val boundActivity = requireActivity()

        galleryViewModel.viewModelScope.launch {
            openDrawingSuspend(
                delay,
                drawingId,
                boundActivity,
                projectId,
                projectSource,
                responseFrom,
                drawingName,
                isNewDrawing,
                autoOpened,
                shareUrl
            )
        }
    }

    override fun onScaled(scale: Float): Boolean {
        // The float scale is rounded to a whole zoom level, with ties rounded up: 1.4 gives 1, 2.5
        // gives 3.
        val intScale = scale.roundToInt()
        Timber.d("onScaled: $intScale")
        galleryViewModel.zoomLevelChanged(intScale)
        return binding.galleryPager.onScaled(intScale)
    }

    override fun onScaleEnded(scale: Float) {
        val intScale = scale.roundToInt()
        Timber.d("onScaleEnded $intScale")

        // Animation is requested only when the gesture ends; the updates during the pinch are
        // applied without it.
        galleryViewModel.zoomLevelChanged(intScale, animate = true)
    }
}
