/*
 * Turns each Boolean into a TrialWelcomeState and emits it, suspending until the downstream
 * collector returns.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel.TrialWelcomeState
import kotlinx.coroutines.flow.FlowCollector

public class ReverseTrialStartViewModelMapFlow2Collector<T> constructor(
  private val downstream: FlowCollector<TrialWelcomeState>,
) : FlowCollector<Boolean> {
  public override suspend fun emit(value: Boolean) {
    downstream.emit(
        run {
      val appTokenPurchased: Boolean = value
      // The argument is negated: true yields TrialWelcomeState(false), and false yields
      // TrialWelcomeState(true).
      TrialWelcomeState(
          !appTokenPurchased,
      )
    }
    )
  }
}
