/*
 * Produces questionnaire states paced by upstream account properties, whose contents are ignored.
 * Each upstream emission triggers a fresh repository read, and the result is emitted.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QuestionnaireStateMappedFlow(
  private val upstream: Flow<CloudAccountProperties>,
  private val repository: AccountRepository
) : Flow<UserQuestionnaire> {
  override suspend fun collect(collector: FlowCollector<UserQuestionnaire>) {
    // The same repository is handed to every collector this flow creates.
    upstream.collect(QuestionnaireStateMappingCollector<CloudAccountProperties>(collector, repository))
  }
}
