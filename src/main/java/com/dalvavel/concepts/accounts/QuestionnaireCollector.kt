/*
 * Feeds each questionnaire value from a flow, null included, into the view model's questionnaire
 * model; nothing is emitted further downstream.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.UserQuestionnaire
import kotlinx.coroutines.flow.FlowCollector

class QuestionnaireCollector(private val model: AccountsViewModel) : FlowCollector<UserQuestionnaire?> {

    override suspend fun emit(questionnaire: UserQuestionnaire?) {
        model.questionnaireModel.fromEngineState(questionnaire)
    }
}
