/*
 * Turns content and file URIs, web links, base64 embedded data and dropped clipboard items into
 * import events. Each path works out a resource type and mime type (from the content resolver, the
 * file extension, or by sniffing the copied file) and gets a local file path. It then passes
 * through importFromLocalFile, whose entitlement check in importAllowed decides between
 * ImportReadSuccess and a refusal event. Batch imports are capped at PHOTO_PICKER_MAX_PHOTOS and
 * folded into one event by reduceMultipleImports. The Allowed value threaded through each call
 * carries the remaining free image imports (null meaning no limit) and whether PDFs may be
 * imported; the controller's own fields are all read-only.
 */
package com.dalvavel.concepts.importsupport

import android.content.ContentResolver
import android.graphics.Point
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import androidx.annotation.StringRes
import com.dalvavel.concepts.common.utility.FileTypeChecker.DetermineFileTypeResult
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.extensions.endsWithAny
import com.dalvavel.concepts.extensions.isContent
import com.dalvavel.concepts.extensions.isFile
import com.dalvavel.concepts.extensions.trimFileExtension
import com.dalvavel.concepts.extensions.trimFileNumberSuffix
import com.dalvavel.concepts.settings.MimeTypes
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformWhile
import timber.log.Timber

/**
 * Handles importing media from URIs, local files, dropped clipboard items and attributed downloads.
 */
class MediaImportController(
    private val cacheDir: String,
    private val contentResolver: ContentResolver,
    private val defaultNames: Map<ResourceType, Int>,
    internal val clipboardFilePath: String,
    internal val stringLookup: (Int) -> String,
    private val determineFileType: (String) -> DetermineFileTypeResult,
    private val fileDownloader: FileDownloader,
    private val importFileCopy: ImportFileCopy,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Combines the results of several imports into a single event.
     */
    internal fun reduceMultipleImports(
        results: List<Event>,
        allowed: Allowed
    ): Event {

        // a valid individual image import event
        fun eventIsIndividualImageImport(it: Event) = (
                it is Event.ImportReadSuccess)

        // is single import event a success
        fun eventIsSingleImportSuccess(it: List<Event>) = (
                it.size == 1 && eventIsIndividualImageImport(it[0]))

        // is single import event failure
        fun eventIsSingleImportFailure(it: List<Event>) = (
                it.size == 1 && it[0] is Event.ImportError)

        // true if at least one import succeeded
        fun eventOneImportSucceeded(it: List<Event>) = (
                it.any { r -> eventIsIndividualImageImport(r) })

        // true if at least one import failed due to lack of free imports
        fun eventOneImportFailedNoFree(it: List<Event>) = (
                it.any { r -> r is Event.ImportNoFreeImportsRemaining })

        // true if at least one import failed due to lack of pdf support
        fun eventOneImportFailedNoPdf(it: List<Event>) = (
                it.any { r -> r is Event.ImportNoPdf })

        // the max number of images available for import
        val maxImports = allowed.remainingImageImports ?: Int.MAX_VALUE

        // The branch order decides the result. A lone success is returned unchanged. A lone
        // ImportError is replaced by a generic error, dropping its resource id and extra. Any
        // success beats every failure, and successes are cut to maxImports: with four results
        // [success, success, success, no-free] and 2 remaining imports, two successes are kept.
        // NoPdf is checked before NoFree. An empty list matches nothing and ends in the final
        // error.
        return when {
            // one import that succeeded
            eventIsSingleImportSuccess(results) -> results[0]

            // one import that failed
            eventIsSingleImportFailure(results) ->
                Event.ImportError(R.string.error_source_app_data_is_invalid)

            // any import succeeded
            eventOneImportSucceeded(results) -> Event.ImportMultipleSuccess(results
                .filterIsInstance<Event.ImportReadSuccess>()
                .take(maxImports))

            // one failed for no pdf
            eventOneImportFailedNoPdf(results) -> Event.ImportNoPdf

            // some failed for no free imports
            eventOneImportFailedNoFree(results) -> Event.ImportNoFreeImportsRemaining

            // all imports failed
            else -> Event.ImportError(R.string.error_failed_to_import_some_images)
        }
    }

    internal fun importFromEmbedded(fileType: ResourceType?, base64Content: String, position: Point?, allowed: Allowed): Event? {
        return if (fileType != null) {
            when {
                base64Content.startsWith(base64Prefix) -> {
                    // Only the text after the prefix is decoded; toByteArray uses UTF-8.
                    val bytes = base64Content
                        .removePrefix(base64Prefix).toByteArray()
                    val decoded = Base64.decode(bytes, Base64.DEFAULT)
                    val truePath = importFileCopy.copyRaw(decoded)
                    return importFromLocalFile(truePath, position, fileType, "image/*", stringLookup(getDefaultName(ResourceType.Image)), null, allowed)
                }
                else -> {
                    return null
                }
            }
        } else {
            null
        }
    }

    /**
     * The type is guessed from the end of the URL before downloading, so a link ending in
     * ".png?w=1" matches no extension and is treated as an Image with a null mime type.
     */
    internal suspend fun importFromHttpUrl(httpUrl: String, position: Point?, allowed: Allowed): Event {
        val (resourceType, mimeType) = resolveTypeFromFileExtension(httpUrl)
        val localFilePath = fileDownloader.download(httpUrl, cacheDir)
        // The downloader returns null on failure, which becomes a download error instead of an
        // import attempt.
        return if (localFilePath == null) {
            Event.ImportError(R.string.error_failed_to_download_file)
        } else {
            importFromLocalFile(
                localFilePath,
                position,
                resourceType,
                mimeType,
                stringLookup(getDefaultName(ResourceType.Image)),
                null,
                allowed)
        }
    }

    /**
     * Open attributed import
     */
    private fun importFromAttributedUrl(
        attributionData: AttributedImport,
        position: Point?,
        allowed: Allowed
    ): Flow<Event> {
        val (resourceType, mimeType) = resolveTypeFromFileExtension(attributionData.downloadLink)

        // The System.nanoTime suffix gives each call its own temp file in cacheDir, so concurrent
        // attributed downloads do not share an output file.
        val outputFile = File(cacheDir, "tempdownload_" + System.nanoTime())
        // Every download state becomes one event. Since events are data classes,
        // distinctUntilChanged drops repeated equal progress values, so 40, 40, 41 reaches
        // collectors as 40, 41.
        return fileDownloader.downloadWithProgress(attributionData.downloadLink, outputFile)
            .map { downloadEvent ->
                when (downloadEvent) {
                    is DownloadState.Downloading -> {
                        Event.ImportDownloadInProgress(downloadEvent.progress)
                    }
                    is DownloadState.Failed -> {
                        Event.ImportError(R.string.error_failed_to_download_file)
                    }
                    DownloadState.Completed -> {
                        // The completed file goes through the same entitlement check as other
                        // imports; no original filename is passed, so fileName is null and the
                        // attribution travels with the success event.
                        importFromLocalFile(outputFile.absolutePath, position, resourceType, mimeType, null, attributionData, allowed)
                    }
                }
            }
            .distinctUntilChanged()
    }

    /**
     * Builds the event from importAllowed's verdict. None and NoneDecrementFreeImports give
     * identical ImportReadSuccess events; the event does not record which verdict applied.
     */
    internal fun importFromLocalFile(
        localFilePath: String,
        position: Point?,
        resourceType: ResourceType,
        mimeType: String?,
        originalFilename: String?,
        attributionData: AttributedImport?,
        allowed: Allowed
    ): Event {

        // importAllowed can delete the file at localFilePath before this returns, when no free
        // image imports remain.
        return when (importAllowed(localFilePath, resourceType, allowed)) {
            is DisallowError.None -> {
                Event.ImportReadSuccess(
                    resourceType = resourceType,
                    mimeType = mimeType,
                    temporaryFile = localFilePath,
                    fileName = originalFilename,
                    positionOnCanvas = position,
                    attributionData = attributionData)
            }
            is DisallowError.NoneDecrementFreeImports -> {
                Event.ImportReadSuccess(
                    resourceType = resourceType,
                    mimeType = mimeType,
                    temporaryFile = localFilePath,
                    fileName = originalFilename,
                    positionOnCanvas = position,
                    attributionData = attributionData)
            }
            is DisallowError.NoFreeImageImportsRemaining -> {
                Event.ImportNoFreeImportsRemaining
            }
            is DisallowError.NoPdf -> {
                Event.ImportNoPdf
            }
        }
    }

    private fun isPdfFile(filePath: String): Boolean {
        // Sniffs the file's content rather than trusting its name or declared type.
        return when (checkFileType(filePath)) {
            ResourceType.PDF -> true
            else -> false
        }
    }

    private fun checkFileType(localFileCopyPath: String): ResourceType? {
        // Any result other than KnownType (empty, too large, unreadable, unsupported) becomes
        // null, which isPdfFile treats as not a PDF.
        return when (val type = determineFileType(localFileCopyPath)) {
            is DetermineFileTypeResult.KnownType -> type.resourceType
            else -> null
        }
    }

    /**
     * The content-based PDF check runs first, so a file declared as an Image whose bytes are a PDF
     * is still governed by hasPdfImport. Documents and Objects never count against the quota.
     * Everything else depends on remainingImageImports: null allows it, 0 refuses it, and any
     * other value, 3 for example, allows it with a decrement.
     */
    private fun importAllowed(filePath: String, resourceType: ResourceType, allowed: Allowed): DisallowError {
        return when {
            isPdfFile(filePath) -> {
                if (allowed.hasPdfImport) {
                    DisallowError.None
                } else {
                    DisallowError.NoPdf
                }
            }
            resourceType == ResourceType.Document -> DisallowError.None
            resourceType == ResourceType.Object -> DisallowError.None
            else -> {
                when (allowed.remainingImageImports) {
                    null -> DisallowError.None
                    0 -> {
                        // The local copy is deleted only in this refusal case; a file refused as
                        // NoPdf is left in place, and the delete result is ignored.
                        File(filePath).delete()
                        DisallowError.NoFreeImageImportsRemaining
                    }
                    else -> DisallowError.NoneDecrementFreeImports
                }
            }
        }
    }

    /* if import is not entitled, return the appropriate error here */
    sealed class DisallowError {
        /**
         * Allowed without touching the free image quota.
         */
        data object None : DisallowError()
        /**
         * Allowed, but the import counts against the free image quota.
         */
        data object NoneDecrementFreeImports : DisallowError()
        data object NoPdf : DisallowError()
        data object NoFreeImageImportsRemaining : DisallowError()
    }

    suspend fun importFromUri(fileUri: Uri, allowed: Allowed): Event {
        // Runs on ioDispatcher with no canvas position.
        return withContext(ioDispatcher) {
            Timber.d("importFromUri")
            importFromUriInternal(fileUri, null, allowed)
        }
    }

    /**
     * Returns open import result event, runs on IO dispatcher
     */
    suspend fun importPhotosFromUris(fileUris: List<Uri>, allowed: Allowed): Event {
        return withContext(ioDispatcher) {
            // URIs past the first PHOTO_PICKER_MAX_PHOTOS are never read. The rest are imported
            // one after another, so 12 URIs yield at most 10 results, which reduceMultipleImports
            // may cut further to the remaining free imports.
            reduceMultipleImports(
                fileUris
                    .take(PHOTO_PICKER_MAX_PHOTOS)
                    .map { importFromUriInternal(it, null, allowed) },
                allowed
            )
        }
    }

    /**
     * importFromEmbedded needs this marker at the very start of the string; only the text after it
     * is decoded.
     */
    private val base64Prefix = "base64,"

    fun importFromAttributedSourceEvent(
        attributionData: AttributedImport,
        position: Point?,
        allowed: Allowed
    ): Flow<Event> = flow {
        // Because the call is inside a flow builder, the temp file and download are created anew
        // each time the returned flow is collected, not when this method is called.
        emitAll(importFromAttributedUrl(attributionData, position, allowed))
    }
        .transformWhile { event ->
            emit(event)
            // The first event that is not progress (error, success or refusal) is still emitted,
            // then the flow completes and the upstream download flow is cancelled.
            event is Event.ImportDownloadInProgress
        }

    /**
     * Returns open import result event on IO dispatcher
     */
    suspend fun importFromDroppedFiles(
        clipboardItems: List<ClipboardItem>,
        position: Point?,
        allowed: Allowed
    ): Event {
        // The same cap applies. Each item is imported by its kind: objects from the clipboard
        // file, then uris, links and embedded data.
        return withContext(ioDispatcher) {
            // The fully qualified name calls the package-level function of the same name, not this
            // member, so the call does not recurse; the controller passes itself in.
            com.dalvavel.concepts.importsupport.importFromDroppedFiles(
                clipboardItems.take(PHOTO_PICKER_MAX_PHOTOS),
                this@MediaImportController,
                allowed,
                position
            )
        }
    }

    /**
     * Returns open import result event for a local image file
     */
    fun importImageFromFile(
        absolutePath: String,
        allowed: Allowed,
        fileName: String? = null
    ): Event {
        Timber.d("importImageFromFile")
        // The type comes from the path's extension alone, so an unrecognised extension is treated
        // as an Image with a null mime type; no position or attribution is attached.
        val (resourceType, mimeType) = resolveTypeFromFileExtension(absolutePath)
        return importFromLocalFile(absolutePath, null, resourceType, mimeType, fileName, null, allowed)
    }

    sealed class ImportParseResult {
        /**
         * A null resourceType means parseUri could not decide, and the type must be sniffed from
         * the copied file.
         */
        data class Success(
            val resourceType: ResourceType?,
            val fileName: String,
            val mimeType: String?
        ) : ImportParseResult()

        /**
         * extra carries context for the message, such as the unrecognised mime type.
         */
        data class Error(
            @StringRes val errorResId: Int,
            val extra: String?
        ) : ImportParseResult()
    }

    /**
     * The order is parse the URI, copy its content locally, sniff the type only if parsing left it
     * unknown, then run the entitlement check. Each return@withContext leaves the whole block
     * early with an error event.
     */
    internal suspend fun importFromUriInternal(fileUri: Uri, position: Point?, allowed: Allowed): Event {
        return withContext(ioDispatcher) {
            when (val parseResult = parseUri(fileUri)) {
                is ImportParseResult.Success -> {
                    val localFileCopyPath =
                        when (val copyResult = importFileCopy.copy(contentResolver, fileUri, parseResult.mimeType)) {
                            is ImportFileCopy.CopyResult.Success -> copyResult.destinationPath
                            is ImportFileCopy.CopyResult.ErrorIOException -> return@withContext Event.ImportError(R.string.error_couldnt_read_file)
                            is ImportFileCopy.CopyResult.ErrorLoadFailed -> return@withContext Event.ImportError(R.string.error_couldnt_determine_file_type)
                            is ImportFileCopy.CopyResult.ErrorConversionFailed -> {
                                // Only a format conversion failure is logged, with the mime type
                                // it was copied as; the user sees the same message as for a load
                                // failure.
                                Timber.e(UnknownImageFormatConversionException(parseResult.mimeType))
                                return@withContext Event.ImportError(R.string.error_couldnt_determine_file_type)
                            }
                        }

                    // A type taken from the mime type or name wins; sniffing runs only when
                    // parseUri returned null, which happens for unmapped application/octet-stream
                    // content.
                    val resourceType = parseResult.resourceType
                        ?: when (val detectedFileType = determineFileType(localFileCopyPath)) {
                            is DetermineFileTypeResult.FileEmpty -> return@withContext Event.ImportError(R.string.error_file_is_empty)
                            is DetermineFileTypeResult.FileTooLarge -> return@withContext Event.ImportError(R.string.error_file_is_too_large)
                            is DetermineFileTypeResult.IOException -> return@withContext Event.ImportError(R.string.error_file_couldnt_be_read)
                            is DetermineFileTypeResult.FileTypeNotSupported -> return@withContext Event.ImportError(R.string.error_couldnt_determine_file_type)
                            is DetermineFileTypeResult.KnownType -> detectedFileType.resourceType
                        }

                    return@withContext importFromLocalFile(
                        localFilePath = localFileCopyPath,
                        position = position,
                        resourceType = resourceType,
                        mimeType = parseResult.mimeType,
                        originalFilename = parseResult.fileName,
                        attributionData = null,
                        allowed = allowed)
                }
                is ImportParseResult.Error -> {
                    return@withContext Event.ImportError(parseResult.errorResId, parseResult.extra)
                }
            }
        }
    }

    private fun parseUri(uri: Uri): ImportParseResult {
        return when {
            uri.isContent() -> {
                // getType can return null, in which case the type can only come from the file
                // name.
                val contentType = contentResolver.getType(uri)
                // Falls back to the default name for a null type when the provider gives no
                // display name.
                val contentFileName = getOriginalFilenameContentUri(uri, stringLookup(getDefaultName(null))).trimFileNumberSuffix()
                Timber.d("import mimeType:$contentType filename:$contentFileName")

                // A mapped mime type wins over the name; the .concepts extension is used only when
                // the mime type is null or unmapped.
                val conceptsResourceType = when {
                    contentType != null -> {
                        MimeTypes.MimeTypeImportFormatMap[contentType]
                    }
                    else -> null
                } ?: when {
                    contentFileName.endsWith(".concepts", ignoreCase = true) -> {
                        ResourceType.Document
                    }
                    else -> null
                }

                // Unmapped octet-stream is accepted with a null type so that importFromUriInternal
                // sniffs the copied bytes instead of refusing it.
                if (conceptsResourceType == null && contentType == "application/octet-stream") {
                    return ImportParseResult.Success(
                        null,
                        contentFileName.trimFileExtension(),
                        contentType
                    )
                }

                // Any other non-blank mime type absent from the map is refused, with the mime
                // string passed as the error's extra.
                if (conceptsResourceType == null && contentType.isNullOrBlank().not()) {
                    return ImportParseResult.Error(R.string.error_unknown_mime_type, contentType)
                }

                // A null type here means the mime type was null or blank and the name did not end
                // in .concepts.
                conceptsResourceType
                    ?.let {
                        ImportParseResult.Success(
                            it,
                            contentFileName.trimFileExtension(),
                            contentType
                        )
                    }
                    ?: ImportParseResult.Error(R.string.error_source_app_data_is_invalid, null)
            }
            // file URIs skip the content resolver: both name and type come from the path.
            uri.isFile() -> {
                // The name is the URI's last path segment, decoded, not a content query.
                val contentFileName = getOriginalFilenameFileUri(uri, stringLookup(R.string.imported_drawing_default_name)).trimFileNumberSuffix().trimFileExtension()
                // The extension is read from the whole URI string, so anything after the file
                // extension defeats the match.
                val (resourceType, mimeType) = resolveTypeFromFileExtension(uri.toString())
                ImportParseResult.Success(resourceType, contentFileName, mimeType)
            }
            else -> ImportParseResult.Error(R.string.error_couldnt_read_content_from_uri, null)
        }
    }

    /**
     * The first match wins; checks other than the jpg one ignore case, so "photo.PNG" gives Image
     * with "image/png". An unknown ending gives Image with a null mime type.
     */
    private fun resolveTypeFromFileExtension(filename: String): Pair<ResourceType, String?> {
        return when {
            filename.endsWith(".concepts", ignoreCase = true) -> {
                Pair(ResourceType.Document, "application/concepts")
            }
            filename.endsWith(".png", ignoreCase = true) -> {
                Pair(ResourceType.Image, "image/png")
            }
            filename.endsWith(".pdf", ignoreCase = true) -> {
                Pair(ResourceType.PDF, "application/pdf")
            }
            filename.endsWith(".webp", ignoreCase = true) -> {
                Pair(ResourceType.Image, "image/webp")
            }
            filename.endsWithAny(listOf(".jpg", ".jpeg")) -> {
                Pair(ResourceType.Image, "image/jpg")
            }
            else -> { // unable to discern resource type based on filename, assume an image
                Pair(ResourceType.Image, null)
            }
        }
    }

    private fun getOriginalFilenameContentUri(uri: Uri, defaultFileName: String): String {
        var fileName = defaultFileName
        // A null cursor returns the default at once. A cursor with no rows, a missing DISPLAY_NAME
        // column (index -1) or a null value leaves the default in place.
        try {
            contentResolver
                .query(uri, null, null, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                .takeIf { it >= 0 }
                                ?.let { cursor.getString(it) }
                                ?.let { fileName = it }
                    }
                }
                ?: return defaultFileName
        } catch (e: Exception) {
            // Errors from the provider are logged, not thrown, and the name found so far is
            // returned.
            Timber.e(e)
        }
        return fileName
    }

    private fun getOriginalFilenameFileUri(uri: Uri, defaultFileName: String): String {
        // A null or empty last path segment falls back to the default name.
        val fileName = uri.lastPathSegment.orEmpty().ifEmpty {
            defaultFileName
        }

        return fileName
    }

    internal fun getDefaultName(resourceType: ResourceType?): Int {
        // Both a null type and a type missing from defaultNames fall back to
        // imported_drawing_default_name.
        return resourceType
            ?.let { defaultNames[resourceType] }
            ?: R.string.imported_drawing_default_name
    }

    sealed class Event {
        data class ImportError(@StringRes val errorResId: Int, val extra: String? = null) : Event()
        /**
         * temporaryFile is the local copy's path, not the source URI.
         */
        data class ImportReadSuccess(
            val resourceType: ResourceType,
            val mimeType: String?,
            val temporaryFile: String,
            val fileName: String?,
            val positionOnCanvas: Point?,
            val attributionData: AttributedImport? = null
        ) : Event()
        data class ImportMultipleSuccess(val importReadSuccesses: List<ImportReadSuccess>) : Event()
        data object ImportNoPdf : Event()
        data object ImportNoFreeImportsRemaining : Event()
        /**
         * Emitted only by the attributed download flow, which stops at the first event that is not
         * of this kind.
         */
        data class ImportDownloadInProgress(val progress: Int) : Event()
    }

    /**
     * A null remainingImageImports means image imports are not limited.
     */
    data class Allowed(val remainingImageImports: Int?, val hasPdfImport: Boolean) {
        /**
         * True when there is no limit or the remaining count covers imagesRead; with 2 remaining
         * and 3 read it is false.
         */
        fun hasRemainingImports(imagesRead: Int): Boolean = remainingImageImports?.let { it >= imagesRead } ?: true
    }

    companion object {
        /**
         * Caps how many items importPhotosFromUris and importFromDroppedFiles process in one call.
         */
        const val PHOTO_PICKER_MAX_PHOTOS = 10
    }
}
