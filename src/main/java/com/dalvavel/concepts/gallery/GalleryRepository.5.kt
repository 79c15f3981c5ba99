package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.backup.DrawingToBackup
import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.GalleryId

object GalleryRepository :
    GallerySearchElement.Listener,
    DrawingFileSystem.FileSystemContentListener {

    // returns <index of drawing, drawing to backup>
    // private drawings are scanned first, public drawings follow at indices offset by the private count
    suspend fun findDrawingForBackup(backupScanIndex: Int): Pair<Int, DrawingToBackup>? {
        val privateFs = getFileSystem(ProjectSource.LocalPrivate)
        val publicFs = getFileSystem(ProjectSource.LocalPublic)
        val privateDrawingsEndIndex = privateFs.drawingsCount()
        val publicDrawingsEndIndex = publicFs.drawingsCount()
        val defaultDrawingsCount = privateDrawingsEndIndex + publicDrawingsEndIndex

        var retval: Pair<Int, DrawingToBackup>? = null

        // Indices span both sources: with 3 private and 5 public drawings, index 4 reads public
        // drawing 1. Entries that fail to load are skipped, so the returned index can be past
        // backupScanIndex, and a start at or beyond the total returns null.
        for (i in backupScanIndex until defaultDrawingsCount) {
            if (i < privateDrawingsEndIndex) {
                getDrawingToBackup(ProjectSource.LocalPrivate, i)?.let {
                    retval = Pair(i, it)
                }
            }
            // The null check keeps a private match from being replaced; the upper bound always
            // holds inside the loop.
            if (retval == null && i >= privateDrawingsEndIndex && i < defaultDrawingsCount) {
                getDrawingToBackup(ProjectSource.LocalPublic, i - privateDrawingsEndIndex)?.let {
                    retval = Pair(i, it)
                }
            }

            if (retval != null) break
        }


        return retval
    }

    suspend fun getDrawing(galleryId: GalleryId): DrawingElement.Drawing? {
        // An id with no mapped file system entry yields null.
        val originalFileSystemId = mapGalleryId(galleryId)
        originalFileSystemId?.let {
            when (originalFileSystemId.source) {
                ProjectSource.Trash -> {
                    return null // trashed drawings will be ignored
                }
                else -> {
                    val projectFs = getFileSystem(originalFileSystemId.source)
                    return projectFs.fetchDrawing(originalFileSystemId.stringId)
                }
            }
        }

        return null
    }

    suspend fun getDrawingForBackup(projectSource: ProjectSource, drawingId: GalleryId): DrawingToBackup? {
        val projectFs = getFileSystem(projectSource)
        projectFs.let {
            // Only the string id of the mapped entry is used; the lookup goes to the file system
            // of projectSource, not to the source stored in the id.
            val fileId = mapGalleryId(drawingId)?.stringId
            fileId?.let {
                val drawing = projectFs.fetchDrawing(fileId)
                drawing?.let {
                    val folders = getDrawingFolderHierarchy(projectSource, projectFs, drawing)
                    return DrawingToBackup(drawingId, projectSource, drawing.name, drawing.modifiedDate, folders)
                }
            }
        }

        return null
    }

    private suspend fun getDrawingToBackup(projectSource: ProjectSource, scanIndex: Int): DrawingToBackup? {
        val projectFs = getFileSystem(projectSource)
        projectFs.let {
            // scanIndex counts within this source alone, not the combined index.
            val drawingPlaceholder = projectFs.getDrawingAt(scanIndex)
            drawingPlaceholder?.let { placeholder ->
                val drawing = projectFs.fetchDrawing(placeholder.uid)

                drawing?.let {
                    val drawingId = FileSystemId.Drawing(projectSource, it.uid)
                    val id = mapFileSystemId(drawingId)
                    val folders = getDrawingFolderHierarchy(projectSource, projectFs, drawing)

                    return DrawingToBackup(id, projectSource, drawing.name, drawing.modifiedDate, folders)
                }
            }
        }

        return null
    }

}
