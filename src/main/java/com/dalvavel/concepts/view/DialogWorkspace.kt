package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import com.dalvavel.concepts.R
import com.dalvavel.concepts.artboards.ArtboardIds
import com.dalvavel.concepts.artboards.createArtboardsPresets
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.drawable.CircleDrawable
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.core.ArtboardPreset
import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.GridCategory
import com.dalvavel.concepts.core.MeasurementAxis
import com.dalvavel.concepts.core.MeasurementDisplayFormat
import com.dalvavel.concepts.core.MeasurementDisplayFormatOption
import com.dalvavel.concepts.core.MeasurementDisplayPrecision
import com.dalvavel.concepts.core.MeasurementDisplayPrecisionOption
import com.dalvavel.concepts.core.MeasurementDisplayUnits
import com.dalvavel.concepts.core.MeasurementDisplayUnitsOption
import com.dalvavel.concepts.core.MeasurementDrawingScale
import com.dalvavel.concepts.core.MeasurementDrawingScaleShortcut
import com.dalvavel.concepts.core.MeasurementDrawingScaleSpace
import com.dalvavel.concepts.core.MeasurementMiscOption
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasSettingsArtboardElement
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElement
import com.dalvavel.concepts.core.ui.CanvasSettingsMeasurementsElement
import com.dalvavel.concepts.core.ui.CanvasSettingsMeasurementsElementState
import com.dalvavel.concepts.databinding.DialogWorkspaceContentBinding
import com.dalvavel.concepts.dialog.SettingsOverlayView
import com.dalvavel.concepts.dialog.WorkspaceCollapseStates
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.settings.ShortcutView
import com.dalvavel.concepts.store.Bytebot
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.utility.add
import com.dalvavel.concepts.utility.drawableResId
import com.dalvavel.concepts.utility.swapMeasurementDirection
import com.dalvavel.concepts.utility.useScaleInStatusBar
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.doneEvent
import com.dalvavel.concepts.view.extensions.positionWithViewGroup
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.tintEditText
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.CanvasViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.EnumSet
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
class DialogWorkspace @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : Hilt_DialogWorkspace(context, attributeSet), View.OnClickListener, View.OnHoverListener, CanvasSettingsMeasurementsElement.Listener, Tintable {
    @Inject lateinit var appViewModel: AppViewModel
    @Inject lateinit var bytebotFlow: MutableStateFlow<Bytebot.BytebotState>
    @Inject lateinit var colorStates: ColorStates
    @Inject lateinit var toolIcons: @JvmSuppressWildcards Map<BrushId, Bitmap>
    @Inject lateinit var viewModel: CanvasViewModel

    /**
     * The default id is drawn once per instance. That is what lets two otherwise equal data class
     * events be queued and consumed separately.
     */
    sealed class Event(val id: String = UUID.randomUUID().toString()) {
        data class ColorWheelOpened(val open: Boolean) : Event()
        data object EditPoints : Event()
        data object OpenStore : Event()
        data object SelectedBackgroundColor : Event()
        data class ToolModeChanged(val toolMode: LayoutData.ToolMode) : Event()
    }

    /**
     * Tag for the "no grid" option, since a view tag cannot usefully be null.
     */
    object GridCategoryNone
    enum class UnitsType { Metric, Imperial, Digital }

    /**
     * Subsets of display units shown under each units tab
     */
    private val digitalValues = listOf(MeasurementDisplayUnits.DigitalPixels, MeasurementDisplayUnits.DigitalPoints)
    private val metricValues = listOf(MeasurementDisplayUnits.MetricAuto, MeasurementDisplayUnits.MetricMillimeters, MeasurementDisplayUnits.MetricCentimeters,
                                         MeasurementDisplayUnits.MetricMeters, MeasurementDisplayUnits.MetricKilometers)
    private val imperialValues = listOf(MeasurementDisplayUnits.ImperialAuto, MeasurementDisplayUnits.ImperialInches, MeasurementDisplayUnits.ImperialFeet,
                                           MeasurementDisplayUnits.ImperialYards, MeasurementDisplayUnits.ImperialMiles)

    private var firstLayout = true
    internal val binding = DialogWorkspaceContentBinding.inflate(LayoutInflater.from(context), this, true)
    private var uiSettings: SettingsOverlayView.UISettings? = null
    /**
     * Holds either GridCategoryNone or a GridCategory. GridCategoryNone stands in for "no grid",
     * which the element receives as null.
     */
    private var currentGridCategory: Any = GridCategoryNone
    private var checkedChangeEnabled = true
    private val handHover = HandHover(context)
    private val eventsFlow = MutableStateFlow(listOf<Event>())
    private lateinit var backgroundType: BackgroundType
    private lateinit var colorPalette: PaletteColors
    private var artboardPresetsMap: Map<ArtboardPreset, String>? = null
    private val switches = listOf(binding.swapMeasurementDirection, binding.useScaleInStatusBar, binding.enableLowLatency)

    private val pageSlideAnimations = PageSlideAnimations(context)

    /**
     * combine emits only after all four sections have emitted at least once.
     */
    val workspaceCollapseStates: Flow<WorkspaceCollapseStates> by lazy {
        combine(
            binding.canvasSection.isOpen,
            binding.artboardSection.isOpen,
            binding.measurementsSection.isOpen,
            binding.toolSetupSection.isOpen
        ) { workspace, artboards, measurements, toolSetup ->
            WorkspaceCollapseStates(workspace, artboards, measurements, toolSetup)
        }
    }

    private val titleViews by lazy {
        listOf(
            binding.imperialButton,
            binding.metricButton,
            binding.digitalButton,
            binding.settingsBackgroundTitle,
            binding.settingsGridPresetTitle,
            binding.artboardsView.settingsArtboardsTitle,
            binding.settingsUnitTitle,
            binding.settingsDrawingScaleTitle,
            binding.toolLayoutTitle,
            binding.unitDisplayFormatTitle,
            binding.ratioDivider,
            binding.artboardsView.artboardHeightPrefix,
            binding.artboardsView.artboardWidthPrefix
        )
    }

    /**
     * Emits only the head of the pending list and nothing while the list is empty. The head stays
     * there until eventConsumed removes it by id, so the consumer must call eventConsumed to let
     * the next event through. Appending while the head is still pending re-emits the same head, so
     * consumers should de-duplicate by id.
     */
    val events: Flow<Event> = eventsFlow.asStateFlow().filter { it.isNotEmpty() }.map { it.first() }

    private val canvasController: CanvasController?
        get() = viewModel.canvasController

    private val canvasElements: CanvasElements?
        get() = viewModel.canvasElements

    /**
     * Item ids come from three sources: an ArtboardPreset value, the popular-screen string id, or
     * a custom preset id inside ArtboardIds.customPresetsOffset. A custom id maps to index id -
     * offset.first, so the first id in the range is custom preset 0. Any other id is reported as
     * handled and changes nothing. Returning false when canvasElements is missing leaves the click
     * unconsumed.
     */
    private val artboardMenuClicks = PopupMenu.OnMenuItemClickListener { item ->
        val canvasElements = canvasElements ?: return@OnMenuItemClickListener false

        val preset = item?.itemId?.let { id -> ArtboardPreset.entries.firstOrNull { it.value == id }}

        if (preset != null) {
            canvasElements.settingsElement().artboardElement().setToPreset(preset)
        } else if (item?.itemId == R.string.artboard_popular_screen) {
            canvasElements.settingsElement().artboardElement().setToScreen()
        } else {
            val id = item?.itemId
            if (id == null || !ArtboardIds.customPresetsOffset.contains(id)) {
                return@OnMenuItemClickListener true
            }
            canvasElements
                .settingsElement()
                .artboardElement()
                .setToCustomPreset(id - ArtboardIds.customPresetsOffset.first)
        }

        setArtboardState()

        true
    }

    private val settingsArtboardElement get() = canvasElements?.settingsElement()?.artboardElement()
    private val settingsGridElement get() = canvasElements?.settingsElement()?.gridElement()
    private val settingsMeasurementsElement get() = canvasElements?.settingsElement()?.measurementsElement()

    /**
     * Item ids here are MeasurementDrawingScaleShortcut ordinals, as added in onClick. An id
     * matching no ordinal is consumed without effect.
     */
    private val measurementShortcutsMenuClicks = PopupMenu.OnMenuItemClickListener { item ->
        val settingsMeasurementsElement = settingsMeasurementsElement ?: return@OnMenuItemClickListener false
        MeasurementDrawingScaleShortcut.entries.firstOrNull { it.ordinal == item?.itemId }?.let { settingsMeasurementsElement.activateShortcut(it) }
        true
    }

    private val artboardListener = object : CanvasSettingsArtboardElement.Listener {
        override fun onStateChanged() = setArtboardState()
    }

    private val gridListener = object : CanvasSettingsGridElement.Listener {
        override fun onStateChanged() {
            val gridElementState = settingsGridElement?.state()

            val gridCategory = gridElementState?.editing?.category ?: GridCategoryNone
            setGridCategory(gridCategory)

            val lockedCategories = gridElementState?.lockedCategories

            if (lockedCategories != null) {
                enableAffectedViews(lockedCategories)
            }

            // Refreshes the upgrade banner alongside the lock state on every grid change.
            updatePro(appViewModel.isPro())

            // Some actions result in the current grid being removed. Revert to main settings view when this is the case
            if (editGridOpen() && gridCategory == GridCategoryNone) {
                closeEditGrid()
            }
        }
    }

    private fun closeEditGrid() {
        // Child 1 is the grid settings panel and child 0 the main settings. The panel's grid
        // listener is removed here, pairing the addListener in openGridSettingsPanel. Slide-right
        // animations reverse the slide-left used to open it.
        if (binding.viewFlipper.displayedChild == 1) {
            val gridElement = settingsGridElement
            if (gridElement != null) {
                gridElement.removeListener(binding.gridSettingsContent)
            }

            binding.viewFlipper.inAnimation = pageSlideAnimations.slideInFromRight
            binding.viewFlipper.outAnimation = pageSlideAnimations.slideOutToRight
            binding.viewFlipper.displayedChild = 0
        }
    }

    private fun setActiveUnitsTab(tab: UnitsType) {
        val imperialActive = tab == UnitsType.Imperial
        binding.imperialButton.isSelected = imperialActive
        binding.imperialButtonUnderline.visible(imperialActive)
        binding.imperialUnitsViewScrollView.visible(imperialActive)

        val metricActive = tab == UnitsType.Metric
        binding.metricButton.isSelected = metricActive
        binding.metricButtonUnderline.visible(metricActive)
        binding.metricUnitsViewScrollView.visible(metricActive)

        val digitalActive = tab == UnitsType.Digital
        binding.digitalButton.isSelected = digitalActive
        binding.digitalButtonUnderline.visible(digitalActive)
        binding.digitalUnitsViewScrollView.visible(digitalActive)
    }

    private fun ratioPresetChosen(value: MeasurementDrawingScaleShortcut) {
        binding.worldField.clearFocus()
        binding.userField.clearFocus()

        // The clearFocus calls above run the focus listeners synchronously, which commit any typed
        // scale. Posting makes the shortcut apply after that commit, so the typed value does not
        // overwrite it.
        post {
            settingsMeasurementsElement?.activateShortcut(value)
        }
    }

    private fun artboardValueFocusChanged(v: View, hasFocus: Boolean, artboardField: EditText) {
        // A field's value is committed only when that field loses focus. Moving focus from width
        // to height therefore commits the width.
        if (v == artboardField && !hasFocus) {
            sendNewCustomArtboardSize(artboardField == binding.artboardsView.artboardWidthField)
        }
    }

    private fun scaleValueFocusChanged(v: View, hasFocus: Boolean, field: EditText) {
        if (v == field && !hasFocus) {
            applyScaleChange(if (field == binding.worldField) MeasurementDrawingScaleSpace.World else MeasurementDrawingScaleSpace.User)
        }
    }

    init {
        binding.artboardsView.artboardSwapDimensionsButton.setOnHoverListener(this)

        // Guarded by isEnabled and not checkedChangeEnabled. The programmatic isChecked in
        // setSettings therefore passes the renderer's own current value back to it.
        binding.enableLowLatency.setOnCheckedChangeListener { _, checked ->
            if (isEnabled) {
                canvasController?.rendererController?.setLowLatencyModeEnabled(checked)
            }
        }

        binding.artboardsView.artboardSwapDimensionsButton.setOnClickListener {
            // Clearing focus commits a typed dimension through the focus listener before the
            // orientation flip, so the flip acts on the committed size.
            binding.artboardsView.artboardWidthField.clearFocus()
            binding.artboardsView.artboardHeightField.clearFocus()
            settingsArtboardElement?.let {
                it.flipOrientation()
                setArtboardState()
            }
        }

        binding.artboardsView.artboardWidthField.setOnFocusChangeListener { v, hasFocus ->
            artboardValueFocusChanged(v, hasFocus, binding.artboardsView.artboardWidthField)
        }

        binding.artboardsView.artboardHeightField.setOnFocusChangeListener { v, hasFocus ->
            artboardValueFocusChanged(v, hasFocus, binding.artboardsView.artboardHeightField)
        }

        binding.userField.setOnFocusChangeListener { v, hasFocus ->
            scaleValueFocusChanged(v, hasFocus, binding.userField)
        }

        binding.worldField.setOnFocusChangeListener { v, hasFocus ->
            scaleValueFocusChanged(v, hasFocus, binding.worldField)
        }

        binding.artboardsView.artboardWidthField.doneEvent {
            // Moving focus to height makes the width field lose focus, which commits the width.
            binding.artboardsView.artboardHeightField.requestFocus()
        }

        binding.artboardsView.artboardHeightField.doneEvent {
            it.clearFocus()
            context.hideKeyboard(it)
        }

        binding.worldField.doneEvent {
            binding.userField.requestFocus()
        }

        binding.userField.doneEvent {
            it.clearFocus()
            context.hideKeyboard(it)
        }

        binding.useScaleInStatusBar.setOnCheckedChangeListener { _, _ ->
            if (checkedChangeEnabled) {
                settingsMeasurementsElement?.toggle(MeasurementMiscOption.ShowScaleInStatusBarForSelections)
            }
        }

        binding.swapMeasurementDirection.setOnCheckedChangeListener { _, _ ->
            if (checkedChangeEnabled) {
                settingsMeasurementsElement?.toggle(MeasurementMiscOption.ShowStrokeLengthOnRightSideWhileDrawing)
            }
        }

        binding.editGrid.setOnClickListener {
            settingsGridElement?.state()?.let {
                openGridSettingsPanel()
            }
        }

        binding.editColor.setOnClickListener { eventsFlow.add { Event.SelectedBackgroundColor } }

        binding.gridSettingsContent.setBackButtonListener {
            closeEditGrid()
        }

        val moreGrids = context.getString(R.string.pro_shop)
        val prompt = context.getString(R.string.pro_shop)

        binding.upgradeToPro.innerVertPadding(context.resources.getDimensionPixelSize(R.dimen.settings_pro_banner_padding))
        binding.upgradeToPro.setMessage(context.getString(R.string.dialog_settings_perspective_grids_purchase, moreGrids), prompt) { eventsFlow.add { Event.OpenStore } }

        // settingsGridElement!! here means canvasElements must already exist when this view is
        // constructed, otherwise construction throws.
        createGridCategories()

        // Builds the reusable pool that updateDisplayFormatButtons fills: format views, then a
        // divider, then precision views.
        createDisplayFormatOptions()

        binding.imperialButton.setOnClickListener { setActiveUnitsTab(UnitsType.Imperial) }
        binding.metricButton.setOnClickListener { setActiveUnitsTab(UnitsType.Metric) }
        binding.digitalButton.setOnClickListener { setActiveUnitsTab(UnitsType.Digital) }

        binding.gridSettingsContent.setViewModel(viewModel)
        binding.gridSettingsContent.setOnColorWheelOpened { open -> eventsFlow.add { Event.ColorWheelOpened(open) } }
        binding.gridSettingsContent.setProLink { eventsFlow.add { Event.OpenStore } }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewScope.launch {
            // Every Bytebot state other than Activating refreshes the pro UI, reading isPro from
            // appViewModel rather than from the emitted state.
            bytebotFlow
                .filter { it != Bytebot.BytebotState.Activating }
                .collect { setPro(appViewModel.isPro()) }
        }

        viewScope.launch {
            viewModel.spatialActive.collect { active -> binding.toolSetupSection.visible(!active) }
        }
    }


    /**
     * Requires a GridCategory to be selected. Otherwise it logs and returns instead of throwing.
     * colorPalette is lateinit and set in setSettings, so this must not run before the first
     * setSettings.
     */
    fun openGridSettingsPanel() {
        if (currentGridCategory !is GridCategory) {
            Timber.e(IllegalStateException("Should not be able to open grid settings when no grid category selected"))
            return
        }

        // Without this guard, a second call would add gridSettingsContent as a grid listener
        // twice.
        if (binding.viewFlipper.displayedChild == 1) {
            // grid settings panel already open.
            return
        }

        binding.gridSettingsContent
            .configureBeforeShow(settingsGridElement?.state()?.editing?.customizationRequiresPurchase == false, colorPalette) { eventsFlow.add { Event.EditPoints } }
            .also {
                settingsGridElement?.addListener(binding.gridSettingsContent)
            }

        binding.viewFlipper.inAnimation = pageSlideAnimations.slideInFromLeft
        binding.viewFlipper.outAnimation = pageSlideAnimations.slideOutToLeft
        binding.viewFlipper.displayedChild = 1
    }

    private fun sendNewCustomArtboardSize(isWidth: Boolean) {
        canvasElements?.let { canvasCommandDispatcher ->
            if (isWidth) {
                canvasCommandDispatcher.settingsElement().artboardElement().setDimension(MeasurementAxis.X, binding.artboardsView.artboardWidthField.text.toString())
            } else {
                canvasCommandDispatcher.settingsElement().artboardElement().setDimension(MeasurementAxis.Y, binding.artboardsView.artboardHeightField.text.toString())
            }

            setArtboardState()
        }
    }

    fun attachListeners() {
        settingsArtboardElement?.addListener(artboardListener)
        settingsGridElement?.addListener(gridListener)
        // This view is itself the measurements listener, so changes arrive in onStateChanged.
        settingsMeasurementsElement?.addListener(this)
    }

    fun detachListeners() {
        settingsArtboardElement?.removeListener(artboardListener)
        settingsGridElement?.removeListener(gridListener)
        // Also removes the grid panel listener, in case the panel is still open when the dialog
        // detaches.
        settingsGridElement?.removeListener(binding.gridSettingsContent)
        settingsMeasurementsElement?.removeListener(this)
    }

    fun shutdown() {
        binding.gridSettingsContent.shutdown()
    }

    fun updatePro(isPro: Boolean) {
        binding.upgradeToPro.visible(!isPro)
    }

    fun setSettings(settings: SettingsOverlayView.UISettings, canvasController: CanvasController, canvasElements: CanvasElements, isPro: Boolean, colorPalette: PaletteColors) {
        // The switch listeners call toggle() without looking at the checked value. Setting
        // isChecked below would therefore flip the stored option back unless they are muted until
        // the end of this method.
        checkedChangeEnabled = false
        val firstApply = uiSettings == null
        uiSettings = settings
        this.colorPalette = colorPalette

        val settingsMeasurementsElement = canvasElements.settingsElement().measurementsElement()
        val backgroundController = canvasController.backgroundController
        val rendererController = canvasController.rendererController

        val appRenderSettings = rendererController.getSettings()
        val settingsMeasurementsElementState = settingsMeasurementsElement.state()

        // Option views are created only on the first call, detected by uiSettings still being
        // null. Later calls refresh selection, and the custom color circle is the only view
        // rebuilt.
        if (firstApply) {
            createDisplayUnitsOptions(settingsMeasurementsElementState.displayUnits)
            // The lambda resolves display names through the background controller, with each
            // BackgroundType as its receiver.
            createBackgrounds({ backgroundController.name(this) }, backgroundController.customColor())
            createToolOptions()
            createArtboardPresets()
            createMeasurementShortcuts()

            // When the renderer does not offer low latency, the whole experimental section is
            // hidden instead of showing a switch.
            if (appRenderSettings.isLowLatencyModeSettingEnabled) {
                binding.enableLowLatency.isChecked = appRenderSettings.isLowLatencyModeEnabled
            } else {
                binding.experimentalSection.visible(false)
            }
        } else {
            updateCustomColorTint(backgroundController.customColor())
        }

        setBackground(backgroundController.type())

        setGridCategory(canvasElements.settingsElement().gridElement().state()?.editing?.category ?:  GridCategoryNone)

        setArtboardState()

        setDrawingScale(settingsMeasurementsElement.state().drawingScale)

        updateUnitButtons(settingsMeasurementsElementState.displayUnits)

        updateDisplayFormatButtons(settingsMeasurementsElementState.displayFormat, settingsMeasurementsElementState.displayPrecision)

        updateMeasurements(settingsMeasurementsElementState)

        binding.upgradeToPro.visible(!isPro)

        // The grid panel gets the UI settings palette as its default, which is separate from the
        // colorPalette passed in above.
        uiSettings?.let { binding.gridSettingsContent.setDefaultColorPalette(it.colorPalette) }

        setToolOption(uiSettings?.toolMode ?: LayoutData.ToolMode.ToolWheel)

        settingsGridElement?.state()?.lockedCategories?.let {
            enableAffectedViews(it)
        }

        checkedChangeEnabled = true
    }

    private fun updateMeasurements(state: CanvasSettingsMeasurementsElementState) {
        binding.useScaleInStatusBar.isChecked = state.useScaleInStatusBar() == true
        binding.swapMeasurementDirection.isChecked = state.swapMeasurementDirection() == true
    }

    private fun updateDisplayFormatButtons(displayFormat: MeasurementDisplayFormatOption, displayPrecision: MeasurementDisplayPrecisionOption) {
        // This is the fixed pool built once in createDisplayFormatOptions; it is rebound on every
        // state change rather than rebuilt. Available formats plus available precisions must not
        // exceed the pool size, or options[index++] throws.
        val options = binding.unitDisplayFormatScrollView.containerChildren().filterIsInstance<SettingsOptionView>()

        var index = 0
        displayFormat.text.forEach { (value, text) ->
            if (!displayFormat.available.contains(value)) {
                return@forEach
            }

            val view = options[index++]

            view.isSelected = value == displayFormat.active

            view.visible(true)
            view.bind(text.name, value, text.sample)
        }

        // The divider sits between the format options and the precision options
        val dividerIndex = index

        displayPrecision.text.forEach { (value, text) ->
            if (!displayPrecision.available.contains(value)) {
                return@forEach
            }

            val view = options[index++]

            view.isSelected = value == displayPrecision.active

            view.visible(true)
            view.bind(text.name, value, text.sample)
        }

        // The divider is moved to sit directly after the shown format options. The options list
        // above was taken with the divider filtered out, so its indices are unaffected by the
        // move.
        binding.unitDisplayFormatScrollView.moveChildTo({ it is SettingsOptionDividerView }, dividerIndex)

        // The pool holds one view per MeasurementDisplayFormat entry and one per
        // MeasurementDisplayPrecision entry, excluding the divider. Whatever the loops above did
        // not fill is hidden from the end. For example, with 4 format and 3 precision entries of
        // which 3 and 2 are available, index ends at 5 and the last 2 views are hidden.
        val numToHide = MeasurementDisplayFormat.entries.size + MeasurementDisplayPrecision.entries.size - index
        repeat(numToHide) { options[options.size - it - 1].visible(false) }
    }

    /**
     * Currently locked categories are grayed out in the grid type section
     */
    private fun enableAffectedViews(lockedCategories: EnumSet<GridCategory>) {
        binding.gridCategoryViewScrollView.containerChildren().forEach {
            // Every child must be tagged GridCategoryNone or a GridCategory and must be a
            // SettingsOptionView, or a cast throws. The no-grid option is never locked.
            val unlocked: Boolean = it.tag is GridCategoryNone || !lockedCategories.contains(it.tag as GridCategory)
            (it as SettingsOptionView).setLocked(!unlocked)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Scrolling to the selected background and grid needs measured sizes, so it waits for the
        // first layout that reports a change, and runs only once.
        if (firstLayout && changed) {
            firstLayout = false

            binding.backgroundsViewScrollView.scrollToSelected()
            binding.gridCategoryViewScrollView.scrollToSelected()
        }
    }

    private fun setBackground(background: BackgroundType) {
        backgroundType = background
        binding.editColor.visible(background == BackgroundType.CustomColor)
        binding.backgroundsViewScrollView.setSelectedTag(background)
    }

    private fun setToolOption(toolMode: LayoutData.ToolMode) {
        binding.toolSetupScrollView.setSelectedTag(toolMode)
    }

    private fun setGridCategory(category: Any) {
        binding.gridCategoryViewScrollView.setSelectedTag(category)
        currentGridCategory = category
        binding.editGrid.visible(category != GridCategoryNone)
    }

    override fun onStateChanged() {
        val state = settingsMeasurementsElement?.state() ?: return
        // Muted here for the same reason as in setSettings, so that updateMeasurements does not
        // re-toggle the options it is only displaying. The early return above comes before the
        // flag is cleared, so it is never left false.
        checkedChangeEnabled = false
        setDrawingScale(state.drawingScale)
        updateUnitButtons(state.displayUnits)
        updateDisplayFormatButtons(state.displayFormat, state.displayPrecision)
        updateMeasurements(state)
        checkedChangeEnabled = true
    }

    private fun setDrawingScale(measurementScale: MeasurementDrawingScale) {
        // The world field is editable only when the drawing scale allows it. Both fields are
        // rewritten even if one is focused.
        binding.worldField.isEnabled = measurementScale.isWorldEditable
        binding.worldField.setText(measurementScale.worldMeasurement, TextView.BufferType.EDITABLE)
        binding.userField.setText(measurementScale.userMeasurement, TextView.BufferType.EDITABLE)

        // Every ShortcutView in this list must carry a MeasurementDrawingScaleShortcut tag, or the
        // cast throws. With no active shortcut, none is selected.
        binding.measurementShortcutsList.children().filterIsInstance<ShortcutView>().forEach { view ->
            val selected = measurementScale.activeShortcut?.let {
                it == view.tag as MeasurementDrawingScaleShortcut
            } ?: false

            view.isSelected = selected
        }
    }

    private fun setArtboardState() {
        val artboardState = settingsArtboardElement?.state()
        val newWidth = artboardState?.width ?: ""
        val newHeight = artboardState?.height ?: ""

        val widthField = binding.artboardsView.artboardWidthField
        // Only the height field's selection is preserved. Any selection in the width field is lost
        // when its text is replaced.
        val heightField = binding.artboardsView.artboardHeightField

        // If all of the height text was selected, keep it selected after the text is replaced.
        val selectAll = heightField.selectionStart == 0 && heightField.selectionEnd == heightField.text.length

        widthField.setText(newWidth, TextView.BufferType.EDITABLE)
        heightField.setText(newHeight, TextView.BufferType.EDITABLE)

        // Every ShortcutView here must be tagged with an ArtboardPreset. With no artboard state,
        // the fields become empty and nothing is selected.
        binding.artboardsView.shortcutsList.children().filterIsInstance<ShortcutView>().forEach { view ->
            val selected = artboardState?.let {
                it.activePreset == view.tag as ArtboardPreset
            } ?: false

            view.isSelected = selected
        }

        if (selectAll) {
            heightField.selectAll()
        }
    }

    private fun updateUnitButtons(displayUnits: MeasurementDisplayUnitsOption) {
        val digital = digitalValues.contains(displayUnits.active)
        val metric = metricValues.contains(displayUnits.active)
        val imperial = imperialValues.contains(displayUnits.active)

        binding.digitalUnitsViewScrollView.setSelectedTag(displayUnits.active)
        binding.metricUnitsViewScrollView.setSelectedTag(displayUnits.active)
        binding.imperialUnitsViewScrollView.setSelectedTag(displayUnits.active)

        // The tab follows the list containing the active unit and falls back to Digital when none
        // does. All three lists receive the selected tag, so only the one holding that unit shows
        // a selection.
        setActiveUnitsTab(when {
            digital -> UnitsType.Digital
            metric -> UnitsType.Metric
            imperial -> UnitsType.Imperial
            else -> UnitsType.Digital
        })
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        // Recorded for popup theming in onClick, as well as for the shortcut and ripple tints
        // below.
        lightMode = backgroundColor.lightColor()

        binding.gridSettingsContent.tintContent(backgroundColor, foregroundColor)

        binding.mainContainer.children().forEach { child ->
            if (child is CompoundButton) {
                child.setTintColor(foregroundColor)
            }
        }

        binding.upgradeToPro.tintContent(backgroundColor, foregroundColor)

        titleViews.forEach {
            it.setTextColor(foregroundColor)
        }

        switches.forEach {
            it.setThumbTintList(colorStates.switchThumbColors())
        }

        val lightBackground = lightMode

        fun updateShortcutColors(view: ShortcutView) {
            view.setThemeColors(foregroundColor, lightBackground)
        }

        binding.artboardsView.shortcutsList.children().filterIsInstance<ShortcutView>().forEach(::updateShortcutColors)
        binding.measurementShortcutsList.children().filterIsInstance<ShortcutView>().forEach(::updateShortcutColors)

        binding.artboardsView.artboardWidthField.tintEditText(backgroundColor, foregroundColor)
        binding.artboardsView.artboardHeightField.tintEditText(backgroundColor, foregroundColor)
        binding.userField.tintEditText(backgroundColor, foregroundColor)
        binding.worldField.tintEditText(backgroundColor, foregroundColor)

        binding.artboardsView.artboardSwapDimensionsButton.setTintColor(foregroundColor)
        binding.artboardsView.artboardSwapDimensionsButton.tintRippleBackground(lightBackground)

        binding.artboardsView.artboardPresetsButton.setTextColor(foregroundColor)
        binding.artboardsView.artboardPresetsButton.tintRippleBackground(lightBackground)

        binding.measurementShortcutsButton.setTextColor(foregroundColor)
        binding.measurementShortcutsButton.tintRippleBackground(lightBackground)

        listOf(binding.imperialButtonUnderline, binding.metricButtonUnderline, binding.digitalButtonUnderline).forEach {
            it.setBackgroundColor(foregroundColor)
        }

        // Tints the section headers and every option view in each option list, including hidden
        // pooled display-format views.
        listOf<List<Tintable>>(
            listOf(
                binding.canvasSection,
                binding.artboardSection,
                binding.measurementsSection,
                binding.toolSetupSection,
                binding.experimentalSection
            ),
            binding.metricUnitsViewScrollView.containerChildren().filterIsInstance<SettingsOptionView>(),
            binding.imperialUnitsViewScrollView.containerChildren().filterIsInstance<SettingsOptionView>(),
            binding.digitalUnitsViewScrollView.containerChildren().filterIsInstance<SettingsOptionView>(),
            binding.unitDisplayFormatScrollView.containerChildren().filterIsInstance<SettingsOptionView>(),
            binding.backgroundsViewScrollView.containerChildren().filterIsInstance<SettingsOptionView>(),
            binding.toolSetupScrollView.containerChildren().filterIsInstance<SettingsOptionView>(),
            binding.gridCategoryViewScrollView.containerChildren().filterIsInstance<SettingsOptionView>()
        ).flatten().forEach {
            it.tintContent(backgroundColor, foregroundColor)
        }
    }

    /**
     * Assumes a Custom Color option view exists, which is only true after the first setSettings.
     */
    private fun updateCustomColorTint(customColor: Int) {
        (binding.backgroundsViewScrollView.getChildWithTag(BackgroundType.CustomColor) as SettingsOptionView).updateBackground(CircleDrawable(customColor))
    }

    private fun createBackgrounds(nameOf: BackgroundType.() -> String, backgroundTint: Int) {
        orderedBackgrounds().forEach { type ->
            SettingsOptionView(context).apply {
                isCircleTintable = false
                when(type) {
                    BackgroundType.CustomColor ->
                        bind(
                            drawable = CircleDrawable(backgroundTint),
                            label = type.nameOf()
                        )
                    BackgroundType.Transparent ->
                        bind(
                            drawable = context.getDrawable(R.drawable.settings_option_background_plain),
                            centerImage = context.getDrawable(R.drawable.background_transparent),
                            label = type.nameOf()
                        )
                    BackgroundType.White ->
                        bind(
                            drawable = context.getDrawable(R.drawable.settings_option_background_light),
                            label = type.nameOf()
                        )
                    BackgroundType.Crumpled ->
                        bind(
                            drawable = context.getDrawable(R.drawable.settings_option_background_plain),
                            centerImage = context.getDrawable(R.drawable.background_crumpled_round),
                            label = type.nameOf()
                        )
                    BackgroundType.Lightweight ->
                        bind(
                            drawable = context.getDrawable(R.drawable.settings_option_background_plain),
                            centerImage = context.getDrawable(R.drawable.background_lightweight_round),
                            label = type.nameOf()
                        )
                    BackgroundType.Heavyweight ->
                        bind(
                            drawable = context.getDrawable(R.drawable.settings_option_background_plain),
                            centerImage = context.getDrawable(R.drawable.background_heavyweight_round),
                            label = type.nameOf()
                        )
                    BackgroundType.Rippled ->
                        bind(
                            drawable = context.getDrawable(R.drawable.settings_option_background_plain),
                            centerImage = context.getDrawable(R.drawable.background_rippled_round),
                            label = type.nameOf()
                        )
                    BackgroundType.Blueprint ->
                        bind(
                            drawable = context.getDrawable(R.drawable.settings_option_background_plain),
                            centerImage = context.getDrawable(R.drawable.background_blueprint_round),
                            label = type.nameOf()
                        )
                    BackgroundType.BrownPaper ->
                        bind(
                            drawable = context.getDrawable(R.drawable.settings_option_background_plain),
                            centerImage = context.getDrawable(R.drawable.background_brownpaper_round),
                            label = type.nameOf()
                        )
                    BackgroundType.DarkPrint ->
                        bind(
                            drawable = context.getDrawable(R.drawable.settings_option_background_plain),
                            centerImage = context.getDrawable(R.drawable.background_darkprint_round),
                            label = type.nameOf()
                        )
                }
                tag = type
                setOnClickListener(this@DialogWorkspace)
                setOnHoverListener(this@DialogWorkspace)
            }.let { binding.backgroundsViewScrollView.addItem(it) }
        }
    }

    /**
     * Backgrounds are listed in ascending order of their value field, not declaration order.
     */
    private fun orderedBackgrounds(): List<BackgroundType> = BackgroundType.entries.sortedBy { it.value }

    private fun createToolOptions() {
        SettingsOptionView(context).apply {
            bind(
                drawable = context.getDrawable(R.drawable.settings_option_background_plain),
                centerImage = context.getDrawable(R.drawable.workspace_toolwheel),
                imageScale = ImageView.ScaleType.CENTER_INSIDE,
                label = context.getString(R.string.settings_toollayout_wheel)
            )
            tag = LayoutData.ToolMode.ToolWheel
            setOnClickListener(this@DialogWorkspace)
            setOnHoverListener(this@DialogWorkspace)
        }.let { binding.toolSetupScrollView.addItem(it) }

        SettingsOptionView(context).apply {
            bind(
                drawable = context.getDrawable(R.drawable.settings_option_background_plain),
                centerImage = context.getDrawable(R.drawable.workspace_toolbar),
                imageScale = ImageView.ScaleType.CENTER_INSIDE,
                label = context.getString(R.string.settings_toollayout_bar)
            )
            tag = LayoutData.ToolMode.ToolBar
            setOnClickListener(this@DialogWorkspace)
            setOnHoverListener(this@DialogWorkspace)
        }.let { binding.toolSetupScrollView.addItem(it) }
    }

    private fun createArtboardPresets() {
        // Names are fetched once at first apply. settingsArtboardElement must be present here or
        // the !! throws.
        artboardPresetsMap = ArtboardPreset.entries.associateWith { settingsArtboardElement!!.name(it) }

        binding.artboardsView.artboardPresetsButton.setOnClickListener(this)

        binding.artboardsView.shortcutButtonInfinite.bind(ArtboardPreset.Infinite, settingsArtboardElement!!.name(ArtboardPreset.Infinite))
        binding.artboardsView.shortcutButtonA4.bind(ArtboardPreset.A4, settingsArtboardElement!!.name(ArtboardPreset.A4))
        binding.artboardsView.shortcutButton1024.bind(ArtboardPreset.Pixel1024x768, settingsArtboardElement!!.name(ArtboardPreset.Pixel1024x768))
        binding.artboardsView.shortcutButton1080p.bind(ArtboardPreset.Pixel1920x1080, settingsArtboardElement!!.name(ArtboardPreset.Pixel1920x1080))

        binding.artboardsView.shortcutButtonInfinite.setOnClickListener(this)
        binding.artboardsView.shortcutButtonA4.setOnClickListener(this)
        binding.artboardsView.shortcutButton1024.setOnClickListener(this)
        binding.artboardsView.shortcutButton1080p.setOnClickListener(this)
    }

    private fun createMeasurementShortcuts() {
        binding.measurementShortcutsButton.setOnClickListener(this)

        // The shortcut labels are fixed text here. The popup in onClick builds its labels from
        // scaleValue instead.
        binding.shortcutButton1to1.bind(MeasurementDrawingScaleShortcut.R_1_1, "1:1")
        binding.shortcutButton1to10.bind(MeasurementDrawingScaleShortcut.R_1_10, "1:10")
        binding.shortcutButton1to64.bind(MeasurementDrawingScaleShortcut.R_1_64, "1:64")
        binding.shortcutButton1to100.bind(MeasurementDrawingScaleShortcut.R_1_100, "1:100")

        binding.shortcutButton1to1.setOnClickListener(this)
        binding.shortcutButton1to10.setOnClickListener(this)
        binding.shortcutButton1to64.setOnClickListener(this)
        binding.shortcutButton1to100.setOnClickListener(this)
    }

    private fun createGridCategories() {
        SettingsOptionView(context).apply {
            bind(
                drawable = context.getDrawable(R.drawable.settings_option_background_light),
                label = settingsGridElement!!.categoryName(null)
            )
            isCircleTintable = false
            setOnClickListener(this@DialogWorkspace)
            setOnHoverListener(this@DialogWorkspace)
            tag = GridCategoryNone
        }.let { binding.gridCategoryViewScrollView.addItem(it) }

        listOf(
                GridCategory.DotGrid,
                GridCategory.LinedGraph,
                GridCategory.Lined,
                GridCategory.Isometric,
                GridCategory.Triangle,
                GridCategory.Perspective_1Point,
                GridCategory.Perspective_2Point,
                GridCategory.Perspective_3Point
        ).forEach { category ->
            SettingsOptionView(context).apply {
                bind(
                    drawable = context.getDrawable(R.drawable.settings_option_background_light),
                    centerImage = context.getDrawable(category.drawableResId()),
                    label = settingsGridElement!!.categoryName(category)
                )
                isCircleTintable = false
                setOnClickListener(this@DialogWorkspace)
                setOnHoverListener(this@DialogWorkspace)
                tag = category
            }.let { binding.gridCategoryViewScrollView.addItem(it) }
        }
    }

    /**
     * Every unit in displayUnits.text must belong to one of the three unit lists, or error()
     * throws. A new MeasurementDisplayUnits value needs adding to one of them.
     */
    private fun createDisplayUnitsOptions(displayUnits: MeasurementDisplayUnitsOption) {
        displayUnits.text.forEach { (value, text) ->
            val settingsOptionView = SettingsOptionView(context).apply {
                bind(
                    drawable = context.getDrawable(R.drawable.settings_option_background_plain),
                    label = text.name,
                    sample = text.sample
                )

                tag = value
                setOnClickListener(this@DialogWorkspace)
                setOnHoverListener(this@DialogWorkspace)
            }

            when {
                digitalValues.contains(value) -> binding.digitalUnitsViewScrollView.addItem(settingsOptionView)
                metricValues.contains(value) -> binding.metricUnitsViewScrollView.addItem(settingsOptionView)
                imperialValues.contains(value) -> binding.imperialUnitsViewScrollView.addItem(settingsOptionView)
                else -> error("Unhandled ${MeasurementDisplayUnits::class.java.simpleName} $value in settings panel")
            }
        }
    }

    private fun createDisplayFormatOptions() {
        repeat(MeasurementDisplayFormat.entries.size) {
            SettingsOptionView(context).apply {
                bind(drawable = context.getDrawable(R.drawable.settings_option_background_plain), label = "", sample = "")
                setOnClickListener(this@DialogWorkspace)
                setOnHoverListener(this@DialogWorkspace)
            }.let { binding.unitDisplayFormatScrollView.addItem(it) }
        }

        binding.unitDisplayFormatScrollView.addItem(SettingsOptionDividerView(context))

        repeat(MeasurementDisplayPrecision.entries.size) {
            SettingsOptionView(context).apply {
                bind(drawable = context.getDrawable(R.drawable.settings_option_background_plain), label = "", sample = "")
                setOnClickListener(this@DialogWorkspace)
                setOnHoverListener(this@DialogWorkspace)
            }.let { binding.unitDisplayFormatScrollView.addItem(it) }
        }
    }

    /**
     * Chooses the popup theme. It stays light until tintContent first runs.
     */
    private var lightMode = true

    override fun onClick(v: View?) {
        if (v == null) return

        if (v == binding.artboardsView.artboardPresetsButton) {
            val popupTheme = if (lightMode) R.style.popup_theme_light else R.style.popup_theme_dark

            canvasElements?.let { canvasElements ->
                PopupMenu(ContextThemeWrapper(context, popupTheme), v).apply {
                    menuInflater.inflate(R.menu.artboard_popup, menu)
                    menu.createArtboardsPresets(context, canvasElements)
                    setOnMenuItemClickListener(artboardMenuClicks)
                    show()
                }
            }
        } else if (v == binding.measurementShortcutsButton) {
            val popupTheme = if (lightMode) R.style.popup_theme_light else R.style.popup_theme_dark

            PopupMenu(ContextThemeWrapper(context, popupTheme), v).apply {
                // Inflates the same artboard_popup resource that the artboard menu uses, then adds
                // one item per shortcut.
                menuInflater.inflate(R.menu.artboard_popup, menu)
                MeasurementDrawingScaleShortcut.entries.forEach {
                    // Ordinal serves as both item id and order. measurementShortcutsMenuClicks
                    // looks the shortcut up by that ordinal.
                    menu.add(0, it.ordinal, it.ordinal, "1:${it.scaleValue}")
                }
                setOnMenuItemClickListener(measurementShortcutsMenuClicks)
                show()
            }
        } else if (v.tag is LayoutData.ToolMode) {
            val toolMode = v.tag as LayoutData.ToolMode

            setToolOption(toolMode)

            // The tool mode change is only reported once setSettings has supplied UI settings.
            // Before that, only the selection moves.
            uiSettings?.let {
                eventsFlow.add { Event.ToolModeChanged(toolMode) }
            }
        } else if (v.tag is ArtboardPreset) {
            // Commits any typed width or height first, so the preset is applied last and wins.
            binding.artboardsView.artboardWidthField.clearFocus()
            binding.artboardsView.artboardHeightField.clearFocus()
            applyArtboardPreset(v.tag as ArtboardPreset)
        } else if (v.tag is MeasurementDrawingScaleShortcut) {
            ratioPresetChosen(v.tag as MeasurementDrawingScaleShortcut)
        } else if (v.tag is BackgroundType) {
            val newBackgroundType = v.tag as BackgroundType

            // The old type is read before setType and setBackground replace it. Tapping Custom
            // Color while it is already active asks for the color picker, while switching to it
            // only selects it. This needs setSettings to have run, because backgroundType is
            // lateinit.
            backgroundType.let { oldType ->
                val gotCustomColor = oldType == BackgroundType.CustomColor

                canvasController!!.backgroundController.setType(newBackgroundType)

                // The type is set on the controller first, then the UI selection and custom color
                // button visibility are updated to match it.
                setBackground(newBackgroundType)

                if (gotCustomColor && newBackgroundType == BackgroundType.CustomColor) {
                    eventsFlow.add { Event.SelectedBackgroundColor }
                }
            }
        } else if (v.tag is GridCategory) {
            val category = v.tag as GridCategory

            // currentGridCategory still holds the previous selection here. Tapping the category
            // that is already selected opens its settings, while tapping a different one only
            // selects it.
            if (!editGridOpen() && currentGridCategory == category) {
                openGridSettingsPanel()
            }
            settingsGridElement?.setCategory(category)
        } else if (v.tag == GridCategoryNone) {
            // Clearing the category goes through the grid listener, which closes an open grid
            // panel because the category becomes GridCategoryNone.
            settingsGridElement?.setCategory(null)
        } else if (v.tag is MeasurementDisplayUnits) {
            settingsMeasurementsElement?.setDisplayUnits(v.tag as MeasurementDisplayUnits)
        } else if (v.tag is MeasurementDisplayFormat) {
            settingsMeasurementsElement?.setDisplayFormat(v.tag as MeasurementDisplayFormat)
        } else if (v.tag is MeasurementDisplayPrecision) {
            settingsMeasurementsElement?.setDisplayPrecision(v.tag as MeasurementDisplayPrecision)
        }
    }

    private fun applyScaleChange(space: MeasurementDrawingScaleSpace) {
        settingsMeasurementsElement?.let { measurementElement ->
            val field = if (space == MeasurementDrawingScaleSpace.World) binding.worldField else binding.userField
            // Reads the raw text of the field for the given space. Its format is left to the
            // element's setScale.
            val scale = field.text.toString()

            // Blank input is ignored and the field keeps its text. Otherwise the fields are
            // redrawn from the element's state after setScale, replacing the typed text with the
            // stored scale.
            if (scale.isBlank()) return

            Timber.d("sending scale $space $scale")
            measurementElement.setScale(space, scale)
            setDrawingScale(measurementElement.state().drawingScale)
        }
    }

    private fun applyArtboardPreset(preset: ArtboardPreset) {
        canvasElements?.let { canvasCommandDispatcher ->
            canvasCommandDispatcher.settingsElement().artboardElement().setToPreset(preset)
            setArtboardState()
        }
    }

    fun onDismiss() {
        // Send the artboard height that is still in the field
        canvasController?.takeIf { it.isValid }?.let {
            sendNewCustomArtboardSize(false)
        }
    }

    private fun editGridOpen() = binding.viewFlipper.displayedChild == 1

    fun presentSetting(presentSetting: SettingsOverlayView.PresentSetting.Workspace) {
        val section = when (presentSetting) {
            SettingsOverlayView.PresentSetting.Workspace.GridType -> binding.canvasSection
            SettingsOverlayView.PresentSetting.Workspace.GridSettings -> binding.canvasSection
            SettingsOverlayView.PresentSetting.Workspace.DrawingScale -> binding.measurementsSection
        }

        val openAlready = section.isOpenValue
        // The 500 ms delay gives a collapsed section time to open before positions are measured
        // for scrolling.
        val delay: Long = if (openAlready) 0 else 500

        if (!openAlready) {
            // The section is opened with animate set to false, so its layout is final before the
            // delayed scroll runs.
            section.setOpen(true, false)
        }

        postDelayed({
            val scrollIndex = when (presentSetting) {
                // Scrolls so the title sits 10 dp below the top of the scroll container.
                SettingsOverlayView.PresentSetting.Workspace.GridType -> binding.settingsGridPresetTitle.positionWithViewGroup(binding.mainContainer).y - 10.dpToPx()
                // Zero means no scroll; the grid panel is opened instead.
                SettingsOverlayView.PresentSetting.Workspace.GridSettings -> 0
                SettingsOverlayView.PresentSetting.Workspace.DrawingScale -> binding.settingsDrawingScaleTitle.positionWithViewGroup(binding.mainContainer).y - 10.dpToPx()
            }

            // If not sending 0, scroll to the item to be focused
            if (scrollIndex != 0) {
                binding.settingsScrollContainer.smoothScrollTo(0, scrollIndex)
            }

            when (presentSetting) {
                SettingsOverlayView.PresentSetting.Workspace.GridType -> closeEditGrid()
                SettingsOverlayView.PresentSetting.Workspace.GridSettings -> openGridSettingsPanel()
                SettingsOverlayView.PresentSetting.Workspace.DrawingScale -> {
                    closeEditGrid()

                    binding.userField.run {
                        requestFocus()

                        // The keyboard is requested 500 ms after focus rather than immediately.
                        postDelayed({
                            context?.let { context.showKeyboard(this) }
                        }, 500)
                    }
                }
            }
        }, delay)
    }

    fun closeColorPicker() {
        binding.gridSettingsContent.onColorWheelDismissed()
    }

    /**
     * Drops every queued event with this id. Each data class instance gets its own random id. A
     * data object holds a single id for the life of the process, so consuming one OpenStore,
     * EditPoints or SelectedBackgroundColor also drops every other queued copy of it.
     */
    fun eventConsumed(id: String) {
        eventsFlow.update { it.filter { e -> e.id != id } }
    }

    fun setCollapsedStates(workspaceCollapseStates: WorkspaceCollapseStates) {
        // Applied without animation, for restoring saved collapse states.
        binding.canvasSection.setOpen(workspaceCollapseStates.workspace, animate = false)
        binding.artboardSection.setOpen(workspaceCollapseStates.artboards, animate = false)
        binding.measurementsSection.setOpen(workspaceCollapseStates.measurements, animate = false)
        binding.toolSetupSection.setOpen(workspaceCollapseStates.toolSetup, animate = false)
    }

    /**
     * Unlike updatePro, this also refreshes which grid categories are locked.
     */
    fun setPro(isPro: Boolean) {
        binding.upgradeToPro.visible(!isPro)

        settingsGridElement?.state()?.lockedCategories?.let {
            enableAffectedViews(it)
        }
    }

    override fun onHover(v: View, event: MotionEvent) = handHover.onHover(v, event)
}
