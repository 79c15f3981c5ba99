/*
 * Maps each free-trial type to its duration and emits that integer to the wrapped downstream
 * collector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.store.Store
import kotlinx.coroutines.flow.FlowCollector

class StoreDurationCollector(
  val collector: FlowCollector<Int>,
) : FlowCollector<Store.FreeTrialType> {
  override suspend fun emit(value: Store.FreeTrialType) {
    collector.emit(value.duration())
  }
}
