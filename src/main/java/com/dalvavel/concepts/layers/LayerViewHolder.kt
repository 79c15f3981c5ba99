/*
 * Wraps one inflated layer row so drag handling can mark it as dragged and restore it, test
 * whether a local point falls inside it, and ask whether it shows a grid layer.
 */
package com.dalvavel.concepts.layers

import androidx.recyclerview.widget.RecyclerView

import com.dalvavel.concepts.layers.databinding.LayersItemViewBinding
import com.dalvavel.concepts.layers.view.LayerItemView
import com.dalvavel.concepts.view.extensions.contains

class LayerViewHolder(val binding: LayersItemViewBinding) : RecyclerView.ViewHolder(binding.root) {
  val layerView: LayerItemView = binding.root

  fun isGridLayer(): Boolean =
    layerView.isGridLayer()

  fun moveStarted() {
    layerView.showAsDragged()
  }

  fun moveStopped() {
    layerView.resetDragged()
  }

  fun contains(localX: Int, localY: Int) = itemView.contains(localX, localY)
}
