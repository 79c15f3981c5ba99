/*
 * Hands the project source, the containing folder id and the drawing id to the view model's
 * deleteDrawingConfirmed when invoked as a suspending call.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

class DeleteDrawingAction(private val model: GalleryViewModel, private val projectSource: ProjectSource,
                          private val folderId: GalleryId, private val drawingId: GalleryId) {
  suspend operator fun invoke() {
    model.deleteDrawingConfirmed(projectSource, folderId, drawingId)
  }
}
