/*
 * Refreshes gallery state after a folder in a project source changes. It rescans the folder and
 * replaces that source's side-panel entry. Only when the selected folder belongs to the same
 * source does it also rebuild that folder, its contents, sorting and grouping.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.gallery.FolderData
import com.dalvavel.concepts.viewmodel.GalleryViewModel.SelectedFolder
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun GalleryViewModel.updateFolderOnChange(source: ProjectSource, folderId: GalleryId) {
    Timber.i("onFolderUpdated: $source $folderId")

    // The scan runs first so that the side-panel and folder data built below read its results.
    galleryRepo.scanSource(source, folderId, 2)
    // Only this source's entry is replaced, and every other source keeps its entry.
    _topLevelFolderData.update { current ->
        current.toMutableMap().also { map ->
            map[source] = galleryRepo.updateSidePanelData(source)
        }.toMap()
    }

    // if changes affect the current folder, update it.
    val currentFolder: FolderData = _selectedFolder.value?.folder?.takeIf { it.source == source } ?: return

    val newSelectedFolder: FolderData = galleryRepo.buildSelectedFolderData(source, currentFolder.id)
    val newOpenFolder = galleryRepo.buildFolderContents(source, newSelectedFolder.id)

    // Replaces the whole selection, rereading sorting and grouping for the rebuilt folder id.
    _selectedFolder.update {
        SelectedFolder(
            folder = newSelectedFolder,
            galleryFolder = newOpenFolder,
            sorting = galleryRepo.getSorting(newSelectedFolder.source, newSelectedFolder.id),
            group = galleryRepo.getGrouping(newSelectedFolder.source, newSelectedFolder.id)
        )
    }
}
