package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.Size

/**
 * This element is for viewing a canvas' layers, and for letting the user change
 * layer properties such as visibility, opacity, and names.
 */
interface CanvasLayersElement {
    /**
     * May return null, so callers must handle an index that has no state.
     */
    fun layerState(index: Int): LayerState?
    fun activeLayer(): Int
    fun layerCount(): Int
    fun layeringMode(): LayeringMode
    fun layerActions(): LayerActions
    fun isCompact(): Boolean
    /**
     * Pair with invalidate: callers check this before trusting data read earlier.
     */
    val isValid: Boolean
    fun invalidate()

    fun scrubLayer(index: Int): Boolean

    fun activateLayer(index: Int)

    /**
     * Toggles the visibility of a layer.
     *
     * @param index The index of the layer at the time of calling this method.
     */
    fun toggleLayerVisible(index: Int)

    /**
     * Toggles the focus of a layer.
     *
     * @param index The index of the layer at the time of calling this method.
     */
    fun toggleLayerFocus(index: Int)

    /**
     * Creates a new empty layer.
     */
    fun createLayer()

    /**
     * Moves the layer at [fromIndex] to [toIndex].
     */
    fun reorderLayer(fromIndex: Int, toIndex: Int)

    /**
     * Renames the layer to [name].
     */
    fun renameLayer(name: String)


    /**
     * The caller owns buffer; read it only when this returns true.
     */
    fun loadLayerThumbnail(index: Int, preferredHeight: Int, buffer: ByteArray): Boolean
    /**
     * Takes preferredHeight like loadLayerThumbnail, so pass the same value to both.
     */
    fun layerThumbnailSize(preferredHeight: Int): Size

    /**
     * Moves the current selection to the layer at the specified [index].
     *
     * @param index The target layer's index at the time of calling this method.
     */
    fun moveSelectionToLayer(index: Int)

    /**
     * Opacity editing runs begin, any number of updates, then end. isEditingOpacity reports
     * whether an edit is open.
     */
    fun beginOpacityEdit()
    fun updateOpacityEdit(opacity: Float)
    fun endOpacityEdit()
    fun isEditingOpacity(): Boolean

    fun toggleLayeringMode()

    /**
     * Triggers the given layer menu action.
     */
    fun triggerMenuAction(menuAction: LayerMenuAction)


    /**
     * Each added listener stays registered until removeListener is called with it.
     */
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    interface Listener {
        fun onLayersAllChanged()

        /**
         * Layers reordered.
         *
         * @param fromIndex the old index
         * @param toIndex the new index
         */
        fun onLayersReordered(fromIndex: Int, toIndex: Int)
        fun onLayersAdded(index: Int)
        fun onLayersChanged(index: Int)
        fun onLayersRemoved(index: Int)
        // The index may be null, so listeners must cope with no active layer.
        fun onLayerActivated(index: Int?)
        fun onLayersTreeSelectionChanged(selectionCount: Int, transformInProgress: Boolean)
        fun onLayeringModeChanged()

        /**
         * [updates] performs the layer updates.
         * [completion] is called afterwards with whether the updates finished.
         */
        fun onPerformBatchUpdates(updates: () -> Unit, completion: (finished: Boolean) -> Unit)
    }
}
