package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.analytics.StateRecorder
import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GalleryRepository(
    private val fileSystems: Map<ProjectSource, DrawingFileSystem>,
    private val idMapping: GalleryIdMapper,
    private val stateRecorder: StateRecorder,
    private val ioDispatcher: CoroutineDispatcher
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    private val _updateEvents: MutableEventFlow<ChangeEvent> = MutableEventFlow()

    private var activeFolder: ActiveFolder? = null
    suspend fun setActiveFolder(projectSource: ProjectSource, activeFolderId: GalleryId) {
        val newActiveFolder = ActiveFolder(projectSource, activeFolderId)
        val activeFolderId = mapGalleryId(newActiveFolder.folderId)
        // An id with no mapping, or the folder already active, leaves the current registration
        // untouched.
        if (activeFolderId == null || activeFolder == newActiveFolder) {
            return
        }
        activeFolder?.let { (oldEventSource, oldActiveFolderId) ->
            //If we're changing source systems, stop listening to the old one's non-root folders
            if (oldEventSource != newActiveFolder.projectSource) {
                getFileSystem(oldEventSource).clearNonRootListeners()
            }
            // The old folder is unregistered only if its id still maps.
            mapGalleryId(oldActiveFolderId)?.stringId?.let {
                getFileSystem(oldEventSource).unregisterFolder(it)
            }
        }
        // The new folder is registered only after the old one is released.
        getFileSystem(newActiveFolder.projectSource).registerActiveFolder(activeFolderId.stringId)
        activeFolder = newActiveFolder
    }

    fun updateEventConsumed(event: ChangeEvent) {
        _updateEvents.consumed(event)
    }

    suspend fun fullScan() {
        withContext(ioDispatcher) {
            stateRecorder.record("gallerydb-size", idMapping.getSize().toString())
        }
        // Availabilities are refreshed first so unavailable file systems are skipped by the scan.
        updateAvailabilities()
        fileSystems.values.forEach { fileSystem ->
            if (fileSystem.isAvailable()) {
                fileSystem.scan()
            }
        }
        // Availability is checked again, so a system that became unavailable while scanning is
        // left out.
        logToAnalytics(fileSystems.values.filter { it.isAvailable() })
    }
}
