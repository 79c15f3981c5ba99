/*
 * Forwards layer-panel commands to a main LayersView and a spatial LayersView, either of which may
 * be null. Most calls reach both views, while showTitle and setSide reach the main view only. The
 * two query methods each combine the views' answers differently. After clear, every method does
 * nothing, scrollToLayerIndex returns false and positionOfLayerIndex returns null.
 */
package com.dalvavel.concepts.controller

import android.graphics.Point

import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.ui.LayeringMode
import com.dalvavel.concepts.layers.LayersAdapter
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.view.extensions.hidden

class UILayersDelegate(
    private var _layersView: LayersView?,
    private var _spatialLayersView: LayersView?
) : LayersDelegate {

    override fun setLayersInteraction(function: () -> Unit) {
        _layersView?.layersInteraction = function
        _spatialLayersView?.layersInteraction = function
    }

    override fun setAutomaticLayering(layeringMode: LayeringMode) {
        _layersView?.setAutomaticLayering(layeringMode)
        _spatialLayersView?.setAutomaticLayering(layeringMode)
    }

    override fun setControlBackground(tintColors: TintColors) {
        _layersView?.setControlBackground(tintColors)
        _spatialLayersView?.setControlBackground(tintColors)
    }

    override fun showTitle(show: Boolean) {
        _layersView?.showTitle(show)
    }

    override fun stopItemAnimations() {
        _layersView?.stopItemAnimations()
        _spatialLayersView?.stopItemAnimations()
    }

    override fun scrollToLayerIndex(index: Int): Boolean {
        // The spatial view is scrolled as well, but only the main view's result is returned. A
        // null main view yields false.
        _spatialLayersView?.scrollToLayerIndex(index)

        return _layersView?.scrollToLayerIndex(index) == true
    }

    /**
     * Listeners are detached before the references are dropped, so the views stop calling back
     * into the old listener.
     */
    override fun clear() {
        _layersView?.listener = null
        _layersView = null
        _spatialLayersView?.listener = null
        _spatialLayersView = null
    }

    override fun attachLayerDragger(moveListener: LayerDragger.MoveListener) {
        // Each view gets its own LayerDragger, and both report to the same move listener.
        _layersView?.setLayerDragger(LayerDragger(moveListener))
        _spatialLayersView?.setLayerDragger(LayerDragger(moveListener))
    }

    override fun attachLayerListener(listener: LayersView.Listener) {
        _layersView?.listener = listener
        _spatialLayersView?.listener = listener
    }

    override fun setSide(rightSide: Boolean) {
        _layersView?.setSide(rightSide)
    }

    override fun setAdapter(layersAdapter: LayersAdapter) {
        _layersView?.list?.adapter = layersAdapter
        _spatialLayersView?.list?.adapter = layersAdapter
    }

    override fun hidden(hidden: Boolean) {
        // Alpha is reset to 1 after every call, so both views end fully opaque whichever way
        // hidden goes.
        _layersView?.hidden(hidden)
        _layersView?.alpha = 1f
        _spatialLayersView?.hidden(hidden)
        _spatialLayersView?.alpha = 1f
    }

    override fun setTitleTappable(tappable: Boolean) {
        _layersView?.titleTappable(tappable)
        _spatialLayersView?.titleTappable(tappable)
    }

    /**
     * The spatial view is asked first. The main view answers only when the spatial view is null or
     * returns null for this index.
     */
    override fun positionOfLayerIndex(layerIndex: Int): Point? {
        return _spatialLayersView?.positionOfLayerIndex(layerIndex)
            ?: _layersView?.positionOfLayerIndex(layerIndex)
    }
}
