package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel

import kotlinx.coroutines.flow.FlowCollector

class HideHeaderBarMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<OverlaysViewModel.OverlaysVisibility> {
  override suspend fun emit(value: OverlaysViewModel.OverlaysVisibility) {
    // Repeats the flag on every upstream value, even when it is unchanged.
    collector.emit(value.hideHeaderBar)
  }
}
