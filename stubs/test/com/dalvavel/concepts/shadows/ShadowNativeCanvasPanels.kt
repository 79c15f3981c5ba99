// Stands in for the native engine (libCore): the smaller canvas panels and sub-controllers keep
// their listeners and plain state (the renderer offers low latency mode, off until set); settings hand out live artboard, grid, measurement, stylus and
// touch input settings. Quick clear clears the canvas's strokes; the selection menu acts on the
// selected strokes, the context menu pastes what it copied, the PDF picker places the open PDF's
// pages; the grid settings lock every grid category but dot, lined and graph until PrecisionTools,
// Essentials or Subscriber is purchased, edit the chosen grid's preset among its category's (in its
// automatic color), and lock its customization, the custom presets among them, until Pro. Copying
// the selection shows the copied toast. The colour picker takes the touches while active and loads
// the colour of the stroke under the finger into the tool.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.AppRenderSettings
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasPickerListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.ColorPickerState
import com.dalvavel.concepts.core.ColorPickerTarget
import com.dalvavel.concepts.core.GridCategory
import com.dalvavel.concepts.core.GridPreset
import com.dalvavel.concepts.core.InputEventKind
import com.dalvavel.concepts.core.NativeCanvasInterfaceController
import com.dalvavel.concepts.core.NativeCanvasPickerController
import com.dalvavel.concepts.core.NativeCanvasRendererController
import com.dalvavel.concepts.core.NativePDFHandle
import com.dalvavel.concepts.core.PDFHandle
import com.dalvavel.concepts.core.PickerState
import com.dalvavel.concepts.core.PurchaseItem
import com.dalvavel.concepts.core.RendererState
import com.dalvavel.concepts.core.Toast
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.CanvasContextMenuElement
import com.dalvavel.concepts.core.ui.CanvasContextMenuElementState
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasQuickClearElement
import com.dalvavel.concepts.core.ui.CanvasQuickClearElementState
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElementState
import com.dalvavel.concepts.core.ui.CanvasSettingsArtboardElement
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElement
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElementColor
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElementColorKind
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElementCustomization
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElementEditing
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElementState
import com.dalvavel.concepts.core.ui.CanvasSettingsMeasurementsElement
import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElement
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElement
import com.dalvavel.concepts.core.ui.CanvasToolPopUpElement
import com.dalvavel.concepts.core.ui.CanvasToolPopUpElementState
import com.dalvavel.concepts.core.ui.ContextMenuAction
import com.dalvavel.concepts.core.ui.NativeCanvasContextMenuElement
import com.dalvavel.concepts.core.ui.NativeCanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.NativeCanvasQuickClearElement
import com.dalvavel.concepts.core.ui.NativeCanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.NativeCanvasSettingsArtboardElement
import com.dalvavel.concepts.core.ui.NativeCanvasSettingsElement
import com.dalvavel.concepts.core.ui.NativeCanvasSettingsGridElement
import com.dalvavel.concepts.core.ui.NativeCanvasSettingsMeasurementsElement
import com.dalvavel.concepts.core.ui.NativeCanvasSettingsStylusElement
import com.dalvavel.concepts.core.ui.NativeCanvasSettingsTouchInputElement
import com.dalvavel.concepts.core.ui.NativeCanvasToolPopUpElement
import com.dalvavel.concepts.core.ui.QuickClearOption
import com.dalvavel.concepts.core.ui.SelectionMenuAction
import java.util.EnumSet
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import kotlin.math.hypot

/**
 * Imitates the engine's canvas controllers and panels for Robolectric tests. Each shadow keeps its
 * listeners either in its own list or in the shared CanvasModel, and its lateinit model must be
 * set before any method that reads the model runs. The renderer shadow gives fixed answers: it is
 * never rendering, always offers the low latency setting, and never reports the driver as
 * outdated. Listeners are told of changes through a copy of the list, so a listener may remove
 * itself while being told. Grid categories unlock here only when isPro is set or PrecisionTools is
 * owned.
 */
@Implements(NativeCanvasRendererController::class)
class ShadowNativeCanvasRendererController {

    val listeners = mutableListOf<CanvasRendererListener>()

    @Implementation
    fun addListenerImpl(listener: CanvasRendererListener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasRendererListener) {
        listeners -= listener
    }

    /** The renderer offers low latency mode, off until set. */
    private var lowLatency = false

    @Implementation
    fun getStateImpl() = RendererState(isRendering = false)

    @Implementation
    fun getSettingsImpl() = AppRenderSettings(isLowLatencyModeSettingEnabled = true, isLowLatencyModeEnabled = lowLatency)

    @Implementation
    fun setLowLatencyModeEnabledImpl(enabled: Boolean) {
        lowLatency = enabled
    }

    @Implementation
    fun getGPUVendorImpl() = ""

    @Implementation
    fun getGPUModelImpl() = ""

    @Implementation
    fun getGPUDriverImpl() = ""

    @Implementation
    fun isGPUDriverOutdatedImpl() = false
}

@Implements(NativeCanvasInterfaceController::class)
class ShadowNativeCanvasInterfaceController {

    lateinit var model: CanvasModel

    val listeners get() = model.interfaceListeners

    @Implementation
    fun addListenerImpl(listener: CanvasInterfaceListener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasInterfaceListener) {
        listeners -= listener
    }
}

@Implements(NativeCanvasPickerController::class)
class ShadowNativeCanvasPickerController {

    lateinit var model: CanvasModel

    val listeners = mutableListOf<CanvasPickerListener>()
    /** What the active colour picker sets; null while it is off. */
    var target: ColorPickerTarget? = null
        private set
    private var state = PickerState()

    @Implementation
    fun activateColorPickerImpl(target: ColorPickerTarget) {
        this.target = target
    }

    /**
     * A touch while the picker is active: it proposes the colour of the last stroke drawn within
     * 10 px of the finger (else the tool's own), and on release loads it and turns off. False
     * while the picker is off, when the touch draws.
     */
    fun touch(kind: InputEventKind, points: List<Pair<Double, Double>>): Boolean {
        if (target == null) return false
        val (x, y) = points.lastOrNull() ?: return true
        val toolColor = model.toolBar!!.activeColor()
        val stroke = model.strokes.lastOrNull { it.any { (px, py) -> hypot(px - x, py - y) < 10 } }
        val color = stroke?.let { model.strokeColors[it] } ?: toolColor
        state = PickerState(ColorPickerState(Vector(x.toFloat(), y.toFloat()), toolColor, color, targetColor = stroke?.let { color }))
        if (kind == InputEventKind.POINTER_RELEASED) {
            loadToolPropertiesFromColorPickerImpl()
            target = null
            state = PickerState()
        }
        listeners.toList().forEach { it.onPickerStateChanged() }
        return true
    }

    /** The proposed colour becomes the active tool's (the one target kept here). */
    @Implementation
    fun loadToolPropertiesFromColorPickerImpl() {
        val picked = state.colorPickerState ?: return
        if (target == ColorPickerTarget.ActiveTool) model.toolBar!!.setActiveColor(picked.currentColor)
    }

    @Implementation
    fun addListenerImpl(listener: CanvasPickerListener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasPickerListener) {
        listeners -= listener
    }

    @Implementation
    fun getStateImpl() = state
}

@Implements(NativeCanvasToolPopUpElement::class)
class ShadowNativeCanvasToolPopUpElement {

    val listeners = mutableListOf<CanvasToolPopUpElement.Listener>()

    @Implementation
    fun addListenerImpl(listener: CanvasToolPopUpElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasToolPopUpElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasToolPopUpElementState(showBackButton = false, showSetScaleButton = false, showFiltersButton = false)
}

@Implements(NativeCanvasQuickClearElement::class)
class ShadowNativeCanvasQuickClearElement {

    lateinit var model: CanvasModel

    val listeners = mutableListOf<CanvasQuickClearElement.Listener>()
    private val strokeOptions = EnumSet.of(
        QuickClearOption.ClearCurrentLayer, QuickClearOption.ClearAllLayers, QuickClearOption.ClearAllStrokes
    )

    @Implementation
    fun addListenerImpl(listener: CanvasQuickClearElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasQuickClearElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasQuickClearElementState(
        visibleOptions = EnumSet.allOf(QuickClearOption::class.java),
        availableOptions = if (model.strokes.isEmpty()) EnumSet.noneOf(QuickClearOption::class.java) else EnumSet.copyOf(strokeOptions)
    )

    @Implementation
    fun triggerOptionImpl(option: QuickClearOption) {
        if (option !in strokeOptions) return
        model.clearStrokes()
        listeners.toList().forEach { it.onStateChanged() }
    }
}

@Implements(NativeCanvasSelectionMenuElement::class)
class ShadowNativeCanvasSelectionMenuElement {

    lateinit var model: CanvasModel

    @Implementation
    fun addListenerImpl(listener: CanvasSelectionMenuElement.Listener) {
        model.selectionListeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasSelectionMenuElement.Listener) {
        model.selectionListeners -= listener
    }

    /** Above the selection's middle; none while nothing is selected. */
    @Implementation
    fun stateImpl(): CanvasSelectionMenuElementState? = model.selectionBounds()?.let { (left, top, right) ->
        CanvasSelectionMenuElementState(
            Vector(((left + right) / 2).toFloat(), top.toFloat()),
            EnumSet.of(
                SelectionMenuAction.Copy, SelectionMenuAction.Cut, SelectionMenuAction.Duplicate,
                SelectionMenuAction.Delete, SelectionMenuAction.FlipHorizontally, SelectionMenuAction.FlipVertically
            )
        )
    }

    /** Copy and cut keep the selected strokes for the context menu's paste; duplicates land 20 to the right and down. */
    @Implementation
    fun triggerActionImpl(action: SelectionMenuAction) {
        val (left, top, right, bottom) = model.selectionBounds() ?: return
        when (action) {
            SelectionMenuAction.Copy, SelectionMenuAction.Cut -> {
                model.copied.clear()
                model.copied += model.selected()
                if (action == SelectionMenuAction.Cut) model.removeSelection() else model.toast(Toast.Copied)
            }
            SelectionMenuAction.Duplicate -> model.place(model.selected(), 20.0, 20.0)
            SelectionMenuAction.Delete -> model.removeSelection()
            SelectionMenuAction.FlipHorizontally -> model.transformSelection { (x, y) -> left + right - x to y }
            SelectionMenuAction.FlipVertically -> model.transformSelection { (x, y) -> x to top + bottom - y }
            else -> Unit
        }
    }
}

@Implements(NativeCanvasContextMenuElement::class)
class ShadowNativeCanvasContextMenuElement {

    lateinit var model: CanvasModel

    @Implementation
    fun addListenerImpl(listener: CanvasContextMenuElement.Listener) {
        model.contextMenuListeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasContextMenuElement.Listener) {
        model.contextMenuListeners -= listener
    }

    /** Paste where the menu was asked for (see CanvasModel.lasso); none while it is hidden. */
    @Implementation
    fun stateImpl(): CanvasContextMenuElementState? =
        model.contextMenuAt?.let { CanvasContextMenuElementState(it, EnumSet.of(ContextMenuAction.Paste)) }

    /** Pastes the copied strokes with their top left corner at the menu's point. */
    @Implementation
    fun triggerActionImpl(action: ContextMenuAction) {
        val at = model.contextMenuAt ?: return
        val points = model.copied.flatten().ifEmpty { return }
        model.showContextMenu(null)
        model.place(model.copied.toList(), at.x - points.minOf { it.first }, at.y - points.minOf { it.second })
    }
}

@Implements(NativeCanvasPDFPickerElement::class)
class ShadowNativeCanvasPDFPickerElement {

    lateinit var model: CanvasModel

    @Implementation
    fun addListenerImpl(listener: CanvasPDFPickerElement.Listener) {
        model.pdfPickerListeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasPDFPickerElement.Listener) {
        model.pdfPickerListeners -= listener
    }

    /** A new handle on the open PDF each time, as the engine hands one out. */
    @Implementation
    fun handleImpl(): PDFHandle? = model.pdf?.let { pdf ->
        live<NativePDFHandle, ShadowNativePDFHandle>(NativePDFHandle()) { pages = pdfPageSizes(pdf) }
    }

    /** Places the page (counted from 0) on the canvas; the picker stays open for more. */
    @Implementation
    fun insertPageImpl(page: Int, position: Vector?) {
        val pdf = model.pdf ?: return
        if (page !in pdfPageSizes(pdf).indices) return
        model.images += "PDF page ${page + 1}" to position
        model.edited()
    }

    @Implementation
    fun dismissImpl() {
        model.pdf = null
        model.pdfPickerListeners.toList().forEach { it.onDismissed() }
    }
}

@Implements(NativeCanvasSettingsElement::class)
class ShadowNativeCanvasSettingsElement {

    lateinit var model: CanvasModel

    private val grid by lazy {
        live<NativeCanvasSettingsGridElement, ShadowNativeCanvasSettingsGridElement>(NativeCanvasSettingsGridElement()) { model = this@ShadowNativeCanvasSettingsElement.model }
    }

    private val artboard by lazy { live(NativeCanvasSettingsArtboardElement()) }

    private val measurements by lazy { live(NativeCanvasSettingsMeasurementsElement()) }

    private val stylus by lazy { live(NativeCanvasSettingsStylusElement()) }

    private val touchInput by lazy { live(NativeCanvasSettingsTouchInputElement()) }

    @Implementation
    fun artboardElementImpl(): CanvasSettingsArtboardElement = artboard

    @Implementation
    fun gridElementImpl(): CanvasSettingsGridElement = grid

    @Implementation
    fun measurementsElementImpl(): CanvasSettingsMeasurementsElement = measurements

    @Implementation
    fun stylusElementImpl(): CanvasSettingsStylusElement = stylus

    @Implementation
    fun touchInputElementImpl(): CanvasSettingsTouchInputElement = touchInput
}

@Implements(NativeCanvasSettingsGridElement::class)
class ShadowNativeCanvasSettingsGridElement {

    lateinit var model: CanvasModel

    val listeners = mutableListOf<CanvasSettingsGridElement.Listener>()
    var category: GridCategory? = null
        private set

    private val lockedCategories: EnumSet<GridCategory>
        get() = if (model.purchases.isPro || model.purchases.has(PurchaseItem.PrecisionTools)) {
            EnumSet.noneOf(GridCategory::class.java)
        } else {
            EnumSet.complementOf(EnumSet.of(GridCategory.DotGrid, GridCategory.Lined, GridCategory.LinedGraph))
        }

    @Implementation
    fun addListenerImpl(listener: CanvasSettingsGridElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasSettingsGridElement.Listener) {
        listeners -= listener
    }

    var preset: GridPreset? = null
        private set

    /** The presets of a category are the ones its name begins. */
    private fun presets(category: GridCategory) =
        GridPreset.entries.filter { it.name == category.name || it.name.startsWith(category.name + "_") }

    @Implementation
    fun stateImpl() = CanvasSettingsGridElementState(lockedCategories, category?.let {
        CanvasSettingsGridElementEditing(
            it, preset ?: presets(it).first(), presets(it).toTypedArray(), !model.purchases.isPro,
            CanvasSettingsGridElementCustomization(
                canEditVanishingPoints = it.name.startsWith("Perspective"),
                color = CanvasSettingsGridElementColor(CanvasSettingsGridElementColorKind.Automatic, 0x3F7FBF),
                constrainToArtboard = false,
            ),
        )
    })

    @Implementation
    fun setCategoryImpl(category: GridCategory?) {
        if (category != null && category in lockedCategories) return
        this.category = category
        preset = null
        listeners.toList().forEach { it.onStateChanged() }
    }

    @Implementation
    fun setPresetImpl(preset: GridPreset) {
        if (category?.let { preset in presets(it) } != true) return
        if (preset.name.endsWith("_Custom") && !model.purchases.isPro) return
        this.preset = preset
        listeners.toList().forEach { it.onStateChanged() }
    }

    @Implementation
    fun presetNameImpl(preset: GridPreset) = preset.name

    @Implementation
    fun categoryNameImpl(category: GridCategory?) = category?.name ?: "None"
}
