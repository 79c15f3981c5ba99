/*
 * Handles search-panel events: a tapped drawing activates its parent folder, then opens the
 * drawing after a short wait; a tapped folder is activated; dismissal does nothing.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.analytics.GallerySearchAnalytics
import com.dalvavel.concepts.gallery.view.SearchResultsPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

internal suspend fun CoroutineScope.searchResultTapped(
  event: SearchResultsPanel.Event,
  model: GalleryViewModel
) {
  when (event) {
    SearchResultsPanel.Event.Dismissed -> {
    }
    is SearchResultsPanel.Event.DrawingTapped -> {
      // Stops when the drawing has no known parent folder.
      val (source, folder) = model.galleryRepo.parentFolderId(event.drawingId)
        ?: return

      if (!model.validateDiskSpaceRemaining(source)) return

      model.gallerySearchAnalytics.drawingOpened(
        when (event.url) {
          null -> GallerySearchAnalytics.SearchResultSource.Filename
          else -> GallerySearchAnalytics.SearchResultSource.Contents
        }
      )

      model.setFolderActive(source, folder)
      // Waits 500 ms after activating the folder, and skips opening if the scope was cancelled
      // meanwhile.
      delay(500)
      if (!isActive) return

      model.galleryRepo.fetchDrawingProperties(event.drawingId)?.let {
        model.openDrawing(
          false,
          false,
          source,
          folder,
          event.drawingId,
          it.drawingName,
          event.url
        )
      } ?: Timber.e("failed to get drawing properties before opening search result")
    }
    is SearchResultsPanel.Event.FolderTapped -> {
      // A folder whose source is not found is ignored.
      model.galleryRepo.getSource(event.folderId)?.let {
        model.setFolderActive(it, event.folderId)
      }
    }
  }
}
