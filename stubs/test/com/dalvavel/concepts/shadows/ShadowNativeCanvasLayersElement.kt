// Stands in for the native engine (libCore): the layers panel keeps a plain list of layers (name,
// opacity, lock, visibility, focus) and the active one, and tells its listeners of each change (adds and
// removals inside a batch of updates).
// Duplicate and merge down are pro layer actions: offered only once Essentials or Subscriber is
// purchased. A document that finishes loading has its layers told to the listeners anew.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.Size
import com.dalvavel.concepts.core.ui.CanvasLayersElement
import com.dalvavel.concepts.core.ui.LayerActions
import com.dalvavel.concepts.core.ui.LayerAppearance
import com.dalvavel.concepts.core.ui.LayerMenuAction
import com.dalvavel.concepts.core.ui.LayerState
import com.dalvavel.concepts.core.ui.LayerType
import com.dalvavel.concepts.core.ui.LayeringMode
import com.dalvavel.concepts.core.ui.NativeCanvasLayersElement
import java.util.EnumSet
import java.util.UUID
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasLayersElement::class)
class ShadowNativeCanvasLayersElement : CanvasDocumentListener {

    data class Layer(
        val id: UUID = UUID.randomUUID(),
        val name: String,
        val opacity: Float = 1f,
        val locked: Boolean = false,
        val visible: Boolean = true
    )

    lateinit var model: CanvasModel

    private val listeners = mutableListOf<CanvasLayersElement.Listener>()
    val layers = mutableListOf(Layer(name = "Layer 1"))
    var active = 0
        private set
    private var focused: Int? = null
    private var layeringMode = LayeringMode.Automatic
    private var editingOpacity = false
    private var layersMade = 1

    private fun each(action: CanvasLayersElement.Listener.() -> Unit) = listeners.toList().forEach(action)

    /** Layers added or removed are told inside a batch of updates, as the layers panel resizes for them there. */
    private fun batch(update: CanvasLayersElement.Listener.() -> Unit) = each { onPerformBatchUpdates({ update() }, {}) }

    private fun change(index: Int, change: Layer.() -> Layer) {
        layers[index] = layers[index].change()
        each { onLayersChanged(index) }
    }

    override fun onDocumentStateChanged() = Unit
    override fun onDocumentFinishedLoading() = each { onLayersAllChanged() }
    override fun onPreparingToSaveDocument() = Unit

    @Implementation
    fun addListenerImpl(listener: CanvasLayersElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasLayersElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun layerCountImpl() = layers.size

    @Implementation
    fun activeLayerImpl() = active

    @Implementation
    fun activateLayerImpl(index: Int) {
        if (index !in layers.indices) return
        val old = active
        active = index
        each { onLayersChanged(old) }
        each { onLayersChanged(index) }
    }

    @Implementation
    fun toggleLayerFocusImpl(index: Int) {
        focused = if (focused == index) null else index
        each { onLayersAllChanged() }
    }

    @Implementation
    fun scrubLayerImpl(index: Int): Boolean {
        activateLayerImpl(index)
        return index in layers.indices
    }

    @Implementation
    fun layerStateImpl(index: Int): LayerState {
        val layer = layers[index]
        return LayerState(
            layer.id,
            LayerType.Group,
            layer.name,
            when (focused) {
                null -> LayerAppearance.Neutral
                index -> LayerAppearance.Focused
                else -> LayerAppearance.Faded
            },
            layer.opacity,
            layer.locked,
            layer.visible,
            index == active,
            false,
        )
    }

    @Implementation
    fun layerActionsImpl(): LayerActions {
        val layer = layers[active]
        val actions = EnumSet.of(LayerMenuAction.Select, LayerMenuAction.Configure)
        actions += if (layer.locked) LayerMenuAction.Unlock else LayerMenuAction.Lock
        actions += if (focused == active) LayerMenuAction.Unfocus else LayerMenuAction.Focus
        if (layers.size > 1) actions += LayerMenuAction.Delete
        if (model.purchases.isPro) {
            actions += LayerMenuAction.Duplicate
            if (active > 0) actions += LayerMenuAction.MergeDown
        }
        return LayerActions(canChangeOpacity = !layer.locked, canRename = true, menuActions = actions)
    }

    @Implementation
    fun triggerMenuActionImpl(menuAction: LayerMenuAction) {
        if (menuAction !in layerActionsImpl().menuActions) return
        when (menuAction) {
            LayerMenuAction.Lock, LayerMenuAction.Unlock -> change(active) { copy(locked = !locked) }
            LayerMenuAction.Focus, LayerMenuAction.Unfocus -> toggleLayerFocusImpl(active)
            LayerMenuAction.Duplicate -> {
                layers.add(active + 1, layers[active].copy(id = UUID.randomUUID(), name = layers[active].name + " copy"))
                active += 1
                batch { onLayersAdded(active) }
            }
            LayerMenuAction.Delete, LayerMenuAction.MergeDown -> {
                val removed = active
                layers.removeAt(removed)
                active = (removed - 1).coerceAtLeast(0)
                batch { onLayersRemoved(removed) }
            }
            else -> Unit
        }
    }

    @Implementation
    fun layeringModeImpl() = layeringMode

    @Implementation
    fun toggleLayeringModeImpl() {
        layeringMode = if (layeringMode == LayeringMode.Automatic) LayeringMode.Manual else LayeringMode.Automatic
        each { onLayersAllChanged() }
    }

    @Implementation
    fun renameLayerImpl(name: String) = change(active) { copy(name = name) }

    @Implementation
    fun toggleLayerVisibleImpl(index: Int) = change(index) { copy(visible = !visible) }

    @Implementation
    fun isEditingOpacityImpl() = editingOpacity

    @Implementation
    fun beginOpacityEditImpl() {
        editingOpacity = true
    }

    @Implementation
    fun updateOpacityEditImpl(opacity: Float) {
        if (editingOpacity) change(active) { copy(opacity = opacity) }
    }

    @Implementation
    fun endOpacityEditImpl() {
        editingOpacity = false
    }

    @Implementation
    fun layerThumbnailSizeImpl(preferredHeight: Int): Size =
        if (model.height == 0) Size(preferredHeight, preferredHeight)
        else Size(preferredHeight * model.width / model.height, preferredHeight)

    @Implementation
    fun loadLayerThumbnailImpl(index: Int, preferredHeight: Int, buffer: ByteArray) = false

    @Implementation
    fun createLayerImpl() {
        layersMade += 1
        layers.add(active + 1, Layer(name = "Layer $layersMade"))
        active += 1
        batch { onLayersAdded(active) }
    }

    @Implementation
    fun reorderLayerImpl(fromIndex: Int, toIndex: Int) {
        if (fromIndex !in layers.indices || toIndex !in layers.indices) return
        val activeId = layers[active].id
        layers.add(toIndex, layers.removeAt(fromIndex))
        active = layers.indexOfFirst { it.id == activeId }
        each { onLayersReordered(fromIndex, toIndex) }
    }

    @Implementation
    fun isCompactImpl() = false
}
