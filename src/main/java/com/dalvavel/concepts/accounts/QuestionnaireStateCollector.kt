package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire

import kotlinx.coroutines.flow.FlowCollector

internal class QuestionnaireStateCollector(
  private val collector: FlowCollector<UserQuestionnaire>,
  private val repository: AccountRepository
) : FlowCollector<CloudAccountProperties> {
  // The properties only act as a trigger; the questionnaire is re-read from the repository.
  override suspend fun emit(value: CloudAccountProperties) {
    // The repository is read once per properties emission, so duplicate emissions repeat the read
    // and emit again.
    repository.questionnaireState().apply {
      collector.emit(this)
    }
  }
}
