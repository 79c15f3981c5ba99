/*
 * Handles mini store events for the gallery: each one goes to miniStore.handleMiniStoreEvent
 * together with the tagged reminder dialog, then to reminderViewModel.consumeEvent.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import com.dalvavel.concepts.reminder.SubscriptionReminderDialogFragment

import kotlinx.coroutines.flow.FlowCollector

private class SubscriptionReminderCollector<T>(
    private val gallery: GalleryFragment,
    private val tag: String,
) : FlowCollector<MiniStoreEvent> {
    /**
     * If no fragment with this tag is present, the event is neither handled nor consumed.
     */
    override suspend fun emit(event: MiniStoreEvent) {
        (gallery.childFragmentManager.findFragmentByTag(tag) as SubscriptionReminderDialogFragment?)?.also { dialog ->
            gallery.apply {
                miniStore.handleMiniStoreEvent(requireActivity(), event, dialog)
                reminderViewModel.consumeEvent(event)
            }
        }
    }
}
