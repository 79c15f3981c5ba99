/*
 * Adapts a collector of overlay lists so it can receive overlay visibility states, and forwards
 * only each state's visibleOrder list.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.layout.Overlay

import kotlinx.coroutines.flow.FlowCollector

class VisibleOrderMapCollector(private val collector: FlowCollector<List<Overlay>>) : FlowCollector<OverlaysViewModel.OverlaysVisibility> {
  override suspend fun emit(value: OverlaysViewModel.OverlaysVisibility) {
    collector.emit(value.visibleOrder)
  }
}
