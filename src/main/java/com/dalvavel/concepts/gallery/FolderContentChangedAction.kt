/*
 * Adds an update event for one changed folder to the repository's shared update list.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import kotlinx.coroutines.CoroutineScope

internal class FolderContentChangedAction(
        private val repository: GalleryRepository,
        private val source: ProjectSource,
        private val folderIdChanged: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Maps the source's own folder id to the repository's id before the event is built.
        val folderId = repository.mapFileSystemId(FileSystemId.Folder(source, folderIdChanged))
        repository._updateEvents.add(GalleryRepository.ChangeEvent.UpdateEvent(source, folderId))
    }
}
