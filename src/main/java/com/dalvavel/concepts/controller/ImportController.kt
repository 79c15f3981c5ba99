/*
 * Routes media imports from clipboard, drag and drop, URIs, camera files and attributed sources
 * through MediaImportController, then turns each result event into an OutputEvent for the UI on
 * one shared event flow. Every import gets a fresh quota snapshot from importAllowed, built from
 * pro status, remaining free image uses and PDF entitlement. The picker and camera requests check
 * that same quota before launching anything, and emit FreeImportsRemaining(0) when nothing is
 * left. Confirmed image imports lower the free usage count through importConfirmed. UI collectors
 * hand handled events back through consumeEvent.
 */
package com.dalvavel.concepts.controller

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.importsupport.AttributedImport
import com.dalvavel.concepts.importsupport.ClipboardItem
import com.dalvavel.concepts.importsupport.ImageFreeUsage
import com.dalvavel.concepts.importsupport.MediaImportController
import com.dalvavel.concepts.importsupport.processClipData
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.debugError
import com.dalvavel.concepts.utility.launchCameraIntent
import com.dalvavel.concepts.viewmodel.AppViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow

import timber.log.Timber

/**
 * The default scope runs on the main dispatcher with a SupervisorJob, so one failing import
 * coroutine does not cancel the others or the scope.
 */
@Singleton
class ImportController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val mediaImportController: MediaImportController,
    private val appViewModel: AppViewModel,
    private val imageFreeUsage: ImageFreeUsage,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) {

    /**
     * Chooses the photo limit in getMaxPhotos: Gallery caps it at one, Canvas uses the full limit.
     */
    enum class Screen {
        Gallery, Canvas
    }

    /**
     * Events are added both from launched coroutines and from plain synchronous calls such as the
     * picker and camera requests.
     */
    private val _outputEvents = MutableEventFlow<OutputEvent>()
    val outputEvents: Flow<OutputEvent> = _outputEvents.flow

    fun importFromClipboard(clipboardItems: List<ClipboardItem>, position: Point?) {
        scope.launch {
            val event = mediaImportController.importFromDroppedFiles(clipboardItems, position, importAllowed())
            handleMediaImportEvent(event)
        }
    }

    /**
     * One item of any type always passes. With zero or several items, every item must be a
     * Document. Otherwise one Error is emitted and nothing is imported. For example, [Document,
     * Image] fails on the Image, while [Image] alone is imported.
     */
    fun filesDroppedOnGallery(clipboardItems: List<ClipboardItem>, position: Point?) {
        if (clipboardItems.size != 1) {
            clipboardItems.forEach {
                if (it.type != ResourceType.Document) {
                    val msg = context.getString(R.string.cant_drop_files_of_different_types)
                    _outputEvents.add(OutputEvent.Error(msg))
                    return
                }
            }
        }
        importFromClipboard(clipboardItems, position)
    }

    fun importFromUris(uris: List<Uri>) {
        scope.launch {
            val event = mediaImportController.importPhotosFromUris(uris, importAllowed())
            handleMediaImportEvent(event)
        }
    }

    /**
     * Unlike the other entry points, the import call runs on the caller's thread before the
     * coroutine starts, so only the event handling is deferred.
     */
    fun importFromCamera(filePath: String) {
        val event = mediaImportController.importImageFromFile(filePath, importAllowed())
        scope.launch { handleMediaImportEvent(event) }
    }

    fun importFromUri(uri: Uri) {
        scope.launch {
            val event = mediaImportController.importFromUri(uri, importAllowed())
            handleMediaImportEvent(event)
        }
    }

    /**
     * The attributed import yields a flow, so progress and final events from one source are
     * handled in emission order inside a single coroutine.
     */
    fun importFromAttributedSource(attributionData: AttributedImport, position: Point?) {
        scope.launch {
            mediaImportController.importFromAttributedSourceEvent(attributionData, position, importAllowed()).collect {
                handleMediaImportEvent(it)
            }
        }
    }

    fun requestFilePicker() {
        val allowed = importAllowed()
        // A null remaining count means a pro user with no cap, so it is treated as Int.MAX_VALUE.
        // A non-pro user with 0 remaining and no PDF access gets FreeImportsRemaining(0) instead
        // of a picker.
        if (allowed.hasPdfImport || (allowed.remainingImageImports ?: Int.MAX_VALUE) > 0) {
            appViewModel.importFileFromPicker()
        } else {
            _outputEvents.add(OutputEvent.FreeImportsRemaining(0))
        }
    }

    fun requestPhotoPicker(
        screen: Screen,
        single: ActivityResultLauncher<PickVisualMediaRequest>,
        multiple: ActivityResultLauncher<PickVisualMediaRequest>?
    ) {
        // For example, a pro user on Gallery gets min(1, 10) = 1 and the single picker. A non-pro
        // user with 3 free imports on Canvas gets 3 and the multiple picker.
        val maxPhotos = getMaxPhotos(screen)
        when {
            maxPhotos == 0 -> _outputEvents.add(OutputEvent.FreeImportsRemaining(0))
            maxPhotos == 1 -> single.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
            else -> {
                if (multiple != null) {
                    // The launcher's contract caps the count; the import takes at most the remaining
                    // free imports of what is picked.
                    multiple.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                } else {
                    // Multiple image import is not supported in the gallery
                    debugError(false, "Multiple image import not supported on gallery")
                }
            }
        }
    }

    fun requestCamera(launcher: ActivityResultLauncher<Intent>) {
        // The camera is offered to pro users, or when at least one free image import remains.
        // ActivityNotFoundException, raised when no activity accepts the intent, becomes an Error
        // event.
        if (appViewModel.isPro() || imageFreeUsage.remaining() > 0) {
            try {
                launcher.launch(context.launchCameraIntent())
            } catch (_: ActivityNotFoundException) {
                val msg = context.getString(R.string.error_denied_access_to_the_camera)
                _outputEvents.add(OutputEvent.Error(msg))
            }
        } else {
            _outputEvents.add(OutputEvent.FreeImportsRemaining(0))
        }
    }

    fun consumeEvent(event: OutputEvent) {
        _outputEvents.consumed(event)
    }

    fun importConfirmed(confirmedImports: List<ResourceType>) {
        // Pro users are never charged. Only Image entries count, so [Image, Document, Image]
        // lowers the free count by 2 and then emits the new remaining value. Lists without images
        // emit nothing.
        if (!appViewModel.isPro()) {
            val count = confirmedImports.count { it == ResourceType.Image }
            if (count > 0) {
                imageFreeUsage.decrementFreeUsages(count)
                _outputEvents.add(OutputEvent.FreeImportsRemaining(imageFreeUsage.remaining()))
            }
        }
    }

    fun pasteFromClipboard(activity: Activity) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The primary clip is only read after hasPrimaryClip returns true.
        if (clipboard.hasPrimaryClip()) {
            pasteFromClipboard(activity.contentResolver, clipboard.primaryClip!!)
        }
    }

    fun pasteFromClipboard(contentResolver: ContentResolver, clipData: ClipData) {
        // A SecurityException while reading clip content yields null, so nothing is imported and
        // no event is emitted.
        val result = try {
            clipData.processClipData(contentResolver)
        } catch (ignore: SecurityException) {
            null
        }
        val items = result?.items
        if (!items.isNullOrEmpty()) {
            // If any Object item is present, only the Object items are imported and the rest are
            // dropped. For example, [Object, Image] imports just the Object.
            if (items.any { it.type == ResourceType.Object }) {
                importFromClipboard(items.filter { it.type == ResourceType.Object }, null)
            } else {
                importFromClipboard(items, null)
            }
        }
    }

    private fun getMaxPhotos(screen: Screen): Int {
        // Pro users get a fixed limit of 10. Others get their remaining free uses, so a non-pro
        // user with 0 remaining gets 0 on either screen.
        val dailyLimit = if (appViewModel.isPro()) {
            10
        } else {
            imageFreeUsage.remaining()
        }
        return when (screen) {
            Screen.Gallery -> min(1, dailyLimit)
            else -> dailyLimit
        }
    }

    /**
     * Translates one MediaImportController event into zero or more OutputEvents. It suspends only
     * for the yields in the multiple-success branch.
     */
    private suspend fun handleMediaImportEvent(event: MediaImportController.Event) {
        Timber.d("handleMediaImportEvent ${event}")
        when (event) {
            is MediaImportController.Event.ImportReadSuccess -> {
                // A null mapping, such as a Document while the canvas is showing, emits nothing
                // and charges nothing. ImportToGallery events with autoOpen set are emitted
                // without going through importConfirmed.
                val readSuccess = event.mapReadSuccess()
                Timber.d("- readSuccess: ${readSuccess}")
                readSuccess?.let { suc ->
                    if (suc is OutputEvent.ImportToGallery && suc.autoOpen) {
                        _outputEvents.add(suc)
                    } else {
                        importConfirmed(listOf(event.resourceType))
                        _outputEvents.add(suc)
                    }
                }
            }
            is MediaImportController.Event.ImportMultipleSuccess -> {
                // Touches stay blocked while the batch is mapped. yield between items lets other
                // main-thread work run, and the lambda can suspend because mapIndexedNotNull is
                // inline.
                _outputEvents.add(OutputEvent.BlockTouches(block = true))
                event.importReadSuccesses.mapIndexedNotNull { index, event ->
                    yield()
                    // The index is the item's position in the original list, so indices can skip
                    // numbers where items map to null.
                    event.mapReadSuccess(index)?.let {
                        event.resourceType to it
                    }
                }.also { pairs ->
                    pairs.forEach { _outputEvents.add(it.second) }
                    if (pairs.isNotEmpty()) {
                        importConfirmed(pairs.map { it.first })
                    }
                }
                _outputEvents.add(OutputEvent.BlockTouches(block = false))
            }
            is MediaImportController.Event.ImportError -> {
                // The extra value is used as the format argument of the error string only when
                // present.
                val errorMessage = if (event.extra == null) {
                    context.getString(event.errorResId)
                } else {
                    context.getString(event.errorResId, event.extra)
                }
                _outputEvents.add(OutputEvent.Error(errorMessage))
            }
            is MediaImportController.Event.ImportDownloadInProgress -> {
                _outputEvents.add(OutputEvent.DownloadProgress(event.progress))
            }
            MediaImportController.Event.ImportNoFreeImportsRemaining -> {
                _outputEvents.add(OutputEvent.FreeImportsRemaining(0))
            }
            MediaImportController.Event.ImportNoPdf -> {
                _outputEvents.add(OutputEvent.NoPdfFeature)
            }
        }
    }

    /**
     * The screen is read when the event is handled. On Canvas, Documents map to null and
     * everything else maps to ImportToCanvas. On any other screen the result is always
     * ImportToGallery with autoOpen true. index stays null for single imports.
     */
    private fun MediaImportController.Event.ImportReadSuccess.mapReadSuccess(index: Int? = null): OutputEvent? {
        return if (appViewModel.screen.value == AppViewModel.Screen.Canvas) {
            if (resourceType != ResourceType.Document) {
                OutputEvent.ImportToCanvas(
                    filePath = temporaryFile,
                    attributionData = attributionData,
                    position = positionOnCanvas,
                    index = index,
                    resourceType = resourceType,
                    mimeType = mimeType
                )
            } else {
                null
            }
        } else {
            OutputEvent.ImportToGallery(
                filePath = temporaryFile,
                fileName = fileName,
                autoOpen = true,
                resourceType = resourceType,
            )
        }
    }

    private fun importAllowed(): MediaImportController.Allowed {
        // Built fresh on each call, so a purchase or a decrement between imports is reflected in
        // the next request.
        return MediaImportController.Allowed(
            remainingImageImports = if (appViewModel.isPro()) {
                // null means no image cap; MediaImportController receives it unchanged.
                null
            } else {
                imageFreeUsage.remaining()
            },
            hasPdfImport = appViewModel.isPdf() || appViewModel.isSubscriber()
        )
    }

    /**
     * Events the UI reacts to; each one should be passed back through consumeEvent once handled.
     */
    sealed class OutputEvent {
        data class ImportToGallery(
            val filePath: String,
            val fileName: String?,
            val autoOpen: Boolean,
            val resourceType: ResourceType
        ): OutputEvent()

        data class ImportToCanvas(
            val filePath: String,
            val attributionData: AttributedImport? = null,
            val position: Point? = null,
            val index: Int? = null,
            val resourceType: ResourceType,
            val mimeType: String?
        ): OutputEvent()
        data class DownloadProgress(val progress: Int): OutputEvent()
        /**
         * Sent as true before and false after a multiple import, bracketing its canvas or gallery
         * events.
         */
        data class BlockTouches(val block: Boolean): OutputEvent()
        data class Error(val message: String): OutputEvent()
        data class FreeImportsRemaining(val remaining: Int): OutputEvent()
        data object LowDiskSpace: OutputEvent()
        data object NoPdfFeature: OutputEvent()
    }
}
