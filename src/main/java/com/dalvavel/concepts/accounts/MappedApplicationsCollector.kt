/*
 * Adapts a collector of application lists to engine account states: each state is reduced to its
 * questionnaire applications, or an empty list.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.UserQuestionnaireApplication
import kotlinx.coroutines.flow.FlowCollector

class MappedApplicationsCollector(
    private val collector: FlowCollector<List<UserQuestionnaireApplication>>
): FlowCollector<EngineAccountState> {

    override suspend fun emit(value: EngineAccountState) {
        val applications = value.questionnaireState?.applications?.toList() ?: listOf()
        collector.emit(applications)
    }
}
