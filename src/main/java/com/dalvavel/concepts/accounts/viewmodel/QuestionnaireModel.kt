/*
 * Keeps the user's in-progress questionnaire answers in mutable fields. After each change made
 * through its methods, it publishes an immutable snapshot of the answers and a completeness flag
 * on a StateFlow. The setters and fromEngineState all end in updateFlow, so collectors see each of
 * these changes. createUserQuestionnaire then builds the cloud form and needs primaryUse to be set
 * first.
 */
package com.dalvavel.concepts.accounts.viewmodel

import com.dalvavel.concepts.core.Cloud.UserQuestionnaire
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireActivity
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireApplication
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireUse

import java.util.EnumSet

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class QuestionnaireModel @Inject constructor() {

    var primaryActivity: UserQuestionnaireActivity? = null
        private set
    var primaryUse: UserQuestionnaireUse? = null
        private set
    /**
     * Edits made directly on this set skip updateFlow, so the flow shows them only after the next
     * setter or load call.
     */
    val applications = mutableSetOf<UserQuestionnaireApplication>()


    data class QuestionnaireAnswers(
            val activity: UserQuestionnaireActivity? = null,
            val applications: Set<UserQuestionnaireApplication> = emptySet(),
            val primaryUse: UserQuestionnaireUse? = null
    )
    data class State(
            val answers: QuestionnaireAnswers,
            val isComplete: Boolean
    )
    /**
     * Must stay below the three fields because initializers run top to bottom. At this point the
     * fields are already null and empty, so the initial state has no answers and isComplete is
     * false.
     */
    private val userQuestionnaire = MutableStateFlow(State(createAnswers(), isComplete()))
    val userQuestionnaireFlow: StateFlow<State> = userQuestionnaire.asStateFlow()


    /** Toggles the given application in the selected set. */
    fun setApplication(questionnaireApplication: UserQuestionnaireApplication) {
        // Calling this twice with School leaves School unselected, because the second call removes
        // it.
        if (applications.contains(questionnaireApplication)) {
            applications.remove(questionnaireApplication)
        } else {
            applications.add(questionnaireApplication)
        }
        updateFlow()
    }

    fun setPrimaryActivity(activity: UserQuestionnaireActivity) {
        primaryActivity = activity
        updateFlow()
    }

    fun setPrimaryUse(primaryUse: UserQuestionnaireUse) {
        this.primaryUse = primaryUse
        updateFlow()
    }

    /**
     * primaryActivity is not checked, so {Work} together with a chosen use counts as complete even
     * with no activity.
     */
    fun isComplete() = applications.isNotEmpty() && primaryUse != null

    /**
     * A null form clears every answer. A null entry in the form's applications throws at the !!.
     */
    fun fromEngineState(questionnaireForm: UserQuestionnaire?) {
        applications.clear()
        questionnaireForm?.applications?.forEach {
            applications.add(it!!)
        }
        primaryActivity = questionnaireForm?.primaryActivity
        primaryUse = questionnaireForm?.primaryUse
        updateFlow()
    }

    /**
     * EnumSet.copyOf throws on an empty collection that is not itself an EnumSet, which is why the
     * empty case uses noneOf. primaryUse!! throws if no use has been chosen.
     */
    fun createUserQuestionnaire() = UserQuestionnaire(
            if (applications.isEmpty()) EnumSet.noneOf(UserQuestionnaireApplication::class.java) else EnumSet.copyOf(applications),
            primaryUse!!,
            null,
            primaryActivity
    )

    fun createAnswers() = QuestionnaireAnswers(
            primaryActivity,
            applications.toSet(),
            primaryUse
    )

    private fun updateFlow() {
        // StateFlow drops a value equal to the current one, so an update that leaves the answers
        // unchanged emits nothing new.
        userQuestionnaire.update { State(createAnswers(), isComplete()) }
    }
}
