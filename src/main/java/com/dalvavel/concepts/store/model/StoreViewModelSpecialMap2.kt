/*
 * Wraps each Pricing from the source flow in a StoreGroupContent paired with the static free page,
 * using StoreViewModelSpecialMap2Collector.
 */
package com.dalvavel.concepts.store.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class StoreViewModelSpecialMap2(
  private val `$this_unsafeTransform$inlined`: Flow<Pricing>
) : Flow<StoreGroupContent> {
  override suspend fun collect(collector: FlowCollector<StoreGroupContent>) {
    `$this_unsafeTransform$inlined`.collect(StoreViewModelSpecialMap2Collector(collector))
  }
}
