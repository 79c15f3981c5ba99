/*
 * Asks the view model's gallery repository to delete old trash files.
 */
package com.dalvavel.concepts.viewmodel

class DeleteOldTrashFilesAction(private val model: GalleryViewModel) {
  suspend operator fun invoke() {
    model.galleryRepo.deleteOldTrashFiles()
  }
}
