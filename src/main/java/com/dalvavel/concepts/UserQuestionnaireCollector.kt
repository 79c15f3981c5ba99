package com.dalvavel.concepts

import com.dalvavel.concepts.core.Cloud.UserQuestionnaireApplication

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect user questionnaire applications, and pass them to the interstitial view model.
 */
class UserQuestionnaireCollector(private val fragment: GalleryFragment) :
    FlowCollector<List<UserQuestionnaireApplication>> {

    override suspend fun emit(event: List<UserQuestionnaireApplication>) {
        // A non-empty list counts as completed; an empty list passes false along with the empty
        // list.
        fragment.interstitialViewModel.setQuestionnaireCompletedViaAccount(event.isNotEmpty(), event)
    }
}
