/*
 * Emits one StoreGroupContent per incoming Pricing, always with StoreViewModel.freePageStatic
 * first and the Pricing second.
 */
package com.dalvavel.concepts.store.model

import kotlinx.coroutines.flow.FlowCollector

public class StoreViewModelSpecialMap2Collector<T>(
  private val `$this_unsafeFlow`: FlowCollector<StoreGroupContent>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val it = value as Pricing
    `$this_unsafeFlow`.emit(StoreGroupContent(StoreViewModel.freePageStatic, it))
  }
}
