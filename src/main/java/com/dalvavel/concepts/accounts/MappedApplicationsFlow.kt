/*
 * Wraps an engine-state flow as a flow of questionnaire application lists by collecting upstream
 * through MappedApplicationsCollector on each collect call.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.UserQuestionnaireApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedApplicationsFlow(
    private val upstream: Flow<EngineAccountState>
) : Flow<List<UserQuestionnaireApplication>> {

    override suspend fun collect(collector: FlowCollector<List<UserQuestionnaireApplication>>) {
        upstream.collect(MappedApplicationsCollector(collector))
    }
}
