/*
 * Declares the operations a controller needs from a layers panel: wiring a listener and a drag
 * handler, supplying the adapter, finding and scrolling to layer positions, and setting colours,
 * side, visibility, title and layering mode.
 */
package com.dalvavel.concepts.controller

import android.graphics.Point
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.ui.LayeringMode
import com.dalvavel.concepts.layers.LayersAdapter
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayersView

interface LayersDelegate {
    fun attachLayerListener(listener: LayersView.Listener)
    fun attachLayerDragger(moveListener: LayerDragger.MoveListener)
    fun setLayersInteraction(layersInteraction: () -> Unit)
    fun stopItemAnimations()
    /**
     * The result is nullable, so callers must handle a layer index that yields no position.
     */
    fun positionOfLayerIndex(layerIndex: Int): Point?
    fun scrollToLayerIndex(index: Int): Boolean
    fun setAdapter(layersAdapter: LayersAdapter)
    fun setControlBackground(color: TintColors)
    fun setSide(rightSide: Boolean)
    fun hidden(hidden: Boolean)
    fun setTitleTappable(tappable: Boolean)
    fun setAutomaticLayering(layeringMode: LayeringMode)
    fun showTitle(show: Boolean)
    fun clear()
}
