/*
 * Turns a flow of connectivity updates into a flow of Boolean flags. Each collection collects the
 * source and maps every ConnectionAvailability through StoreViewModelSpecialMap1Collector.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.utility.Connectivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class StoreViewModelSpecialMap1(
  private val `$this_unsafeTransform$inlined`: Flow<Connectivity.ConnectionAvailability>
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    `$this_unsafeTransform$inlined`.collect(StoreViewModelSpecialMap1Collector(collector))
  }
}
