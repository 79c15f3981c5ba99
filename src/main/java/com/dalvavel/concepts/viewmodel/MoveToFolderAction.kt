/*
 * Moves a folder or drawing into a destination folder of a project source, doing nothing when the
 * item's source and parent already match the destination. A folder whose own source and id equal
 * the destination is not moved and queues an error event instead.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.R
import com.dalvavel.concepts.gallery.MoveItemSource
import com.dalvavel.concepts.gallery.SidePanelIndex
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

class MoveToFolderAction(private val sourceItem: MoveItemSource.Concepts, private val destination: ProjectSource,
                         private val destinationFolderId: GalleryId, private val model: GalleryViewModel) {
  suspend operator fun invoke() {
    if (sourceItem.isFolder) {
      // This check comes before the same-place check, so moving a folder into itself always
      // reports an error.
      if (sourceItem.source == destination && sourceItem.elementId == destinationFolderId) {
        model._events.add(GalleryViewModel.Event.Error(R.string.warning_dest_folder_is_the_source_folder))
      }
      // Nothing to do when the item already sits in the destination folder
      else if (sourceItem.source != destination || sourceItem.parentId != destinationFolderId) {
        val index = SidePanelIndex(destination, destinationFolderId)
        model.moveFolder(sourceItem, index)
      }
    }
    else {
      // Drawings need only the same-place check, and the SidePanelIndex is built only when a move
      // will happen.
      if (sourceItem.source != destination || sourceItem.parentId != destinationFolderId) {
        val index = SidePanelIndex(destination, destinationFolderId)
        model.moveDrawing(sourceItem, index)
      }
    }
  }
}
