/*
 * Hands mini-store events to the mini store, using the re-engagement trial link medium, only while
 * the re-engagement dialog fragment is found by its tag. Without that fragment the event is
 * neither handled nor consumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import com.dalvavel.concepts.reengagement.ReengagementDialogFragment
import com.dalvavel.concepts.support.ConceptsLinks

import kotlinx.coroutines.flow.FlowCollector

class MiniStoreEventCollector(private val activity: MainActivity) : FlowCollector<MiniStoreEvent> {
    override suspend fun emit(value: MiniStoreEvent) {
        val fragment = activity.supportFragmentManager.findFragmentByTag(activity.reengagmentDialogTag) as ReengagementDialogFragment?
        if (fragment != null) {
            activity.miniStore.handleMiniStoreEvent(activity, value, fragment, ConceptsLinks.Medium.ReengagementTrial)
            activity.reengagementViewModel.consumeEvent(value)
        }
    }
}
