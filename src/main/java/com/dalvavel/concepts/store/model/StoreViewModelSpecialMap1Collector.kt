/*
 * Forwards only the available flag of each ConnectionAvailability it receives.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.utility.Connectivity

import kotlinx.coroutines.flow.FlowCollector

public class StoreViewModelSpecialMap1Collector<T>(
  private val `$this_unsafeFlow`: FlowCollector<Boolean>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // T is unconstrained, so an element of any other type throws ClassCastException here.
    val it = value as Connectivity.ConnectionAvailability
    `$this_unsafeFlow`.emit(it.available)
  }
}
