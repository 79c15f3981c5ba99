/*
 * Wraps an input-state flow so that collecting it yields only non-null reverse trial states,
 * filtered by ProStateMapNotNullCollector on each collection.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProStateMapNotNullFlow(
  private val flow: Flow<ReverseTrialAnalytics.InputState>,
) : Flow<ReverseTrial.State> {
  override suspend fun collect(collector: FlowCollector<ReverseTrial.State>) {
    flow.collect(ProStateMapNotNullCollector(collector))
  }
}
