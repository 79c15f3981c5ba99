package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.layout.Overlay

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps an overlays-visibility flow to a Flow<List<Overlay>> of each
// emitted visible order.
class VisibleOrderFlow(private val source: Flow<OverlaysViewModel.OverlaysVisibility>): Flow<List<Overlay>> {
  /**
   * Each collect starts a fresh collection of source and emits every visibleOrder unchanged,
   * repeats included.
   */
  override suspend fun collect(collector: FlowCollector<List<Overlay>>) {
    source.collect { collector.emit(it.visibleOrder) }
  }
}
