/*
 * Handles taps in the search results panel. A drawing tap checks disk space, records the match
 * type, activates the drawing's folder, waits, then opens the drawing. A folder tap only activates
 * that folder, and dismissal does nothing.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.analytics.GallerySearchAnalytics
import com.dalvavel.concepts.gallery.view.SearchResultsPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

internal suspend fun GalleryViewModel.handleSearchResultTap(
    scope: CoroutineScope,
    event: SearchResultsPanel.Event
) {
    when (event) {
        SearchResultsPanel.Event.Dismissed -> { }

        is SearchResultsPanel.Event.DrawingTapped -> {
            // A drawing with no known parent folder ends handling here, with nothing logged or
            // opened.
            val (source, id) = galleryRepo.parentFolderId(event.drawingId) ?: return
            if (!validateDiskSpaceRemaining(source)) return

            // A null url is recorded as a filename match, otherwise as a contents match.
            gallerySearchAnalytics.drawingOpened(
                if (event.url == null) GallerySearchAnalytics.SearchResultSource.Filename
                else GallerySearchAnalytics.SearchResultSource.Contents
            )
            setFolderActive(source, id)

            // If the scope is cancelled during this wait, the folder stays active but the drawing
            // is not opened.
            delay(500)
            if (!scope.isActive) return@handleSearchResultTap

            // A missing result only logs an error.
            val drawing = galleryRepo.fetchDrawingProperties(event.drawingId)
            if (drawing != null) {
                openDrawing(
                    isNew = false,
                    autoOpened = false,
                    projectSource = source,
                    folderId = id,
                    drawingId = event.drawingId,
                    drawingName = drawing.drawingName,
                    url = event.url
                )
            } else {
                Timber.e("failed to get drawing properties before opening search result")
            }
        }

        is SearchResultsPanel.Event.FolderTapped -> {
            // A folder id with no known source is ignored.
            galleryRepo.getSource(event.folderId)?.let { source ->
                setFolderActive(source, event.folderId)
            }
        }
    }
}
