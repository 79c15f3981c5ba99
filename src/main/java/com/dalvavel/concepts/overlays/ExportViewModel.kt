/*
 * Connects the export overlay to the engine's export element. The view's UIEvents become element
 * calls, one-shot Actions for the host, or an export run. Each element state change is written to
 * preferences and, while the settings page is up, sent out again as a Settings UIState. An export
 * runs as a coroutine in viewModelScope and turns each progress poll into Exporting, then
 * ExportReady or ExportError. initialise has to run before state() or uiEvent, because both use
 * the lateinit element.
 */
package com.dalvavel.concepts.overlays

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ErrorOr
import com.dalvavel.concepts.core.Poll
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.core.export.Layers
import com.dalvavel.concepts.core.export.PPIPreset
import com.dalvavel.concepts.core.export.Region
import com.dalvavel.concepts.core.export.UpgradeSettings
import com.dalvavel.concepts.core.export.Option
import com.dalvavel.concepts.core.ui.CanvasExportElement
import com.dalvavel.concepts.core.ui.CanvasExportElementState
import com.dalvavel.concepts.core.ui.ToggleStatus
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.dalvavel.concepts.prefs.UserPreferences
import java.util.EnumMap

/**
 * Turns stored preferences into an UpgradeSettings. Missing keys, and stored indexes outside the
 * enum entries, become null fields.
 */
private fun loadUpgradeSettings(userPrefs: UserPreferences): UpgradeSettings {
    val region = userPrefs.loadInt("keyExportRegion")?.let { index -> Region.entries.getOrNull(index) }
    return UpgradeSettings(
        format = userPrefs.loadInt("keyExportFormat")?.let { index -> Format.entries.getOrNull(index) },
        region = region,
        background = userPrefs.loadBool("keyExportUsePaper"),
        grid = userPrefs.loadBool("keyExportUseGrid"),
        layers = userPrefs.loadBool("keyExportAllLayers")?.let { allLayers -> if (allLayers) Layers.AllLayers else Layers.VisibleLayers },
        wireframe = userPrefs.loadBool("keyExportWireframe"),
        useFilters = userPrefs.loadBool("keyExportUseFilters"),
        originalPages = userPrefs.loadBool("keyExportOriginalPages"),
        null,
        ppiPresets = region?.let { selectedRegion ->
            Format.entries.mapNotNull { format ->
                userPrefs.loadFloat(formatRegionPpiKey(format, selectedRegion))?.let { byValue ->
                    when (byValue) {
                        // Only these four stored values map to a preset. Any other value drops
                        // that format from ppiPresets, and ppiPresets is built only when a region
                        // was saved.
                        72f -> PPIPreset.PPI_72
                        150f -> PPIPreset.PPI_150
                        300f -> PPIPreset.PPI_300
                        600f -> PPIPreset.PPI_600
                        else -> null
                    }
                }?.let { format to it }
            }.toMap(EnumMap(Format::class.java))
        }
    )
}

/**
 * The key is made from enum ordinals, for example formatRegionPpi1-2 for format ordinal 1 and
 * region ordinal 2, so reordering either enum changes which stored value a format and region read.
 */
private fun formatRegionPpiKey(format: Format, region: Region) = "formatRegionPpi${format.ordinal}-${region.ordinal}"

/**
 * Only JPEG and PNG count as raster. This decides whether an export gets an image preview and
 * whether a chosen preset is written to preferences.
 */
private val Format.isRaster: Boolean
    get() = when (this) {
        Format.JPEG -> true
        Format.PNG -> true
        Format.RasterPDF,
        Format.PSD,
        Format.DXF,
        Format.SVG,
        Format.Concepts,
        Format.VectorPDF -> false
    }

/**
 * Drives the export overlay: passes the user's choices to the engine's export element, keeps the
 * last choices in the user preferences, runs the export into the export folder and hands the
 * finished file on as a Save or Share action.
 */
class ExportViewModel(
    private val showStore: (TransactionSource) -> Unit,
    private val setExportingExport: (Format, Boolean) -> Unit,
    private val preferences: UserPreferences,
    private val drawingName: StateFlow<String?>,
    private val importExport: ImportExport,
    private val getString: (Int) -> String,
) : ViewModel(), CanvasExportElement.Listener {

    /**
     * Requests for the host to carry out once, sent through actions and acknowledged with
     * consumeAction.
     */
    sealed class Action {
        data object Cancel : Action()
        data class Save(val format: Format, val filePath: String, val fileExtension: String) : Action()
        data class Share(val format: Format, val filePath: String, val fileExtension: String) : Action()
        data object InfoButton : Action()
        data object GetHelp : Action()
    }

    sealed class UIEvent {
        data object PanelShown : UIEvent()
        data object CloseButtonTapped : UIEvent()
        data object ExportButtonTapped : UIEvent()
        data object ReturnToExportSettings : UIEvent()
        data object TryAgainTapped : UIEvent()
        data object GetHelpTapped : UIEvent()
        data object ProMessageTapped : UIEvent()
        data object InfoButtonTapped : UIEvent()
        data class ChooseFormat(val format: Format) : UIEvent()
        data class ChooseRegion(val region: Region) : UIEvent()
        data class OptionToggled(val option: Option) : UIEvent()
        data class PresetChosen(val index: Int) : UIEvent()
        data class OverlayWidthChanged(val width: Int) : UIEvent()
        data class SaveButtonTapped(val format: Format, val filePath: String, val fileExtension: String) : UIEvent()
        data class ShareButtonTapped(val format: Format, val filePath: String, val fileExtension: String) : UIEvent()
    }

    sealed class UIState {
        data object None : UIState()
        data object ReturnToExport : UIState()
        data class Settings(val state: CanvasExportElementState, val animate: Boolean) : UIState()
        data class Exporting(val percent: Int) : UIState()
        data class ExportReady(
            val exportPreviewDetails: ExportPreviewDetails,
            val state: CanvasExportElementState,
            val activeFormat: Format,
            val exportFilePath: String,
            val drawingName: String,
        ) : UIState()
        data class ExportError(val message: String, val showGetHelp: Boolean) : UIState()
    }

    /**
     * PreviewImageError carries a string resource id, which the view turns into text.
     */
    sealed class ExportPreviewDetails {
        class SuccessRaster(val bitmap: Bitmap) : ExportPreviewDetails()
        data object SuccessFileIcon : ExportPreviewDetails()
        class PreviewImageError(val message: Int) : ExportPreviewDetails()
    }

    /**
     * Set by initialise; state() and every event that reaches the element throw before then.
     */
    private lateinit var exportElement: CanvasExportElement

    private val _actions = MutableEventFlow<Action>()
    val actions: Flow<Action> = _actions.flow

    private val _uiState = MutableStateFlow<UIState>(UIState.None)
    val uiState: StateFlow<UIState> = _uiState

    /**
     * Stays 0 until the view reports its width, and while it is 0, previews decode at full size.
     */
    private var overlayWidth = 0
    private var exportJob: Job? = null

    /**
     * The listener is added before upgrade, so any change notification that upgrade raises reaches
     * onStateChanged and is saved.
     */
    fun initialise(exportElement: CanvasExportElement) {
        this.exportElement = exportElement
        exportElement.addListener(this)
        exportElement.upgrade(loadUpgradeSettings(preferences))
    }

    fun state(): CanvasExportElementState = exportElement.state()

    fun consumeAction(action: Action) = _actions.consumed(action)

    /**
     * Every change is saved, but a new Settings state is sent only while Settings is current, so
     * option changes during an export do not pull the view off the progress page.
     */
    override fun onStateChanged() {
        val state = state()
        saveSettings(state)
        if (_uiState.value is UIState.Settings) _uiState.value = UIState.Settings(state, false)
    }

    fun uiEvent(event: UIEvent) {
        when (event) {
            UIEvent.PanelShown -> {
                // Setting None first makes sure the following Settings is a new value even when it
                // equals the last one, and the view resets to the top of page 0 on None.
                _uiState.value = UIState.None
                _uiState.value = UIState.Settings(state(), false)
            }
            UIEvent.CloseButtonTapped -> {
                cancelExport()
                _actions.add(Action.Cancel)
            }
            // Try Again behaves exactly like Export, using the element's current state.
            UIEvent.ExportButtonTapped, UIEvent.TryAgainTapped -> {
                val state = state()
                // Purchase-locked settings go to the store instead of exporting.
                if (state.requiresPurchase) showStore(TransactionSource.MainStore) else export(state)
            }
            UIEvent.ReturnToExportSettings -> {
                // A running export is cancelled before the view returns to settings; the Settings
                // state after ReturnToExport asks for an animated flip.
                cancelExport()
                _uiState.value = UIState.ReturnToExport
                _uiState.value = UIState.Settings(state(), true)
            }
            UIEvent.GetHelpTapped -> _actions.add(Action.GetHelp)
            UIEvent.ProMessageTapped -> showStore(TransactionSource.MainStore)
            UIEvent.InfoButtonTapped -> _actions.add(Action.InfoButton)
            is UIEvent.ChooseFormat -> exportElement.chooseFormat(event.format)
            is UIEvent.ChooseRegion -> exportElement.chooseRegion(event.region)
            is UIEvent.OptionToggled -> exportElement.toggleOption(event.option)
            is UIEvent.PresetChosen -> {
                // After the preset is activated, the tapped index is read as a PPIPreset ordinal.
                // The value is saved only for raster formats, and only when the index is inside
                // the entries, under the key of the active format and region.
                exportElement.activatePreset(event.index)
                val state = state()
                val ppi = PPIPreset.entries.getOrNull(event.index)
                if (state.formats.active.isRaster && ppi != null) {
                    preferences.saveFloat(formatRegionPpiKey(state.formats.active, state.regions.active), ppi.ppi)
                }
            }
            is UIEvent.OverlayWidthChanged -> overlayWidth = event.width
            is UIEvent.SaveButtonTapped -> _actions.add(Action.Save(event.format, event.filePath, event.fileExtension))
            is UIEvent.ShareButtonTapped -> _actions.add(Action.Share(event.format, event.filePath, event.fileExtension))
        }
    }

    /**
     * Starts a new export after cancelling any running one. The file path is fixed before the
     * coroutine starts, and the state captured here is what ExportReady later shows, even if the
     * settings change during the run.
     */
    private fun export(state: CanvasExportElementState) {
        cancelExport()
        val format = state.formats.active
        // An unnamed drawing falls back to the app name, both for the file and for the name shown
        // with the result.
        val name = drawingName.value ?: getString(R.string.app_name)
        val filePath = importExport.createExportPathName(name, state.fileExtension)
        // Exporting(0) is set before launching, so the view moves to the progress page straight
        // away.
        _uiState.value = UIState.Exporting(0)
        setExportingExport(format, true)
        exportJob = viewModelScope.launch {
            try {
                // Pending polls update the percentage. A Ready poll ends in ExportError, with Get
                // Help offered, or in ExportReady with a preview built from the written file.
                importExport.export(exportElement, filePath).collect { poll ->
                    when (poll) {
                        is Poll.Pending -> _uiState.value = UIState.Exporting(poll.progress.percent)
                        is Poll.Ready -> _uiState.value = when (val output = poll.output) {
                            is ErrorOr.Failed -> UIState.ExportError(output.error.description, true)
                            is ErrorOr.Success -> UIState.ExportReady(previewDetails(format, filePath), state, format, filePath, name)
                        }
                    }
                }
            } finally {
                // Runs on completion, failure and cancellation, so the host's exporting flag is
                // always cleared for this format.
                setExportingExport(format, false)
            }
        }
    }

    /**
     * Cancels the collecting coroutine, which runs its finally block, and also tells importExport
     * to stop its own export.
     */
    private fun cancelExport() {
        exportJob?.cancel()
        exportJob = null
        importExport.cancelExport()
    }

    /** Raster exports are previewed as the image, sampled down to about the overlay's width. */
    private fun previewDetails(format: Format, filePath: String): ExportPreviewDetails {
        // Non-raster formats skip decoding and show a file icon instead.
        if (!format.isRaster) return ExportPreviewDetails.SuccessFileIcon
        // inJustDecodeBounds reads only the image size into outWidth, without allocating pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, bounds)
        var sampleSize = 1
        // Doubles the sample size while half the current width is still at least the overlay
        // width. For outWidth 4000 and overlayWidth 900: 2000 >= 900 gives 2, 1000 >= 900 gives 4,
        // and 500 < 900 stops, so the decode is 1000 wide. A failed bounds read ends the loop at
        // 1.
        while (overlayWidth > 0 && bounds.outWidth / (sampleSize * 2) >= overlayWidth) sampleSize *= 2
        val bitmap = BitmapFactory.decodeFile(filePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        // A decode that returns null becomes a preview error with the failed-export message.
        return bitmap?.let { ExportPreviewDetails.SuccessRaster(it) }
            ?: ExportPreviewDetails.PreviewImageError(R.string.error_failed_to_export)
    }

    /** Keeps the chosen settings under the keys loadUpgradeSettings reads back. */
    private fun saveSettings(state: CanvasExportElementState) {
        preferences.saveInt(UserPreferences.keyExportFormat, state.formats.active.ordinal)
        preferences.saveInt(UserPreferences.keyExportRegion, state.regions.active.ordinal)
        // Without options, only the format and region are saved and every option key keeps its
        // last value.
        val toggles = state.options?.toggles ?: return
        fun save(option: Option, key: String, on: Boolean = true) {
            val status = toggles[option]?.status
            // Missing or Unavailable toggles are skipped. With on = false the value is inverted:
            // VisibleLayersOnly On saves false under keyExportAllLayers, which loadUpgradeSettings
            // reads back as Layers.VisibleLayers.
            if (status != null && status != ToggleStatus.Unavailable) preferences.saveBool(key, (status == ToggleStatus.On) == on)
        }
        save(Option.Background, UserPreferences.keyExportUsePaper)
        save(Option.Grid, UserPreferences.keyExportUseGrid)
        save(Option.VisibleLayersOnly, UserPreferences.keyExportAllLayers, on = false)
        save(Option.Wireframe, UserPreferences.keyExportWireframe)
        save(Option.UseFilters, UserPreferences.keyExportUseFilters)
        save(Option.OriginalPages, UserPreferences.keyExportOriginalPages)
    }

    /**
     * The reverse of the value mapping in loadUpgradeSettings, so a saved value always loads back
     * as the same preset.
     */
    private val PPIPreset.ppi: Float
        get() = when (this) {
            PPIPreset.PPI_72 -> 72f
            PPIPreset.PPI_150 -> 150f
            PPIPreset.PPI_300 -> 300f
            PPIPreset.PPI_600 -> 600f
        }
}
