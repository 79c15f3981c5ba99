package com.dalvavel.concepts

import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.common.PinchZoomTouchHandler
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.extensions.isDarkMode
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.utility.supportsAllFilesAccess
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class GalleryFragment : BreadcrumbFragment(), PinchZoomTouchHandler.ScaleEventListener {

    @Inject
    lateinit var viewModel: FragmentsViewModel

    @Inject
    lateinit var interstitialViewModel: InterstitialViewModel

    /**
     * Each snackbar type carries the string resource shown when an item is moved to trash.
     */
    enum class SnackbarType(@StringRes val msgResId: Int) {
        DrawingDeleted(R.string.drawing_deleted),
        FolderDeleted(R.string.folder_deleted)
    }

    /**
     * Entry point for all gallery events coming to GalleryFragment from GalleryViewModel.
     */
    internal fun handleGalleryEvent(event: GalleryViewModel.Event) {
        // Only events flagged as breadcrumbs are logged, which keeps frequent events out of the
        // log.
        if (event.isBreadcrumb) {
            Timber.i("event: $event")
        }
        when (event) {
            is GalleryViewModel.Event.OpenDrawing -> event.run {
                openDrawing(
                    projectSource,
                    folderId,
                    drawingId,
                    drawingName,
                    importPath,
                    url,
                    isNew,
                    autoOpened,
                    delay
                )
            }
            is GalleryViewModel.Event.AutoOpenDrawing -> lifecycleScope.launchWithStackTrace {
                // Runs in lifecycleScope, so the auto-open is cancelled if the fragment's
                // lifecycle is destroyed first.
                galleryViewModel.autoOpenDrawing(event.autoOpenDrawing.first, event.autoOpenDrawing.second)
            }

            is GalleryViewModel.Event.CheckForGalleryInterstitialOnDrawingClose -> {
                // The interstitial receives a light-mode flag, the inverse of isDarkMode().
                interstitialViewModel.galleryVisible(!resources.isDarkMode())
            }

            is GalleryViewModel.Event.GalleryLoaded -> {
                // Same inverted flag as above, sent when the gallery finishes loading.
                interstitialViewModel.galleryLoaded(!resources.isDarkMode())
            }

            is GalleryViewModel.Event.ShareDrawing -> event.run {
                shareDrawing(exportFilePath, drawingName)
            }

            is GalleryViewModel.Event.EditDrawingName -> event.run {
                binding.galleryPager.activateRenameDrawing(drawingId)
            }

            is GalleryViewModel.Event.EditFolderNameMainPanel -> event.run {
                binding.galleryPager.activateRenameSubFolder(folderId)
            }

            is GalleryViewModel.Event.EditFolderNameMainHeading -> event.run {
                binding.galleryPager.activateRenameFolderHeading()
            }

            is GalleryViewModel.Event.EditFolderNameGrouped -> event.run {
                binding.galleryPager.activeRenameFolderGrouped(folderId)
            }

            is GalleryViewModel.Event.EditFolderNameSidePanel -> event.run {
                binding.sidePanel.activateRenameFolder(folderId)
            }

            is GalleryViewModel.Event.RestoreOrDeleteDrawing -> event.run {
                restoreOrDeleteTrashDrawing(drawingId, drawingName)
            }

            is GalleryViewModel.Event.RestoreOrDeleteTrashFolder -> event.run {
                restoreOrDeleteTrashFolder(folderId, folderName)
            }

            is GalleryViewModel.Event.OpenActionsMenu -> event.run {
                openActionsMenu(anchoredToFab = anchoredToFab)
            }

            is GalleryViewModel.Event.ShowSidePanelFolderOptions -> event.run {
                // The side panel reports popup positions relative to itself, so its left edge is
                // added to move the popup into this fragment's coordinates. If no position is
                // found, no popup is shown.
                binding.sidePanel.getElementPopupPosition(folderId)?.let { popupPosition ->
                    binding.drawingOptionsPopup.show(
                        DrawingOptionsPopupView.ShowConfig(
                            projectSource,
                            popupPosition.copy(left = popupPosition.left + binding.sidePanel.left),
                            DrawingOptionsPopupView.ShowConfig.Source.SidePanelFolder,
                            folderId = folderId,
                            drawingId = null
                        )
                    )
                }
            }
            is GalleryViewModel.Event.ShowDrawingOptions -> event.run {
                // Pager positions are offset by the pager's left edge for the same reason. A
                // missing position means no popup; it is logged with the popup's measured width to
                // help trace layout timing.
                binding.galleryPager.getElementPopupPosition(drawingId)?.let { popupPosition ->
                    binding.drawingOptionsPopup.show(
                        DrawingOptionsPopupView.ShowConfig(
                            projectSource,
                            popupPosition.copy(left = popupPosition.left + binding.galleryPager.left),
                            DrawingOptionsPopupView.ShowConfig.Source.MainPanelDrawing,
                            folderId,
                            drawingId
                        )
                    )
                } ?: Timber.e(
                    IllegalStateException("popUpPosition is null"),
                    "drawingid:$drawingId, measuredWidth:${binding.drawingOptionsPopup.measuredWidth}"
                )
            }
            is GalleryViewModel.Event.ShowFolderOptions -> event.run {
                // Same offset as for drawings. Folder options carry no drawing id, so null is
                // passed.
                binding.galleryPager.getElementPopupPosition(folderId)?.let { popupPosition ->
                    binding.drawingOptionsPopup.show(
                        DrawingOptionsPopupView.ShowConfig(
                            projectSource,
                            popupPosition.copy(left = popupPosition.left + binding.galleryPager.left),
                            DrawingOptionsPopupView.ShowConfig.Source.MainPanelSubFolder,
                            folderId,
                            null
                        )
                    )
                } ?: Timber.e(
                    IllegalStateException("popUpPosition is null"),
                    "folderId:$folderId, measuredWidth:${binding.drawingOptionsPopup.measuredWidth}"
                )
            }

            is GalleryViewModel.Event.ShowGroupedFolderOptions -> event.run {
                // Unlike the per-item lookups, this position is passed on unchanged, with no pager
                // offset added.
                binding.galleryPager.getGroupedFolderPosition(folderId)?.let { popupPosition ->
                    binding.drawingOptionsPopup.show(
                        DrawingOptionsPopupView.ShowConfig(
                            projectSource,
                            popupPosition,
                            DrawingOptionsPopupView.ShowConfig.Source.MainPanelGroupedFolder,
                            folderId, null
                        )
                    )
                }
            }

            is GalleryViewModel.Event.ShowCurrentFolderOptions -> event.run {
                // The heading position is also used unchanged. The folder id comes from the event,
                // not from the heading lookup.
                binding.galleryPager.getFolderHeadingPosition()?.let { popupPosition ->
                    binding.drawingOptionsPopup.show(
                        DrawingOptionsPopupView.ShowConfig(
                            projectSource,
                            popupPosition,
                            DrawingOptionsPopupView.ShowConfig.Source.MainPanelFolderHeading,
                            folderId, null
                        )
                    )
                }
            }

            is GalleryViewModel.Event.FileDroppedFailed -> event.run {
                // Drop failures use the long autohide, unlike the other errors here, which use the
                // default.
                viewModel.showError(resources.getString(errorMsgResId), autohide = Autohide.Long)
            }

            // A visible menu is toggled off; otherwise it is shown at the pager's anchor
            is GalleryViewModel.Event.ShowSortingMenu -> event.run {
                // notVisible() is negated, so this branch runs when the menu is showing. If no
                // anchor is found, a hidden menu stays hidden.
                if (!binding.gallerySortingList.notVisible()) {
                    binding.gallerySortingList.hide()
                } else {
                    binding.galleryPager.getSortingPopupPosition()?.let { popupPosition ->
                        binding.gallerySortingList.show(
                            selectedModeId,
                            selectedOrderId,
                            popupPosition,
                            selectedGroupingId
                        )
                    }
                }
            }
            is GalleryViewModel.Event.ShowGroupingMenu -> event.run {
                // Same toggle as the sorting menu. The grouping menu is shown without a grouping
                // id.
                if (!binding.galleryGroupingList.notVisible()) {
                    binding.galleryGroupingList.hide()
                } else {
                    binding.galleryPager.getGroupingPopupPosition()?.let { popupPosition ->
                        binding.galleryGroupingList.show(
                            selectedModeId,
                            selectedOrderId,
                            popupPosition
                        )
                    }
                }
            }
            is GalleryViewModel.Event.UpdateSortingMenu -> event.run {
                // Only the mode and order selections are refreshed; the menu's position and
                // visibility are left as they are.
                binding.gallerySortingList.update(selectedModeId, selectedOrderId)
            }

            is GalleryViewModel.Event.UpdateGroupingMenu -> event.run {
                binding.galleryGroupingList.update(selectedModeId, selectedOrderId)
            }

            // DismissPopups and DrawingDeleted are matched as single instances, while
            // FolderDeleted is matched by type.
            GalleryViewModel.Event.DismissPopups -> dismissPopups()
            GalleryViewModel.Event.DrawingDeleted -> showTrashedSnackbar(SnackbarType.DrawingDeleted)
            is GalleryViewModel.Event.FolderDeleted -> showTrashedSnackbar(SnackbarType.FolderDeleted)

            is GalleryViewModel.Event.UnavailableSourceTapped -> {
                // This event is only valid where all-files access exists. Elsewhere check() throws
                // IllegalStateException and the message is never shown.
                check(supportsAllFilesAccess()) { "Android version <= 10" }
                showMessageForUnavailableSource(event.projectSource)
            }

            is GalleryViewModel.Event.Error -> {
                // With no extra, the plain getString overload is used, so the resource string is
                // not treated as a format.
                val msg = if (event.extra == null) resources.getString(event.msgResId) else resources.getString(
                    event.msgResId,
                    event.extra
                )
                viewModel.showError(msg!!)
            }
            is GalleryViewModel.Event.ErrorLowDiskSpace ->
                viewModel.showLowDiskSpaceNotification(resources)
            is GalleryViewModel.Event.ErrorMsg -> event.run {
                viewModel.showError(msg)
            }
            is GalleryViewModel.Event.Info -> event.run {
                viewModel.showError(msgResId)
            }
        }
    }
}
