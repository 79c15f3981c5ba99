/*
 * Manages the cache export folder and export runs for canvas drawings. initialise, on the IO
 * dispatcher, cleans legacy imports, logs how many imports and export files were found, then
 * clears the export folder. export raises stopExport, which that clearing reads, and keeps the
 * running completion so cancelExport can cancel it; the path helpers build file paths inside the
 * export folder.
 */
package com.dalvavel.concepts.importsupport

import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.Completion
import com.dalvavel.concepts.core.ErrorOr
import com.dalvavel.concepts.core.Poll
import com.dalvavel.concepts.core.export.Error
import com.dalvavel.concepts.core.export.Progress
import com.dalvavel.concepts.core.ui.CanvasExportElement
import com.dalvavel.concepts.core.flow
import com.dalvavel.concepts.extensions.deleteFolderContents
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class ImportExport(
    systemCacheDir: String,
    private val importFileCopy: ImportFileCopy,
    private val analytics: Analytics,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    val exportFolder = File(systemCacheDir, "export").also { it.mkdirs() }

    // Set once an export starts so that the export folder cleanup stops early.
    @Volatile
    private var stopExport = false

    private var exportCompletion: Completion<ErrorOr<Error, Unit>, Progress>? = null

    suspend fun initialise(): Unit = withContext(ioDispatcher) {
        val cleanupResult: ImportFileCopy.LegacyImportsResult = importFileCopy.cleanupLegacyImports()
        analytics.logEvent(AnalyticsEvent.LEGACY_IMPORTS_CLEANUP, mapOf("count" to cleanupResult.count.toString()))

        // listFiles returns null when the folder can't be listed, so the count falls back to 0; it
        // is taken before deletion, so it reports what was found.
        val count = exportFolder.listFiles()?.size ?: 0
        analytics.logEvent(AnalyticsEvent.LEGACY_EXPORTS_CLEANUP, mapOf("count" to count.toString()))
        // The lambda reads stopExport each time it runs, not a copy taken at call time.
        deleteFolderContents(exportFolder.absolutePath, 0) { stopExport }
    }

    sealed class ExportResult {
        data class Success(val drawingTitle: String, val extension: String, val filePath: String) : ExportResult()
        data object Failure : ExportResult()
    }

    fun export(
        exportElement: CanvasExportElement,
        exportFilePath: String
    ): Flow<Poll<ErrorOr<Error, Unit>, Progress>> {
        stopExport = true
        val completion = exportElement.exportToFile(File(exportFilePath))
        // Kept so cancelExport can cancel this run.
        exportCompletion = completion
        return completion.flow()
    }

    fun cancelExport() {
        exportCompletion?.cancel()
        // Cleared so a second cancel does nothing.
        exportCompletion = null
    }

    fun createExportPathName(drawingName: String, ext: String) = createExportPathName(exportFolder.absolutePath, ext, drawingName)

    /**
     * With folder "/cache/export", ext "png" and name "sketch", this gives
     * "/cache/export/sketch.png".
     */
    fun createExportPathName(cachePath: String, ext: String, drawingName: String) = "$cachePath/$drawingName.$ext"

    /**
     * Calls the two-argument overload, so the file is named "selection" inside the export folder.
     */
    fun createExportSelectionPathName(ext: String) = createExportPathName("selection", ext)
}
