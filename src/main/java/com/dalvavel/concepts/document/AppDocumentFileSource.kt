package com.dalvavel.concepts.document

import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.asyncWithStackTrace
import com.dalvavel.concepts.core.document.FileHandle
import com.dalvavel.concepts.core.document.FileId
import com.dalvavel.concepts.core.document.FileScanner
import com.dalvavel.concepts.core.document.FileSource
import com.dalvavel.concepts.core.document.FileStatus
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.utility.catching
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Singleton
class AppDocumentFileSource @Inject constructor(private val galleryRepository: GalleryRepository) : FileSource {

    /**
     * Tries to get info about a document, like its name and modified date, if it exists.
     */
    override fun status(fileId: FileId): Deferred<FileStatus?> {
        // Each call makes its own scope. LAZY means the lookup does not run until the Deferred is
        // started or awaited.
        return CoroutineScope(Dispatchers.Main + SupervisorJob()).asyncWithStackTrace(
            start = CoroutineStart.LAZY) {
            val result =
                galleryRepository.getDrawing(fileId.toGalleryId())
            if (result != null) {
                // Gives null when no drawing exists for the id.
                FileStatus(result.name, result.modifiedDate.toFileFingerprint())
            } else null
        }
    }

    /**
     * Opens the document's file, or returns null if its name or file path can't be found.
     */
    override fun open(fileId: FileId): Deferred<FileHandle?> {
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        return scope.asyncWithStackTrace(start = CoroutineStart.LAZY) {
            val galleryId = fileId.toGalleryId()
            // The name only gates the result; the handle is built from the path alone.
            val name = galleryRepository.fetchDrawingName(galleryId)
            val path = galleryRepository.getFilePath(galleryId)
            if (name != null && path != null) {
                AppFileHandle(File(path))
            } else null
        }
    }


    /**
     * Starts a scanner that reports each document id to [fn] and returns it.
     */
    override fun scan(fn: (FileId) -> Unit): FileScanner {
        // Each scanner gets a fresh scope, so its dispose cancels only that scanner's collection.
        return catching {
            AppDocumentFileScanner(galleryRepository,
                                   CoroutineScope(Dispatchers.Main + SupervisorJob())).apply {
                scan(fn)
            }
        }
    }
}
