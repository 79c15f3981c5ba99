/*
 * Maps a flow of overlay visibility states to their visibleOrder lists by wrapping each downstream
 * collector in VisibleOrderMapCollector when collection starts.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.layout.Overlay

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisibleOrderMapFlow(private val flow: Flow<OverlaysViewModel.OverlaysVisibility>) : Flow<List<Overlay>> {
  override suspend fun collect(collector: FlowCollector<List<Overlay>>) {
    flow.collect(VisibleOrderMapCollector(collector))
  }
}
