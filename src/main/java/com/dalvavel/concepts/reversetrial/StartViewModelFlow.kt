/*
 * Wraps an input-state flow so that collecting it yields only non-null start view model states,
 * filtered by StartViewModelCollector on each collection.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartViewModelFlow(
  private val flow: Flow<ReverseTrialAnalytics.InputState>,
) : Flow<ReverseTrialStartViewModel.State> {
  override suspend fun collect(collector: FlowCollector<ReverseTrialStartViewModel.State>) {
    flow.collect(StartViewModelCollector(collector))
  }
}
