/*
 * Forwards each emitted sign-in flag to the activity's reverse-trial start view model.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

class ReverseTrialSignInCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    activity.reverseTrialStartViewModel.signedIn(value)
  }
}
