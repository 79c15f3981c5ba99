/*
 * Builds a TrialQuestionnaireState from a QuestionnaireModel state's answers and completeness,
 * plus the caller's expanded flag.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel

@Suppress("NOTHING_TO_INLINE")
internal inline fun questionnaireState(
  state: QuestionnaireModel.State,
  expanded: Boolean,
): ReverseTrialStartViewModel.TrialQuestionnaireState = ReverseTrialStartViewModel.TrialQuestionnaireState(
    state.answers,
    state.isComplete,
    expanded,
)
