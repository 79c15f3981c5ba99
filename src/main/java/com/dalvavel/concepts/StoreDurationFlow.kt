/*
 * Presents a free-trial-type flow as a flow of durations; each collect re-collects the source
 * through a new StoreDurationCollector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.store.Store
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoreDurationFlow(val flow: Flow<Store.FreeTrialType>) : Flow<Int> {
  override suspend fun collect(collector: FlowCollector<Int>) {
    flow.collect(StoreDurationCollector(collector))
  }
}
