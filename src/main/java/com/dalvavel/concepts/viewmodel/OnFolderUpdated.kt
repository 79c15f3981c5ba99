/*
 * Refreshes gallery state after a folder changes: it rescans the source, rebuilds that source's
 * side-panel entry and, if the selected folder is in the same source, rebuilds its data, contents,
 * sorting and grouping.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun onFolderUpdated(
  source: ProjectSource,
  folderId: GalleryId,
  model: GalleryViewModel
) {
  Timber.i("onFolderUpdated: $source $folderId")
  val repo = model.galleryRepo

  repo.scanSource(source, folderId, 2)

  // Replaces only this source's entry in a copied map, leaving other sources' entries unchanged.
  model._topLevelFolderData.update { map ->
    map.toMutableMap()
      .apply { this[source] = repo.updateSidePanelData(source) }
      .toMap()
  }

  val selectedFolder = model._selectedFolder.value?.folder
  // With no selection, or a selection in another source, the update ends after the side panel.
  if (selectedFolder != null && selectedFolder.source == source) {
    val selectedFolderData = repo.buildSelectedFolderData(source, selectedFolder.id)
    val folderContents = repo.buildFolderContents(
      source,
      selectedFolderData.id
    )
    model._selectedFolder.update {
      GalleryViewModel.SelectedFolder(
        selectedFolderData,
        folderContents,
        repo.getSorting(selectedFolderData.source, selectedFolderData.id),
        repo.getGrouping(selectedFolderData.source, selectedFolderData.id)
      )
    }
  }
}
