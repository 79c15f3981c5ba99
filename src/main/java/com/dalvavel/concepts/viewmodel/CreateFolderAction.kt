/*
 * Creates a folder under the given parent in a project source through the view model's gallery
 * repository, with a debug log line before the call and an analytics event after it.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

import timber.log.Timber

class CreateFolderAction(private val source: ProjectSource, private val parentId: GalleryId, private val name: String, private val description: String,
                         private val model: GalleryViewModel) {
  suspend operator fun invoke() {
    Timber.d("createProject $source $parentId $name [$description]")
    model.galleryRepo.createFolder(source, parentId, name, description)
    // This runs only after createFolder returns; if that call throws, no PROJECT_CREATE event is
    // logged.
    model.analytics.logEvent(AnalyticsEvent.PROJECT_CREATE)
  }
}
