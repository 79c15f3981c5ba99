/*
 * Passes each input state's reverse trial state to the downstream collector and silently drops
 * states whose reverse trial is null.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.FlowCollector

class ProStateMapNotNullCollector(
    private val downstream: FlowCollector<ReverseTrial.State>,
) : FlowCollector<ReverseTrialAnalytics.InputState> {
  override suspend fun emit(value: ReverseTrialAnalytics.InputState) {
    val needed = value.reverseTrial
    if (needed!=null) downstream.emit(needed)
  }
}
