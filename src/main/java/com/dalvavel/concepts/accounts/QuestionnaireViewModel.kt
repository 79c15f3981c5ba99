/*
 * Collects a user's questionnaire answers for a screen and reports how the screen ended as
 * one-shot events. Each setter forwards one choice to QuestionnaireModel. submitted builds a
 * questionnaire from whatever choices were set and emits it, while dismissed emits without any
 * answers. Observers read eventsFlow and hand each handled event back through consumeEvent.
 */
package com.dalvavel.concepts.accounts

import androidx.lifecycle.ViewModel

import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireActivity
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireApplication
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireUse
import com.dalvavel.concepts.utility.MutableEventFlow

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class QuestionnaireViewModel
@Inject constructor(
    val questionnaireModel: QuestionnaireModel
) : ViewModel() {
    private val events: MutableEventFlow<Event> = MutableEventFlow()
    val eventsFlow: Flow<Event> get() = events.flow

    // Passes the handled event back to the event flow as consumed, once the observer has acted on
    // it.
    fun consumeEvent(event: Event) {
        events.consumed(event)
    }

    fun setQuestionnaireActivity(activity: UserQuestionnaireActivity) {
        questionnaireModel.setPrimaryActivity(activity)
    }

    fun setQuestionnairePrimaryUse(primaryUse: UserQuestionnaireUse) {
        questionnaireModel.setPrimaryUse(primaryUse)
    }

    fun setQuestionnaireApplication(purpose: UserQuestionnaireApplication) {
        questionnaireModel.setApplication(purpose)
    }

    fun submitted() {
        events.add(Event.Submitted(questionnaireModel.createUserQuestionnaire()))
    }

    fun dismissed() {
        events.add(Event.Dismissed)
    }

    sealed class Event {
        data class Submitted(val responses: UserQuestionnaire): Event()
        data object Dismissed: Event() {
            override fun toString() = "Dismissed"
        }
    }
}
