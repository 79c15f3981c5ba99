/*
 * Forwards the start view model state from each incoming input state to the downstream collector,
 * dropping states where it is null.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.FlowCollector

class StartViewModelCollector(
  private val downstream: FlowCollector<ReverseTrialStartViewModel.State>,
) : FlowCollector<ReverseTrialAnalytics.InputState> {
  override suspend fun emit(value: ReverseTrialAnalytics.InputState) {
    val needed = value.startViewModel
    if (needed!=null) downstream.emit(needed)
  }
}
