/*
 * Forwards the active reverse trial from each incoming input state to the downstream collector,
 * skipping any state where it is null.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.FlowCollector

class ActiveReverseTrialCollector(
  private val downstream: FlowCollector<ReverseTrial.State.Active>,
) : FlowCollector<ReverseTrialAnalytics.InputState> {
  override suspend fun emit(value: ReverseTrialAnalytics.InputState) {
    val needed = value.activeReverseTrial
    if (needed!=null) downstream.emit(needed)
  }
}
