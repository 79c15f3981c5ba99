/*
 * Collects the questionnaire overlay's events; Submitted logs analytics, submits the responses and
 * shows a notification, and both event kinds close the overlay.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.accounts.QuestionnaireViewModel
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.dialog.QuestionnaireOverlay
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.view.Autohide

// Handles events from the standalone questionnaire overlay.
internal class StandaloneQuestionnaireCollection(
  private val overlay: QuestionnaireOverlay,
  private val fragment: CanvasFragment,
) {
  /**
   * Suspends while collecting overlayEvents, so it runs within the caller's coroutine.
   */
  suspend fun collectEvents() {
    overlay.overlayEvents.collect { event ->
      when (event) {
        is QuestionnaireViewModel.Event.Dismissed -> fragment.overlaysViewModel.close(Overlay.Questionnaire)
        is QuestionnaireViewModel.Event.Submitted -> {
          fragment.analytics.logEvent(AnalyticsEvent.QUESTIONNAIRE_STANDALONE_SUBMIT)
          fragment.accountsRepository.submitQuestionnaire(event.responses)
          fragment.overlaysViewModel.close(Overlay.Questionnaire)
          // Shown after closing, using the questionnaire_thanks string with long autohide.
          fragment.viewModel.showNotificationMsg(fragment.requireContext().getString(R.string.questionnaire_thanks), Autohide.Long)
        }
      }
      // Reported back after handling, for Dismissed and Submitted alike.
      overlay.overlayEventConsumed(event)
    }
  }
}
