/*
 * Routes questionnaire view events into the view model. Answer choices go to its
 * questionnaireModel, submission and dismissal advance the pop-up page, and the privacy-policy tap
 * becomes a UI event. After every event that does not throw, the event is reported as consumed to
 * questionnaireEventListener.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.accounts.view.QuestionnaireView
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ReverseTrialStartViewModelQuestionnaireCollector constructor(
  private val viewModel: ReverseTrialStartViewModel,
) : FlowCollector<QuestionnaireView.Event> {
  public override suspend fun emit(value: QuestionnaireView.Event) {
    when (value) {
      is QuestionnaireView.Event.ActivityChosen -> {
        viewModel.questionnaireModel.setPrimaryActivity(value.activity)
      }
      is QuestionnaireView.Event.PrimaryUseChosen -> {
        viewModel.questionnaireModel.setPrimaryUse(value.primaryUse)
      }
      is QuestionnaireView.Event.ApplicationChosen -> {
        viewModel.questionnaireModel.setApplication(value.application)
      }
      is QuestionnaireView.Event.Submitted -> {
        // The submitted flag is set before the answers are built and sent, so it is already true
        // while submitQuestionnaire runs.
        viewModel.questionnaireSubmitted.update {
          true
        }
        viewModel.submitQuestionnaire(
            viewModel.questionnaireModel.createUserQuestionnaire(),
        )
        // update applies nextPage to the current pop-up state atomically and reruns the lambda if
        // another update races it.
        viewModel.popUpState.update {
          viewModel.nextPage(
              it,
          )
        }
      }
      is QuestionnaireView.Event.ConfirmEmailTapped -> {
        // ConfirmEmailTapped and GoBackTapped throw IllegalStateException, so consumed is never
        // called for them.
        error(
          "N/A here",
        )
      }
      is QuestionnaireView.Event.Dismissed -> {
        // Dismissal advances the page like a submission, but it sets no flag and sends no answers.
        viewModel.popUpState.update {
          viewModel.nextPage(
              it,
          )
        }
      }
      is QuestionnaireView.Event.GoBackTapped -> {
        error(
          "Not supported here",
        )
      }
      is QuestionnaireView.Event.PrivacyPolicyTapped -> {
        viewModel.uiEvent(
            ReverseTrialStartViewModel.UIEvent.PrivacyPolicyTapped,
        )
      }
    }
    viewModel.questionnaireEventListener.consumed(
        value,
    )
  }
}
