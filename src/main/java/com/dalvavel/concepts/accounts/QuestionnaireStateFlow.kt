/*
 * Re-reads the questionnaire from the AccountRepository each time the properties flow emits, and
 * passes each result downstream.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class QuestionnaireStateFlow(
  private val source: Flow<CloudAccountProperties>,
  private val repository: AccountRepository
) : Flow<UserQuestionnaire> {
  override suspend fun collect(
    collector: FlowCollector<UserQuestionnaire>
  ) {
    // The same repository goes to every collector created here, and the properties values
    // themselves are not used.
    source.collect(QuestionnaireStateCollector(collector, repository))
  }
}
