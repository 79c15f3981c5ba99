// Stands in for the native engine (libCore): the tool bar keeps its slots (tool, colour, size,
// opacity, smoothness; four presets per slider) and the active one, edits them and tells its
// listeners. A custom brush slot stays locked until CustomBrushes is purchased.
package com.dalvavel.concepts.shadows

import android.graphics.Color
import com.dalvavel.concepts.core.PurchaseItem
import com.dalvavel.concepts.core.ToolColorProperty
import com.dalvavel.concepts.core.ToolDimension
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolPropertySet
import com.dalvavel.concepts.core.ToolSliderBookmarks
import com.dalvavel.concepts.core.ToolSliderProperty
import com.dalvavel.concepts.core.ToolSliderValue
import com.dalvavel.concepts.core.ToolSlotState
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.ToolValue
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElementState
import com.dalvavel.concepts.core.ui.NativeCanvasToolBarElement
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasToolBarElement::class)
class ShadowNativeCanvasToolBarElement {

    data class Slot(
        val tool: ToolIdentifier,
        val color: Int,
        val thickness: Float,
        val opacity: Float,
        val smoothness: Float
    )

    lateinit var model: CanvasModel

    private val listeners = mutableListOf<CanvasToolBarElement.Listener>()
    val slots = listOf(ToolType.SoftPencil, ToolType.BallpointPen, ToolType.Marker, ToolType.Airbrush, ToolType.Eraser)
        .map { Slot(ToolIdentifier(it, null), Color.BLACK, 0.3f, 1f, 0.5f) }
        .toMutableList()
    var activeSlot = 0
        private set
    private var editing: ToolDimension? = null
    private var beforeEdit: Slot? = null
    var previewCenter: Vector? = null
        private set

    private fun canBeActivated(slot: Slot) =
        slot.tool.type != ToolType.CustomBrush || model.purchases.has(PurchaseItem.CustomBrushes)

    private fun changed() {
        model.activeTool = slots.getOrNull(activeSlot)?.tool?.type
        listeners.toList().forEach { it.onStateChanged() }
    }

    // Each slider keeps four presets, one for each preset button of the tool wheel and tool bar;
    // a value typed into a preset button replaces that preset
    private val presets = mutableMapOf<ToolDimension, MutableList<Float>>()

    private fun presets(dimension: ToolDimension) = presets.getOrPut(dimension) { mutableListOf(0.1f, 0.3f, 0.6f, 1f) }

    private fun slider(dimension: ToolDimension, value: Float) = ToolSliderProperty(
        ToolSliderValue(ToolValue(dimension, value), value),
        ToolSliderBookmarks(presets(dimension).map { ToolSliderValue(ToolValue(dimension, it), it) }.toTypedArray(), presets(dimension).indexOf(value).takeIf { it >= 0 })
    )

    @Implementation
    fun addListenerImpl(listener: CanvasToolBarElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasToolBarElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl(): CanvasToolBarElementState {
        val active = slots.getOrNull(activeSlot)
        return CanvasToolBarElementState(
            activeTool = active?.tool,
            activeProperties = if (active == null) ToolPropertySet() else ToolPropertySet(
                ToolColorProperty(active.color),
                slider(ToolDimension.Thickness, active.thickness),
                slider(ToolDimension.Opacity, active.opacity),
                slider(ToolDimension.Smoothness, active.smoothness),
            ),
            activeSlotIndex = active?.let { activeSlot },
            slotStates = slots.map {
                ToolSlotState(it.tool, it.color, ToolValue(ToolDimension.Thickness, it.thickness), canBeActivated(it))
            }.toTypedArray(),
        )
    }

    @Implementation
    fun activateSlotImpl(index: Int) {
        if (index in slots.indices && canBeActivated(slots[index])) {
            activeSlot = index
            changed()
        }
    }

    @Implementation
    fun beginEditImpl(dimension: ToolDimension): Boolean {
        if (!canEditActiveSlotImpl()) return false
        editing = dimension
        beforeEdit = slots[activeSlot]
        return true
    }

    private fun edit(change: Slot.() -> Slot) {
        if (editing == null) return
        slots[activeSlot] = slots[activeSlot].change()
        changed()
    }

    @Implementation
    fun setEditSliderPositionImpl(position: Float) = edit {
        when (editing) {
            ToolDimension.Thickness -> copy(thickness = position)
            ToolDimension.Opacity -> copy(opacity = position)
            ToolDimension.Smoothness -> copy(smoothness = position)
            else -> this
        }
    }

    @Implementation
    fun setEditColorImpl(color: Int) = edit { copy(color = color) }

    fun activeColor() = slots.getOrNull(activeSlot)?.color ?: Color.BLACK

    /** The engine's own change of the active slot's colour (the colour picker's), outside an edit. */
    fun setActiveColor(color: Int) {
        if (!canEditActiveSlotImpl()) return
        slots[activeSlot] = slots[activeSlot].copy(color = color)
        changed()
    }

    @Implementation
    fun endEditImpl() {
        editing = null
        beforeEdit = null
    }

    @Implementation
    fun cancelEditImpl() {
        beforeEdit?.let { slots[activeSlot] = it }
        endEditImpl()
        changed()
    }

    @Implementation
    fun setPreviewCenterImpl(center: Vector?) {
        previewCenter = center
    }

    // A preset sets the active slot's value; typed text is read as asString shows it ("45.0 pt", "45%")
    @Implementation
    fun activateBookmarkImpl(dimension: ToolDimension, index: Int, string: String?): Boolean {
        val presets = presets(dimension)
        if (index !in presets.indices || !beginEditImpl(dimension)) return false
        string?.let { typed -> typed.takeWhile { it.isDigit() || it == '.' }.toFloatOrNull()?.let { presets[index] = it / 100 } }
        setEditSliderPositionImpl(presets[index])
        endEditImpl()
        return true
    }

    @Implementation
    fun canEditActiveSlotImpl() = activeSlot in slots.indices

    @Implementation
    fun canAddNewSlotImpl() = true

    @Implementation
    fun addToolImpl(tool: ToolIdentifier) {
        val template = slots.getOrNull(activeSlot) ?: Slot(tool, Color.BLACK, 0.3f, 1f, 0.5f)
        slots += template.copy(tool = tool)
        activeSlot = if (canBeActivated(slots.last())) slots.lastIndex else activeSlot
        changed()
    }

    @Implementation
    fun replaceToolImpl(tool: ToolIdentifier) {
        if (!canEditActiveSlotImpl()) return
        slots[activeSlot] = slots[activeSlot].copy(tool = tool)
        changed()
    }

    @Implementation
    fun asStringImpl(value: ToolValue, addUnit: Boolean): String = when (value.dimension) {
        ToolDimension.Thickness -> "%.1f".format(value.value * 100) + if (addUnit) " pt" else ""
        ToolDimension.Color -> "#%06X".format(value.value.toInt() and 0xFFFFFF)
        else -> "${(value.value * 100).toInt()}" + if (addUnit) "%" else ""
    }
}
