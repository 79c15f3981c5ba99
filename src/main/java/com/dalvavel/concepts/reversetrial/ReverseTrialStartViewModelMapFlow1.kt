/*
 * Adapts a Boolean flow into an Int flow without doing any mapping itself.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ReverseTrialStartViewModelMapFlow1(
  private val upstream: Flow<Boolean>,
) : Flow<Int> {
  public override suspend fun collect(collector: FlowCollector<Int>) {
    // Each collect call subscribes the upstream with a new mapping collector that wraps the given
    // downstream.
    upstream.collect(
        ReverseTrialStartViewModelMapFlow1Collector<Boolean>(
        collector,
        ),
    )
  }
}
