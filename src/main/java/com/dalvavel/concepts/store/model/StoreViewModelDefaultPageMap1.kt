/*
 * Adapts a flow of IAPResults into a flow of StorePage by collecting the source with a
 * StoreViewModelDefaultPageMap1Collector. That collector maps each result to a page, using
 * settings read from `this$0`.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPResults

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class StoreViewModelDefaultPageMap1(
  private val `$this_unsafeTransform$inlined`: Flow<IAPResults>,
  private val `this$0`: StoreViewModel
) : Flow<StorePage> {
  override suspend fun collect(collector: FlowCollector<StorePage>) {
    `$this_unsafeTransform$inlined`.collect(StoreViewModelDefaultPageMap1Collector(collector as FlowCollector<StorePage?>, `this$0`))
  }
}
