// Stands in for the native engine (libCore): the smaller canvas panels and sub-controllers keep
// their listeners and plain state; settings hand out live artboard, grid, measurement, stylus and
// touch input settings. Quick clear clears the canvas's strokes; the grid settings lock every grid
// category but dot, lined and graph until PrecisionTools, Essentials or Subscriber is purchased, edit
// the chosen grid's preset among its category's, and lock its customization until Pro.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasPickerListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.GridCategory
import com.dalvavel.concepts.core.GridPreset
import com.dalvavel.concepts.core.NativeCanvasInterfaceController
import com.dalvavel.concepts.core.NativeCanvasPickerController
import com.dalvavel.concepts.core.NativeCanvasRendererController
import com.dalvavel.concepts.core.PickerState
import com.dalvavel.concepts.core.PurchaseItem
import com.dalvavel.concepts.core.RendererState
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

    @Implementation
    fun getStateImpl() = RendererState(isRendering = false)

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

    val listeners = mutableListOf<CanvasInterfaceListener>()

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

    val listeners = mutableListOf<CanvasPickerListener>()

    @Implementation
    fun addListenerImpl(listener: CanvasPickerListener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasPickerListener) {
        listeners -= listener
    }

    @Implementation
    fun getStateImpl() = PickerState()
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

    val listeners = mutableListOf<CanvasSelectionMenuElement.Listener>()

    @Implementation
    fun addListenerImpl(listener: CanvasSelectionMenuElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasSelectionMenuElement.Listener) {
        listeners -= listener
    }

    /** Nothing is ever selected, so the menu offers no action. */
    @Implementation
    fun stateImpl() = CanvasSelectionMenuElementState(Vector(0f, 0f), EnumSet.noneOf(SelectionMenuAction::class.java))
}

@Implements(NativeCanvasContextMenuElement::class)
class ShadowNativeCanvasContextMenuElement {

    val listeners = mutableListOf<CanvasContextMenuElement.Listener>()

    @Implementation
    fun addListenerImpl(listener: CanvasContextMenuElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasContextMenuElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasContextMenuElementState(Vector(0f, 0f), EnumSet.noneOf(ContextMenuAction::class.java))
}

@Implements(NativeCanvasPDFPickerElement::class)
class ShadowNativeCanvasPDFPickerElement {

    val listeners = mutableListOf<CanvasPDFPickerElement.Listener>()
    val insertedPages = mutableListOf<Pair<Int, Vector?>>()
    var dismissed = false
        private set

    @Implementation
    fun addListenerImpl(listener: CanvasPDFPickerElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasPDFPickerElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun insertPageImpl(page: Int, position: Vector?) {
        insertedPages += page to position
    }

    @Implementation
    fun dismissImpl() {
        dismissed = true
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
            CanvasSettingsGridElementCustomization(canEditVanishingPoints = it.name.startsWith("Perspective"), constrainToArtboard = false),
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
        this.preset = preset
        listeners.toList().forEach { it.onStateChanged() }
    }

    @Implementation
    fun presetNameImpl(preset: GridPreset) = preset.name

    @Implementation
    fun categoryNameImpl(category: GridCategory?) = category?.name ?: "None"
}
