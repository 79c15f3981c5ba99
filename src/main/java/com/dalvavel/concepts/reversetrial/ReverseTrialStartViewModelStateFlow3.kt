/*
 * Bundles a nullable slot, a page count and the pop-up state into one Triple in argument order,
 * which is the layout that stateFlow4 unpacks.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.interstitial.InterstitialViewModel.Slot
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel.TrialPopUpState

internal object ReverseTrialStartViewModelStateFlow3 {
  public suspend operator fun invoke(
    slot: Slot?,
    pages: Int,
    popUpState: TrialPopUpState,
  ): Triple<Slot?, Int, TrialPopUpState> = Triple(
      slot,
      pages,
      popUpState,
  )
}
