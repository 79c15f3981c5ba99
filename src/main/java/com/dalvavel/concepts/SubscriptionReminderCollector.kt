/*
 * Passes mini-store events to the subscription reminder dialog looked up by tag among the
 * fragment's children.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import com.dalvavel.concepts.reminder.SubscriptionReminderDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionReminderCollector(
    private val fragment: CanvasFragment,
    private val tag: String
) : FlowCollector<MiniStoreEvent> {
    /**
     * With no fragment under that tag, the event is neither handled nor consumed; a fragment of
     * another type makes the cast throw.
     */
    override suspend fun emit(value: MiniStoreEvent) {
        (fragment.childFragmentManager.findFragmentByTag(tag) as SubscriptionReminderDialogFragment?)
            ?.also {
                fragment.miniStore.handleMiniStoreEvent(fragment.requireActivity(), value, it)
                fragment.reminderViewModel.consumeEvent(value)
            }
    }
}
