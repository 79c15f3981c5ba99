/*
 * Turns a stream of overlay visibility states into a Boolean stream by wrapping each downstream
 * collector in HideHeaderBarMapCollector when collection starts.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HideHeaderBarMapFlow(private val flow: Flow<OverlaysViewModel.OverlaysVisibility>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    flow.collect(HideHeaderBarMapCollector(collector))
  }
}
