/*
 * Converts each incoming Boolean into an Int and forwards it downstream.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.FlowCollector

public class ReverseTrialStartViewModelMapFlow1Collector<T> constructor(
  private val downstream: FlowCollector<Int>,
) : FlowCollector<Boolean> {
  public override suspend fun emit(value: Boolean) {
    downstream.emit(
        run {
      // For example, true forwards 2 and false forwards 4.
      if (value) 2 else 4
    }
    )
  }
}
