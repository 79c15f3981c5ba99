/*
 * Adapts a Boolean flow into a flow of TrialWelcomeState; nothing runs until collect is called.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel.TrialWelcomeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ReverseTrialStartViewModelMapFlow2(
  private val upstream: Flow<Boolean>,
) : Flow<TrialWelcomeState> {
  public override suspend fun collect(collector: FlowCollector<TrialWelcomeState>) {
    // Each collection subscribes the upstream with a fresh mapping collector that wraps the
    // caller's collector.
    upstream.collect(
        ReverseTrialStartViewModelMapFlow2Collector<Boolean>(
        collector,
        ),
    )
  }
}
