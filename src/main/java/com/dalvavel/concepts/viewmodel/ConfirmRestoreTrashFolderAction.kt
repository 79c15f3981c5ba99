/*
 * Restores one folder from the trash through the view model's gallery repository, passing null as
 * the second argument.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.storage.model.GalleryId

class ConfirmRestoreTrashFolderAction(private val model: GalleryViewModel, private val folderId: GalleryId) {
  suspend operator fun invoke() {
    model.galleryRepo.restoreTrashFolder(folderId, null)
  }
}
