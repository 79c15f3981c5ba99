/*
 * Routes side panel adapter events to the gallery view model, covering folder creation, selection,
 * long press, renaming, section expand and collapse, and all-files permission prompts. Each
 * event's source is passed through wherever the view model takes one. After handling, the adapter
 * is told the event was consumed; if sidePanelAdapter is null, that step is skipped.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.GallerySidePanelAdapter
import com.dalvavel.concepts.support.UserSupport
import kotlinx.coroutines.flow.FlowCollector

class SidePanelEventCollector(val galleryFragment: GalleryFragment) :
    FlowCollector<GallerySidePanelAdapter.Event> {
    override suspend fun emit(event: GallerySidePanelAdapter.Event) {
        when (event) {
            is GallerySidePanelAdapter.Event.SidePanelCreateFolder -> {
                // When the view model reports no disk space left, only a low disk space
                // notification is shown and no folder is created.
                if (!galleryFragment.galleryViewModel.hasDiskSpaceRemaining()) {
                    galleryFragment.viewModel.showLowDiskSpaceNotification(galleryFragment.resources)
                } else {
                    galleryFragment.galleryViewModel.onSidePanelCreateFolder(
                        event.source,
                        galleryFragment.resources.getString(R.string.default_name_project),
                        ""
                    )
                }
            }
            is GallerySidePanelAdapter.Event.SidePanelFolderLongPressed -> {
                // The side panel view enters its long-press state before the view model learns
                // which folder was pressed.
                galleryFragment.binding.sidePanel.startLongPress()
                galleryFragment.galleryViewModel.onSidePanelFolderLongTapped(
                    event.source,
                    event.folderId
                )
            }
            is GallerySidePanelAdapter.Event.AllFilesPermissionLearnMore -> {
                // The FAQ code is handed to userSupport as text.
                galleryFragment.userSupport.showFaq(
                    galleryFragment.requireActivity(),
                    UserSupport.FAQ_CODE_ALL_FILE_PERMISSION.toString()
                )
            }
            is GallerySidePanelAdapter.Event.OpenAllFilesPermission -> {
                galleryFragment.galleryViewModel.onOpenAllFilesPermission()
            }
            is GallerySidePanelAdapter.Event.SidePanelFolderSelected -> {
                galleryFragment.galleryViewModel.onSidePanelItemSelected(
                    event.source,
                    event.folderId
                )
            }
            is GallerySidePanelAdapter.Event.SidePanelExpandCollapsePressed -> {
                galleryFragment.galleryViewModel.onSidePanelSectionExpandCollapse(
                    event.source
                )
            }
            is GallerySidePanelAdapter.Event.FolderNameChanged -> {
                galleryFragment.galleryViewModel.renameFolder(
                    event.source,
                    event.folderId,
                    event.newName
                )
            }
        }
        galleryFragment.sidePanelAdapter?.consumeEvent(event)
    }
}
