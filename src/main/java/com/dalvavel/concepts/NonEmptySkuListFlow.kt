/*
 * Wraps a flow of SKU lists so its collectors never receive an empty list; each collect call
 * collects upstream again.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.store.Sku
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptySkuListFlow(private val upstream: Flow<List<Sku>>) : Flow<List<Sku>> {
  
  override suspend fun collect(collector: FlowCollector<List<Sku>>) {
    upstream.collect(NonEmptySkuListCollector(collector))
  }
  
}
