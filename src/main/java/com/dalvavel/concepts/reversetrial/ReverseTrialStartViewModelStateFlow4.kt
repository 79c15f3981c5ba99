/*
 * Assembles the full screen State from that Triple and the four section states, or returns null
 * while no slot is present.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.interstitial.InterstitialViewModel.Slot
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel.TrialExplanationState
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel.TrialNewsletterState
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel.TrialPopUpState
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel.TrialQuestionnaireState
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel.TrialWelcomeState

@Suppress("NOTHING_TO_INLINE")
internal inline fun stateFlow4(
  triple: Triple<Slot?, Int, TrialPopUpState>,
  welcomeState: TrialWelcomeState,
  explanationState: TrialExplanationState,
  questionnaireState: TrialQuestionnaireState,
  newsletterState: TrialNewsletterState,
): ReverseTrialStartViewModel.State? {
  // Components are read by position: the first is the slot, the second is the page count and the
  // third is the pop-up state.
  val slot
      = triple.component1()
  val pages
      = triple.component2()
  val popUpState
      = triple.component3()
  return when (slot) {
    // A null slot yields null, so no State exists until a slot arrives, and the section states are
    // then discarded.
    null -> null
    else -> {
      val pages: Int = pages
      // Here slot is smart-cast to a non-null Slot, and every value passes through unchanged.
      ReverseTrialStartViewModel.State(
          slot, pages, popUpState, welcomeState, explanationState, questionnaireState, newsletterState)
    }
  }
}
