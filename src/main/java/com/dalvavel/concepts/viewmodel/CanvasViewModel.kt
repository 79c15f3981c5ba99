/*
 * Runs the canvas screen for one open drawing. It records which drawing is open and turns canvas,
 * dialog and layout callbacks into one-shot Events that the screen reads from events and then
 * acknowledges through eventConsumed. Most events pass through addEvent, which drops them once
 * canvasLifeState reaches ShuttingDown or Shutdown, so callers are expected to follow the order
 * initialiseCanvasModel, loadDrawing, drawingOpened, then shuttingDown or shutdown. Panel layout
 * lives in _layoutData, and each change is emitted as SaveWorkspacePositions for the screen to
 * store. A pending export (a temporary file path and a format) is kept in exportOptions, saved to
 * and restored from a Bundle, and its file is deleted by clearExportState.
 */
package com.dalvavel.concepts.viewmodel

import android.app.Activity
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.Controls
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.common.copyControls
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.common.flipped
import com.dalvavel.concepts.common.model.Size
import com.dalvavel.concepts.common.toggleVisibility
import com.dalvavel.concepts.controls.FloatingPosition
import com.dalvavel.concepts.controls.toObjects
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.TextEditAction
import com.dalvavel.concepts.dialog.EnterTextDialogView
import com.dalvavel.concepts.dialog.SettingsOverlayView
import com.dalvavel.concepts.dialog.UserRatingPrompts
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.FileIndexer
import com.dalvavel.concepts.storage.filesystem.loadConceptsThumbnail
import com.dalvavel.concepts.storage.filesystem.validateFileName
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.window.FoldControlsEffects
import java.io.File
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Collaborators are passed in through the constructor. getDate lets callers fix the clock used for
 * the rating prompt check, ioDispatcher is where export copies run, and objectsEnabled decides
 * whether saved object-panel positions reach InitialiseControls.
 */
class CanvasViewModel(
    private val galleryRepo: GalleryRepository,
    private val analytics: Analytics,
    private val userRating: UserRating,
    private val userSupport: UserSupport,
    internal val fileCopy: (sourceFile: String, destinationUri: Uri) -> Unit,
    private val xrFeature: XRFeature,
    connectionAvailability: Flow<Connectivity.ConnectionAvailability>,
    private val objectsEnabled: Boolean = false,
    private val getDate: () -> Date = { Date() },
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel(), CanvasTextEditElement.Listener, com.dalvavel.concepts.dialog.EnterTextDialogView.Listener {

    // Each read returns the flow held by xrFeature at that moment. This view model keeps no copy
    // of it.
    val spatialToggled: Flow<Boolean>
        get() = xrFeature.spatialToggled
    val spatialActive: Flow<Boolean>
        get() = xrFeature.spatialActive

    // Set only by initialiseCanvasModel. loadDrawing, drawingUpdated, shutdown, renameDrawing and
    // loadConceptsThumbnailBitmap all read it, so calling any of them first throws
    // UninitializedPropertyAccessException.
    lateinit var drawingId: GalleryId
        private set
    private var folderId: GalleryId? = null
    private var isNewDrawing: Boolean = false
    // Read by preparingToSaveDocument for the disk-space check, so that method also requires
    // initialiseCanvasModel to have run.
    private lateinit var projectSource: ProjectSource
    private var url: String? = null

    // Queue of one-shot events. initialiseCanvasModel clears it so that events queued for a
    // previous drawing are not delivered for the next one.
    internal val _events = MutableEventFlow<Event>()
    val events: Flow<Event> = _events.flow
    internal val noEvents: Boolean
        get() = _events.isEmpty()

    // While true, drawingClosed emits no CloseDrawing, so the screen stays open until
    // clearPendingRename runs.
    private var pendingDrawingNameChange = false

    // None until drawingOpened, then Open. Either a CloseDrawing passing through addEvent or a
    // call to shuttingDown moves it to ShuttingDown, and shutdown moves it to Shutdown.
    private var canvasLifeState = CanvasLifeState.None

    // Temporary export file and format. It is filled by setExportOptions or restoreState and
    // emptied by clearExportState. export and share throw IllegalStateException while it is null.
    private var exportOptions: ExportOption? = null
    var toolsScale = 1f

    // Parcelable form of a pending export, so it survives in the saved-instance Bundle.
    data class ExportOption(
        val filePath: String,
        val format: Format
    ): Parcelable {
        override fun describeContents() = 0

        /**
         * Writes filePath and then the enum name. createFromParcel must read them back in this
         * same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(filePath)
            dest.writeString(format.name)
        }

        /**
         * The companion is named CREATOR, which gives the class the static CREATOR field that
         * Parcelable unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<ExportOption> {

            /**
             * Both reads assert non-null. Format.valueOf throws IllegalArgumentException if the
             * stored name no longer matches an enum constant.
             */
            override fun createFromParcel(parcel: Parcel) =
                ExportOption(parcel.readString()!!, Format.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<ExportOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    // isDrawingLoaded counts both Open and ShuttingDown as loaded. addEvent accepts events only in
    // None and Open.
    enum class CanvasLifeState {
        None,
        Open,
        ShuttingDown,
        Shutdown
    }

    enum class ControlsMinMaxEvent {
        None,
        Min,
        Max
    }

    // The fold callback maps true to Min and false to Max on _eventMinMaxControls. drawingOpened
    // later resets the value to None.
    val foldControlsEffects = FoldControlsEffects({
        _eventMinMaxControls.value =
            if (it) {
                ControlsMinMaxEvent.Min
            } else {
                ControlsMinMaxEvent.Max
            }
    })

    // Stays null until setInitialUISettings runs. Until then, updateToolMode leaves it null.
    var uiSettings: SettingsOverlayView.UISettings? = null
        private set

    // Assigned from outside. textEditElement dereferences canvasElements with !!, so the text
    // dialog callbacks throw if it is still null.
    var canvasController: CanvasController? = null
    var canvasElements: CanvasElements? = null

    // As a StateFlow, it replays its last value to each new collector. That is why drawingOpened
    // resets it to None for a newly opened drawing.
    private val _eventMinMaxControls = MutableStateFlow(ControlsMinMaxEvent.None)
    val eventMinMaxControls = _eventMinMaxControls.asStateFlow()

    // Each instance takes a random id when it is built. The id is not a data-class property, so
    // two LoadDrawing values with equal fields compare equal even though their ids differ, and
    // each data object such as CloseDrawing has a single id for the life of the process.
    sealed class Event(val isBreadcrumb: Boolean = true, val id: String = UUID.randomUUID().toString()) {
        data object ConfigureGridType : Event()
        data object ConfigureGridSettings : Event()
        data object ConfigureDrawAndHold : Event()
        data object CloseKeyboard : Event(isBreadcrumb = false)
        data class LoadDrawing(val drawingId: GalleryId, val url: String?) : Event(isBreadcrumb = true)
        data class SelectCustomBackgroundColor(val currentColor: Int) : Event(isBreadcrumb = true)
        data class ShowEnterTextDialog(val existingText: String, val isLocked: Boolean) : Event()
        data object HideEnterTextDialog : Event()
        data class ShowErrorMessage(val msgResId: Int, val extra: String? = null) : Event(isBreadcrumb = true)
        data class ShowErrorReturnToGallery(val msgResId: Int) : Event(isBreadcrumb = true)

        data class ShowErrorNotification(val msg: String) : Event(isBreadcrumb = true)

        data class TextEntryNotification(val enterTextActionMsg: Int) : Event(isBreadcrumb = true)

        data object CloseDrawing : Event(isBreadcrumb = false)
        data object HideSystemUI : Event(isBreadcrumb = false)
        data object ShowSettings : Event(isBreadcrumb = true)
        data object ConfigureDrawingScale : Event(isBreadcrumb = true)

        data class SaveWorkspacePositions(
            val controlsPositions: LayoutData
        ) : Event(isBreadcrumb = true)

        data class InitialiseControls(
            val objects: LayoutData.Objects?,
            val objectsPinned: Boolean?,
            val initialToolMode: LayoutData.ToolMode
        ) : Event(isBreadcrumb = true)

        data class ExportCompleted(val format: Format, val shared: Boolean) : Event(isBreadcrumb = true)

        data object ShowExportOverlay : Event(isBreadcrumb = true)
        data object SizeChanged : Event()

        data class LaidOut(val changed: Boolean) : Event(isBreadcrumb = false)

        data object LayoutManagerReady : Event()

        data class ToolModeChanged(val toolMode: LayoutData.ToolMode) : Event()

        data class ControlsMinimized(val corner: LayoutData.Corner?, val userActioned: Boolean) : Event()

        data class ToolsPositionChanged(val toolRect: Rect, val container: Size) : Event()

        data object ErrorLowDiskSpace : Event(isBreadcrumb = true)

        data class ControlsNowVisible(val controlsPositionsAreDefault: Boolean, val lightMode: Boolean) : Event()

        data class ToolsChanged(val activeTools: List<ToolIdentifier>) : Event()

        data class EraserTypeChanged(val activeEraser: String) : Event()

        data object AddObjectFromSelection : Event(isBreadcrumb = true)

        data class HighlightAddObjectFromSelection(val highlight: Boolean) : Event()

        data class LayerSideChanged(val isRightSide: Boolean) : Event(isBreadcrumb = true)
        data class PrecisionSideChanged(val isRightSide: Boolean) : Event(isBreadcrumb = true)
    }

    // Collects connectivity for as long as viewModelScope lives and records only the available
    // flag.
    init {
        Timber.i("CanvasViewModel instance created")
        connectionAvailability
            .onEach {
                networkAvailable(it.available)
            }
            .launchIn(viewModelScope)
    }

    // Resets the lifecycle to None and clears queued events before storing the new drawing's
    // identity. This lets a reused instance open another drawing without replaying events from the
    // old one.
    fun initialiseCanvasModel(
        projectSource: ProjectSource,
        folderId: GalleryId,
        drawingId: GalleryId,
        isNew: Boolean,
        url: String?
    ) {
        canvasLifeState = CanvasLifeState.None
        _events.clear()
        this@CanvasViewModel.projectSource = projectSource
        this@CanvasViewModel.folderId = folderId
        this@CanvasViewModel.drawingId = drawingId
        isNewDrawing = isNew
        this@CanvasViewModel.url = url
    }

    // Looks up the drawing's file path in a coroutine. A null path emits ShowErrorReturnToGallery,
    // and any other path emits LoadDrawing with the stored url. The with block puts
    // launchWithStackTrace in scope as an extension.
    fun loadDrawing() {
        with(CoroutineScopeExtensions) {
            viewModelScope.launchWithStackTrace {
                val filePath = galleryRepo.getFilePath(drawingId)
                if (filePath == null) {
                    addEvent(Event.ShowErrorReturnToGallery(R.string.error_failed_to_load_drawing))
                } else {
                    addEvent(Event.LoadDrawing(drawingId, url))
                }
            }
        }
    }

    // From here on, isDrawingLoaded returns true and settings can be shown.
    fun drawingOpened() {
        canvasLifeState = CanvasLifeState.Open
        _eventMinMaxControls.update { ControlsMinMaxEvent.None }
    }

    override fun onCancelled() {
        textEditElement.triggerEditAction(TextEditAction.Cancel)
    }

    // Pushes each edit into the text element while typing continues.
    override fun onTextChanged(newText: String) {
        textEditElement.updateEdit(newText)
    }

    // newText is not passed on here. Confirm acts on the text already given to the element through
    // updateEdit.
    override fun onSubmit(newText: String) {
        textEditElement.triggerEditAction(TextEditAction.Confirm)
    }

    // Maps each dialog action to the matching canvas text action, then emits a notification
    // carrying that action's string id.
    override fun onTextAction(action: EnterTextDialogView.EnterTextAction) {
        when (action) {
            EnterTextDialogView.EnterTextAction.Delete ->
                textEditElement.triggerEditAction(TextEditAction.Delete)
            EnterTextDialogView.EnterTextAction.Lock ->
                textEditElement.triggerEditAction(TextEditAction.Lock)
            EnterTextDialogView.EnterTextAction.Duplicate ->
                textEditElement.triggerEditAction(TextEditAction.Duplicate)
        }
        addEvent(Event.TextEntryNotification(action.notificationStringId))
    }

    // A getter, so every access fetches the element from canvasElements again, and the !! throws
    // when canvasElements is null.
    private val textEditElement get() = canvasElements!!.textEditElement()

    fun hideSystemUI() {
        addEvent(Event.HideSystemUI)
    }

    fun eventConsumed(event: Event) {
        _events.consumed(event)
    }

    fun setInitialUISettings(uiSettings: SettingsOverlayView.UISettings) {
        this.uiSettings = uiSettings
    }

    fun updateToolMode(toolMode: LayoutData.ToolMode) {
        // copy runs only when settings already exist. A null value stays null.
        uiSettings = uiSettings?.copy(toolMode = toolMode)
    }

    fun closeKeyboard() {
        addEvent(Event.CloseKeyboard)
    }

    fun selectCustomBackgroundColor(backgroundTint: Int) {
        addEvent(Event.SelectCustomBackgroundColor(backgroundTint))
    }

    // Opens the dialog with isLocked always false. position is not used here.
    override fun onEditBegan(initialText: String, position: Vector) {
        addEvent(Event.ShowEnterTextDialog(initialText, false))
    }

    override fun onEditEnded() {
        addEvent(Event.HideEnterTextDialog)
    }

    // A null uri ends the export without copying. okResult true is logged as a failure ("null
    // uri") and false as a cancel, and both paths delete the temporary file. For example, a PNG
    // save that the user cancels logs EXPORT_TO_CANCEL with format "png".
    fun export(okResult: Boolean, uri: Uri?, error: (Int) -> Unit) {
        val exportOptions = this.exportOptions ?: throw IllegalStateException("No export options set")
        if (uri == null) {
            if (okResult) {
                analytics.logEvent(
                    AnalyticsEvent.EXPORT_TO_FAIL,
                    mapOf(
                        "error" to "null uri",
                        "destination" to "save",
                        "format" to exportOptions.format.name.lowercase()
                    )
                )
            } else {
                analytics.logEvent(
                    AnalyticsEvent.EXPORT_TO_CANCEL, mapOf(
                        "format" to exportOptions.format.name.lowercase()
                    )
                )
            }
            clearExportState()
            return
        }
        // exportOptions is captured before launching, so a later setExportOptions cannot change
        // what this copy uses. If the copy fails, no ExportCompleted is sent and error gets the
        // message to show.
        viewModelScope.launch {
            withContext(ioDispatcher) {
                // Copy the exported file to the chosen destination, then drop the temporary file
                copyExport(exportOptions, uri, error)
                clearExportState()
            }
        }
    }

    // Adds ExportCompleted directly to _events, skipping addEvent's lifecycle check. exportOptions
    // stays set, and its temporary file is kept.
    fun share() {
        val format = exportOptions?.format ?: throw IllegalStateException("No export options set")
        _events.add(Event.ExportCompleted(format, shared = true))
    }

    // Always logs success. The rating prompt appears only when a canvas controller exists, the XR
    // interface is not active, and userRating approves for the date from getDate. The background's
    // darkness is passed to the prompt.
    fun shareOrSaveCompleted(activity: Activity, format: Format, shared: Boolean) {
        analytics.logEvent(
            AnalyticsEvent.EXPORT_TO_SUCCESS,
            mapOf(
                "destination" to if (shared) "share" else "save",
                "format" to format.name.lowercase()
            )
        )
        val canvasController = canvasController
        if (canvasController != null && !xrInterfaceActive && userRating.shouldPromptAfterExport(getDate())
        ) {
            Timber.d("Prompting to review the app after exporting drawing")
            UserRatingPrompts(
                activity,
                userRating,
                userSupport,
                analytics,
                canvasController.backgroundController.isDark()
            ).promptToReview()
        }
    }

    // Deletes the temporary file before forgetting it. File.delete returns false rather than
    // throwing when the file is already gone.
    internal fun clearExportState() {
        exportOptions?.let { File(it.filePath).delete() }
        exportOptions = null
    }

    fun saveState(outState: Bundle) {
        // A null exportOptions is stored as null, so restoreState then leaves the field null.
        outState.putParcelable(BUNDLE_EXPORT_OPTIONS, exportOptions)
    }

    // A value already in memory takes precedence, because this instance outlives configuration
    // changes. The Bundle fills the field only when it is still null, for example after the
    // process was recreated.
    fun restoreState(savedInstanceState: Bundle?) {
        if (exportOptions == null) {
            exportOptions = savedInstanceState?.getParcelable(BUNDLE_EXPORT_OPTIONS)
        }
    }

    fun openGridType() {
        addEvent(Event.ConfigureGridType)
    }

    fun openGridSettings() {
        addEvent(Event.ConfigureGridSettings)
    }

    fun openDrawAndHoldSettings() {
        addEvent(Event.ConfigureDrawAndHold)
    }

    fun openDrawingScaleSettings() {
        addEvent(Event.ConfigureDrawingScale)
    }

    fun showExportOverlay() {
        addEvent(Event.ShowExportOverlay)
    }

    fun controlsVisible() {
        // Reports whether the current layout equals the stored defaults, and whether the
        // background is light.
        addEvent(Event.ControlsNowVisible(controlsArePositionsDefault(), inLightMode()))
    }

    fun toolModeChanged(toolMode: LayoutData.ToolMode) {
        addEvent(Event.ToolModeChanged(toolMode = toolMode))
    }

    fun createdLayoutManager() {
        addEvent(Event.LayoutManagerReady)
    }

    fun controlsLaidOut(changed: Boolean) {
        addEvent(Event.LaidOut(changed))
    }

    fun canvasSizeChanged() {
        addEvent(Event.SizeChanged)
    }

    fun controlsMinimized(minimizedCorner: LayoutData.Corner?, userActioned: Boolean) {
        addEvent(Event.ControlsMinimized(minimizedCorner, userActioned))
    }

    fun layersPanelSideChanged(isRightSide: Boolean) {
        addEvent(Event.LayerSideChanged(isRightSide))
    }

    fun precisionPanelSideChanged(isRightSide: Boolean) {
        addEvent(Event.PrecisionSideChanged(isRightSide))
    }

    fun toolsPositionChanged(newRect: Rect, size: Size) {
        addEvent(Event.ToolsPositionChanged(newRect, size))
    }

    fun showErrorMessage(errorMsgId: Int, extra: String? = null) {
        addEvent(Event.ShowErrorMessage(errorMsgId, extra))
    }

    // Null until setInitialControlsPositions runs. saveColorWheel, saveObjectsPosition,
    // saveControlsPositions and flipControlsPositions assert non-null with !!, while the two
    // toggle methods do nothing while it is null.
    private val _layoutData = MutableStateFlow<LayoutData?>(null)

    // Emits nothing until a layout is set. Content counts as visible only when its panel is
    // visible too; for example, layers with visible=false and contentVisible=true give
    // layersContentVisible=false. A missing panel gives false for both of its fields.
    fun getControlsPositionsFlow(): Flow<PanelVisibility> =
        _layoutData.asStateFlow().filterNotNull().map { layoutData ->
            PanelVisibility(
                layersVisible = layoutData.layers?.visible ?: false,
                layersContentVisible = layoutData.layers?.let { it.visible && it.contentVisible } ?: false,
                precisionVisible = layoutData.precision?.visible ?: false,
                precisionContentVisible = layoutData.precision?.let { it.visible && it.contentVisible } ?: false
            )
        }

    fun getLayoutData() = _layoutData.value

    // Same pattern as the other save methods: copy the layout with one part replaced, publish it,
    // then emit it for storage.
    fun saveColorWheel(currentColorWheel: LayoutData.ColorPalette) {
        val checkedPanels = _layoutData.value!!
        val controlsPositions = checkedPanels.copy(colorPalette = currentColorWheel)
        _layoutData.update { controlsPositions }
        addEvent(Event.SaveWorkspacePositions(controlsPositions))
    }

    fun saveObjectsPosition(floatingPosition: FloatingPosition) {
        val checkedPanels = _layoutData.value!!
        val controlsPositions = checkedPanels.copy(objects = floatingPosition.toObjects())
        _layoutData.update { controlsPositions }
        addEvent(Event.SaveWorkspacePositions(controlsPositions))
    }

    // A property and a function share this name. The property is read, and the function sets it.
    var xrInterfaceActive = false
        private set

    fun xrInterfaceActive(active: Boolean) {
        xrInterfaceActive = active
    }

    // Layout reports are ignored while the XR interface is active, so they are neither stored in
    // _layoutData nor emitted.
    fun saveControlsPositions(controlsPositions: Controls) {
        if (!xrInterfaceActive) {
            val checkedPanels = _layoutData.value!!
            val newPositions = checkedPanels.copyControls(controlsPositions)
            val messageText = "saveControlsPositions: "
            Timber.d(messageText + controlsPositions.toolWheel)
            _layoutData.update { newPositions }
            addEvent(Event.SaveWorkspacePositions(newPositions))
        }
    }

    // Does nothing when no layout has been set yet. Otherwise toggleVisibility decides the new
    // layers state, and the result is published and emitted.
    fun toggleLayersVisibility() {
        _layoutData.value?.let { checkedPanels ->
            val layers = checkedPanels.layers.toggleVisibility()
            val controlsPositions = checkedPanels.copy(layers = layers)
            _layoutData.update { controlsPositions }
            addEvent(Event.SaveWorkspacePositions(controlsPositions))
        }
    }

    fun togglePrecisionVisibility() {
        _layoutData.value?.let { checkedPanels ->
            val precision = checkedPanels.precision.toggleVisibility()
            val controlsPositions = checkedPanels.copy(precision = precision)
            _layoutData.update { controlsPositions }
            addEvent(Event.SaveWorkspacePositions(controlsPositions))
        }
    }

    // Baseline for controlsArePositionsDefault, kept from the last setInitialControlsPositions
    // call.
    private var defaultControlsPositions: LayoutData? = null
    // Objects are passed on only when objectsEnabled is true, and they are pinned only when they
    // differ from the defaults. For example, with objectsEnabled false the event carries
    // objects=null and objectsPinned=false. The event is queued before the layout and defaults are
    // stored.
    fun setInitialControlsPositions(loadedPositions: LayoutData, defaultPositions: LayoutData) {
        val objects = if (objectsEnabled) loadedPositions.objects else null
        addEvent(
            Event.InitialiseControls(
                objects = objects,
                objectsPinned = objects != null && objects != defaultPositions.objects,
                loadedPositions.toolMode
            )
        )
        _layoutData.update { loadedPositions }
        defaultControlsPositions = defaultPositions
    }

    // Publishes the flipped layout but emits no SaveWorkspacePositions. The flipped layout is
    // returned to the caller instead.
    fun flipControlsPositions(isLeftHanded: Boolean): LayoutData {
        val checkedPanels = _layoutData.value!!
        val controlsPositions = checkedPanels.flipped(isLeftHanded)
        _layoutData.update { controlsPositions }
        return controlsPositions
    }

    // Uses data-class equality. It returns true when both values are still null, and false when a
    // layout exists but no defaults do.
    private fun controlsArePositionsDefault(): Boolean {
        return _layoutData.value == defaultControlsPositions
    }

    fun toolsChanged(activeTools: List<ToolIdentifier>) {
        addEvent(Event.ToolsChanged(activeTools))
    }

    fun activeEraserChanged(activeEraser: String) {
        addEvent(Event.EraserTypeChanged(activeEraser))
    }

    // Ignored unless the state is Open or ShuttingDown. In ShuttingDown, addEvent would drop the
    // event anyway.
    fun showSettingsOverlay() {
        if (isDrawingLoaded()) {
            addEvent(Event.ShowSettings)
        }
    }

    // Clears the drawing's stored thumbnail through the repository after each update.
    fun drawingUpdated() {
        viewModelScope.launch {
            galleryRepo.clearThumbnail(drawingId)
        }
    }

    // The warning appears at most once per instance. initialiseCanvasModel does not reset this
    // flag, and the event goes directly into _events, skipping the lifecycle check.
    private var shownLowDiskSpace = false
    fun preparingToSaveDocument() {
        if (!shownLowDiskSpace) {
            if (!galleryRepo.checkMinDiskSpaceIsAvailable(projectSource)) {
                shownLowDiskSpace = true
                _events.add(Event.ErrorLowDiskSpace)
            }
        }
    }

    // Moves to ShuttingDown, after which addEvent drops further events.
    fun shuttingDown() {
        canvasLifeState = CanvasLifeState.ShuttingDown
    }

    // Clears the thumbnail again after shutdown, using the drawingId still stored here.
    fun shutdown() {
        canvasLifeState = CanvasLifeState.Shutdown
        viewModelScope.launch {
            galleryRepo.clearThumbnail(drawingId)
        }
    }

    fun isDrawingLoaded(): Boolean {
        return canvasLifeState == CanvasLifeState.Open || canvasLifeState == CanvasLifeState.ShuttingDown
    }

    // Returns null when the repository has no path for the drawing. Otherwise the thumbnail is
    // read from that file with the given Gson.
    suspend fun loadConceptsThumbnailBitmap(gson: Gson): FileIndexer.Thumbnail? {
        val path = galleryRepo.getFilePath(drawingId)
        return if (path != null) {
            loadConceptsThumbnail(path, gson)
        } else {
            null
        }
    }

    sealed class RenameDrawingResult {
        data class Success(val newName: String) : RenameDrawingResult()
        data class Invalid(val msgResId: Int, val msgExtra: String? = null) : RenameDrawingResult()
        data object Unchanged : RenameDrawingResult()
        data object Error : RenameDrawingResult()
    }

    // The current-name check comes first, so resubmitting the existing name returns Unchanged even
    // if that name would fail validation. For a new name, invalid characters come back as
    // msgExtra. The duplicate check receives drawingId along with the name.
    suspend fun renameDrawing(newName: String): RenameDrawingResult {
        val validateFileNameResult = newName.validateFileName()
        val currentName = galleryRepo.fetchDrawingName(drawingId)
        return when {
            currentName == newName -> RenameDrawingResult.Unchanged
            !validateFileNameResult.isValid -> {
                RenameDrawingResult.Invalid(
                    R.string.invalid_file_name,
                    validateFileNameResult.invalidChars
                )
            }
            galleryRepo.isExistingDrawing(newName, drawingId) -> {
                RenameDrawingResult.Invalid(R.string.invalid_file_name_exists)
            }
            else -> {
                galleryRepo.drawingRenamed(drawingId, newName)
                RenameDrawingResult.Success(newName)
            }
        }
    }

    fun clearPendingRename() {
        pendingDrawingNameChange = false
    }

    fun pendingRenameDrawing() {
        pendingDrawingNameChange = true
    }

    // While a rename is pending, this does nothing; no CloseDrawing is emitted and the lifecycle
    // state is unchanged.
    fun drawingClosed() {
        if (!pendingDrawingNameChange) {
            addEvent(Event.CloseDrawing)
        }
    }

    // Events are queued in None as well as Open, so LoadDrawing and InitialiseControls can arrive
    // before drawingOpened. CloseDrawing is delivered and then switches the state to ShuttingDown,
    // so every event after it is dropped.
    private fun addEvent(event: Event) {
        when (canvasLifeState) {
            CanvasLifeState.ShuttingDown, CanvasLifeState.Shutdown -> {
                // Once shutting down is under way we can't undo that so ignore further events
            }
            CanvasLifeState.None, CanvasLifeState.Open -> {
                _events.add(event)
                if (event == Event.CloseDrawing) {
                    canvasLifeState = CanvasLifeState.ShuttingDown
                }
            }
        }
    }

    // Updated from the connectivity collector started in init.
    private var networkAvailable = false
    private fun networkAvailable(available: Boolean) {
        networkAvailable = available
    }

    // Replaces any earlier options. export and clearExportState later use this path.
    fun setExportOptions(
        filePath: String,
        format: Format
    ) {
        exportOptions = ExportOption(filePath, format)
    }

    // Both calls pass the user's choice to xrFeature. This class holds no XR state of its own
    // apart from xrInterfaceActive.
    fun enableXRInterface() {
        xrFeature.xrInterfaceEnabledByUser(true)
    }

    fun exitXRInterface() {
        xrFeature.xrInterfaceEnabledByUser(false)
    }

    fun toggleXRInterface() {
        xrFeature.toggleXRInterface()
    }

    // This and highlightAddObjectFromSelection add to _events directly, so they are queued even
    // after shutdown has begun.
    fun addObjectFromSelection() {
        _events.add(Event.AddObjectFromSelection)
    }

    fun highlightAddObjectFromSelection(highlight: Boolean) {
        _events.add(Event.HighlightAddObjectFromSelection(highlight))
    }

    // Derived from _layoutData by getControlsPositionsFlow. Every field defaults to false.
    data class PanelVisibility(
        val layersVisible: Boolean = false,
        val layersContentVisible: Boolean = false,
        val precisionVisible: Boolean = false,
        val precisionContentVisible: Boolean = false
    )

    // Light means the background is not dark. It returns false when there is no controller or no
    // background controller.
    fun inLightMode() = canvasController?.backgroundController?.isDark()?.let { !it } ?: false

    private companion object {
        /**
         * Bundle key used by saveState and restoreState for exportOptions.
         */
        const val BUNDLE_EXPORT_OPTIONS = "canvas_view_model_export_options"
    }
}
