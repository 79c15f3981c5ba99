package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.plusDays
import com.dalvavel.concepts.storage.InstanceCache
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.Stats
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date
import javax.inject.Inject

class GalleryRepository @Inject constructor(
    private val fileSystemLocator: FileSystemLocator,
    private val galleryThumbnailProvider: GalleryThumbnailProvider,
    private val galleryDatabase: GalleryDatabase,
    private val galleryIdDAO: GalleryIdDAO,
    private val appPreferences: AppPreferences,
    private val galleryItems: GalleryItems,
    private val ioDispatcher: CoroutineDispatcher,
    private val autoBackupExporter: AutoBackupExporter,
    private val user: User
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    private var analytics: Analytics? = null
    private val idMapping = GalleryIdMapper(galleryIdDAO)
    /**
     * The entry is null, not a Thumbnail, when the provider has no drawable for the key.
     */
    private val thumbnailCache =
        InstanceCache<GalleryId, Thumbnail?> { _, projectKey, version ->
            Thumbnail(
                galleryThumbnailProvider.providePictureDrawable(projectKey) ?: return@InstanceCache null,
                version
            )
        }
    private val minAutoDeleteDate: Date = gmtDate(2020, 2, 26)

    private val dateNow: () -> Date = { Date() }

    private val _updateEvents = MutableEventFlow<ChangeEvent>()

    /**
     * Deletes drawings that have been in the trash for more than 30 days.
     */
    suspend fun deleteOldTrashFiles() {
        // Deleting files and updating the id mapping happen on the IO dispatcher.
        withContext(ioDispatcher) {
            val now = dateNow()
            // Auto deletion only runs once the retention period has passed since auto deletion started
            if (!now.plusDays(-30).after(minAutoDeleteDate)) {
                return@withContext
            }
            val fileSystem = getFileSystem(ProjectSource.Trash)
            val oldDrawings = fileSystem.findDrawingsOlderThan(30, now)
            oldDrawings.forEach { drawing ->
                val galleryId = mapFileSystemId(FileSystemId.Drawing(ProjectSource.Trash, drawing.uid))
                // The gallery id is resolved while the mapping still holds the drawing. Its cached
                // thumbnail is dropped before the file goes, and the mapping entry is cleared
                // last.
                thumbnailCache.invalidate(galleryId)
                fileSystem.deleteDrawing(drawing.uid)
                idMapping.change(galleryId, null)
            }
            // A single trash-level update covers the whole batch, and no event is sent when
            // nothing was old enough.
            if (oldDrawings.isNotEmpty()) {
                _updateEvents.add(
                    ChangeEvent.UpdateEvent(
                        ProjectSource.Trash,
                        GalleryId(ProjectSource.Trash)
                    )
                )
            }
        }
    }

    private suspend fun logToAnalytics(drawingFileSystems: Collection<DrawingFileSystem>) {
        // Without analytics, the file system stats are never gathered.
        val analytics = analytics ?: return
        var stats = Stats()
        for (drawingFileSystem in drawingFileSystems) {
            stats += drawingFileSystem.stats()
        }
        analytics.logEvent(
            AnalyticsEvent.GALLERY_STATS,
            mapOf(
                "topLevelFolders" to stats.topLevelFolders,
                "folders" to stats.folders,
                "files" to stats.files,
                "totalFileSize" to stats.totalFileSize
            ).mapValues { it.value.toString() }
        )
    }

    /**
     * Scans a [ProjectSource]. A scan involves syncing a [DrawingFileSystem] to identify new and
     * removed files.
     */
    suspend fun scanSource(source: ProjectSource) {
        val fileSystem = getFileSystem(source)
        if (fileSystem.isAvailable()) {
            fileSystem.scan()
        }
        // The update event is sent even when the source is unavailable and no scan ran.
        _updateEvents.add(
            ChangeEvent.UpdateEvent(
                source,
                GalleryId(source)
            )
        )
    }

    suspend fun scanSource(
        source: ProjectSource,
        fromFolderId: GalleryId,
        maxDepth: Int = 20
    ) {
        val fileSystem = getFileSystem(source)
        if (!fileSystem.isAvailable()) {
            return
        }
        // Returns quietly if the folder id has no file system mapping or no string path.
        val fileSystemId = mapGalleryId(fromFolderId) ?: return
        val folderPath = fileSystemId.stringId ?: return
        val result = fileSystem.scanFolder(folderPath, maxDepth)
        // Only a completed folder scan is logged; a null result or unset analytics logs nothing.
        if (result != null) {
            analytics?.logEvent(
                AnalyticsEvent.GALLERY_SOURCE_SCAN,
                mapOf(
                    "source" to source.name,
                    "depth" to "${result.depth}",
                    "folders" to "${result.folders}",
                    "drawings" to "${result.drawings}",
                    "duration" to "${result.durationMs}"
                )
            )
        }
    }

}
