/*
 * Restores one drawing from the trash through the view model's gallery repository, passing null as
 * the second argument.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.storage.model.GalleryId

class ConfirmRestoreTrashDrawingAction(private val model: GalleryViewModel, private val drawingId: GalleryId) {
  suspend operator fun invoke() {
    model.galleryRepo.restoreTrashDrawing(drawingId, null)
  }
}
