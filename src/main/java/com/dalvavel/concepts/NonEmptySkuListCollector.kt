/*
 * Forwards SKU lists downstream only when they are non-empty, so empty emissions are dropped
 * without notice.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.store.Sku
import kotlinx.coroutines.flow.FlowCollector

class NonEmptySkuListCollector(private val downstream: FlowCollector<List<Sku>>) : FlowCollector<List<Sku>> {
  
  override suspend fun emit(value: List<Sku>) {
    if (value.isNotEmpty()) {
      downstream.emit(value)
    }
  }
  
}
