/*
 * Wraps an input-state flow so that collecting it yields only non-null active reverse trials. Each
 * collect call runs a new upstream collection.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveReverseTrialFlow(
  private val flow: Flow<ReverseTrialAnalytics.InputState>,
) : Flow<ReverseTrial.State.Active> {
  override suspend fun collect(collector: FlowCollector<ReverseTrial.State.Active>) {
    flow.collect(ActiveReverseTrialCollector(collector))
  }
}
