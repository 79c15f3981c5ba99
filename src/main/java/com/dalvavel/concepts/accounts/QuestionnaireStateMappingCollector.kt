package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.UserQuestionnaire

import kotlinx.coroutines.flow.FlowCollector

class QuestionnaireStateMappingCollector<T>(
  private val collector: FlowCollector<UserQuestionnaire>,
  private val repository: AccountRepository
) : FlowCollector<T> {
  // Each upstream emission only triggers a fresh read of the repository's questionnaire state.
  override suspend fun emit(value: T) {
    // T is never cast because the value goes unused; a repository exception aborts the upstream
    // collect.
    collector.emit(repository.questionnaireState())
  }
}
