/*
 * For each folder received, sets it as the active folder in the view model's gallery repository by
 * its source and id.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.FolderData
import kotlinx.coroutines.flow.FlowCollector

internal class FolderSelectCollector(
    private val viewModel: GalleryViewModel
) : FlowCollector<FolderData> {
    override suspend fun emit(folder: FolderData) {
        viewModel.galleryRepo.setActiveFolder(
            folder.source,
            folder.id
        )
    }
}
