/*
 * Reports questionnaire completion to the interstitial view model: an empty list means not
 * completed, any entry means completed, and the list itself is passed as the responses.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.core.Cloud.UserQuestionnaireApplication

import kotlinx.coroutines.flow.FlowCollector

internal class GalleryQuestionnaireCollector(private val fragment: GalleryFragment) :
    FlowCollector<List<UserQuestionnaireApplication>> {

    override suspend fun emit(value: List<UserQuestionnaireApplication>) {
        fragment.interstitialViewModel.setQuestionnaireCompletedViaAccount(
            completed = value.isNotEmpty(),
            responses = value
        )
    }
}
