// Stands in for the native engine (libCore): the measurements status bar keeps the view's zoom,
// rotation and offset with their locks and presets, takes edits (begin, update, end or cancel),
// resets and presets, and tells its listeners. Nothing is selected, so no measurements group shows.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.ui.CanvasStatusBarElement
import com.dalvavel.concepts.core.ui.CanvasStatusBarElementState
import com.dalvavel.concepts.core.ui.NativeCanvasStatusBarElement
import com.dalvavel.concepts.core.ui.StatusBarDimension
import com.dalvavel.concepts.core.ui.StatusBarGroup
import com.dalvavel.concepts.core.ui.StatusBarInlineState
import com.dalvavel.concepts.core.ui.StatusBarPopupState
import com.dalvavel.concepts.core.ui.StatusBarPresets
import com.dalvavel.concepts.core.ui.StatusBarProperty
import com.dalvavel.concepts.core.ui.StatusBarPropertyGroupOffset
import com.dalvavel.concepts.core.ui.StatusBarPropertyGroupRotation
import com.dalvavel.concepts.core.ui.StatusBarPropertyGroupZoom
import com.dalvavel.concepts.core.ui.StatusBarPropertyPair
import com.dalvavel.concepts.core.ui.StatusBarUnit
import com.dalvavel.concepts.core.ui.StatusBarValue
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasStatusBarElement::class)
class ShadowNativeCanvasStatusBarElement {

    val listeners = mutableListOf<CanvasStatusBarElement.Listener>()

    /** The view's values: zoom in percent, rotation in degrees, offset in pixels. */
    val values = mutableMapOf(
        StatusBarDimension.Zoom to 100f,
        StatusBarDimension.Rotation to 0f,
        StatusBarDimension.OffsetX to 0f,
        StatusBarDimension.OffsetY to 0f,
    )
    val locked = mutableSetOf<StatusBarDimension>()
    private val zoomPresets = listOf(25f, 50f, 100f, 200f, 400f)
    private val rotationPresets = listOf(0f, 45f, 90f, 180f)

    var editing: StatusBarDimension? = null
        private set
    private var isInlineEdit = false
    private var pending: Float? = null

    private fun unit(dimension: StatusBarDimension) = when (dimension) {
        StatusBarDimension.Zoom -> StatusBarUnit.Percent
        StatusBarDimension.Rotation, StatusBarDimension.Angle -> StatusBarUnit.Degrees
        else -> StatusBarUnit.Px
    }

    private fun value(dimension: StatusBarDimension) = StatusBarValue(values.getValue(dimension), unit(dimension))

    private fun property(dimension: StatusBarDimension) = StatusBarProperty(value(dimension), dimension in locked)

    private fun presets(values: List<Float>, dimension: StatusBarDimension) = StatusBarPresets(
        values.map { StatusBarValue(it, unit(dimension)) }.toTypedArray(),
        values.indexOf(this.values.getValue(dimension)).takeIf { it >= 0 }
    )

    private fun changed() = listeners.toList().forEach { it.onStateChanged() }

    /** Reads a typed value such as "150", "150%" or "45°"; null when it holds no number. */
    private fun parse(text: String) = text.trim().trimEnd('%', '°', ' ', 'p', 'x').replace(',', '.').toFloatOrNull()

    @Implementation
    fun addListenerImpl(listener: CanvasStatusBarElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasStatusBarElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasStatusBarElementState(
        StatusBarInlineState(zoom = property(StatusBarDimension.Zoom), rotation = property(StatusBarDimension.Rotation)),
        StatusBarPopupState(
            measurementsGroup = null,
            offsetGroup = StatusBarPropertyGroupOffset(
                StatusBarPropertyPair(value(StatusBarDimension.OffsetX), value(StatusBarDimension.OffsetY))
            ),
            zoomGroup = StatusBarPropertyGroupZoom(property(StatusBarDimension.Zoom), presets(zoomPresets, StatusBarDimension.Zoom)),
            rotationGroup = StatusBarPropertyGroupRotation(
                property(StatusBarDimension.Rotation), presets(rotationPresets, StatusBarDimension.Rotation)
            ),
        )
    )

    @Implementation
    fun asStringImpl(value: StatusBarValue, isInline: Boolean): String {
        val number = if (value.value % 1f == 0f) "%.0f".format(value.value) else "%.2f".format(value.value)
        return when (value.unit) {
            StatusBarUnit.Percent -> "$number%"
            StatusBarUnit.Degrees -> "$number°"
            else -> if (isInline) number else "$number ${value.unit.name.lowercase()}"
        }
    }

    /** Only the view's own values can be edited; a measurement needs a selection. */
    @Implementation
    fun beginEditImpl(dimension: StatusBarDimension, isInlineEdit: Boolean): Boolean {
        if (dimension !in values) return false
        editing = dimension
        this.isInlineEdit = isInlineEdit
        pending = null
        listeners.toList().forEach { it.onEditBegan(dimension, isInlineEdit) }
        return true
    }

    @Implementation
    fun updateEditImpl(value: String): Boolean {
        if (editing == null) return false
        pending = parse(value) ?: return false
        return true
    }

    @Implementation
    fun endEditImpl() {
        val dimension = editing ?: return
        pending?.let { values[dimension] = it }
        editing = null
        listeners.toList().forEach { it.onEditEnded(dimension, isInlineEdit) }
        changed()
    }

    @Implementation
    fun cancelEditImpl() {
        val dimension = editing ?: return
        editing = null
        pending = null
        listeners.toList().forEach { it.onEditEnded(dimension, isInlineEdit) }
    }

    @Implementation
    fun resetImpl(dimension: StatusBarDimension): Boolean {
        if (dimension !in values) return false
        values[dimension] = if (dimension == StatusBarDimension.Zoom) 100f else 0f
        changed()
        return true
    }

    /** A preset given a new value (a typed one) takes it; otherwise the preset's own value applies. */
    @Implementation
    fun activatePresetImpl(group: StatusBarGroup, presetIndex: Int, newValue: String?): Boolean {
        val (dimension, presets) = when (group) {
            StatusBarGroup.Zoom -> StatusBarDimension.Zoom to zoomPresets
            StatusBarGroup.Rotation -> StatusBarDimension.Rotation to rotationPresets
            else -> return false
        }
        values[dimension] = newValue?.let(::parse) ?: presets.getOrNull(presetIndex) ?: return false
        changed()
        return true
    }

    @Implementation
    fun setLockedImpl(dimension: StatusBarDimension, locked: Boolean) {
        if (locked) this.locked += dimension else this.locked -= dimension
        changed()
    }
}
