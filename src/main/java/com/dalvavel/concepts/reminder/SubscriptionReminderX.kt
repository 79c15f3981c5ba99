/*
 * Shows the reminder dialog from a host fragment and passes the view model's mini-store events to
 * a handler for as long as the dialog's lifecycle lasts. Each event reaches the handler with the
 * dialog instance, looked up again by tag, and is then marked as consumed.
 */
package com.dalvavel.concepts.reminder

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import com.dalvavel.concepts.reminder.model.SubscriptionReminderViewModel

fun Fragment.showSubscriptionReminder(
    lightMode: Boolean,
    reminderViewModel: SubscriptionReminderViewModel,
    handleMiniStoreEvent: (MiniStoreEvent, SubscriptionReminderDialogFragment) -> Unit
) {
    val fragment = SubscriptionReminderDialogFragment.newInstance(lightMode).apply {
        show(this@showSubscriptionReminder.childFragmentManager, "SubscriptionReminderDialog")
    }

    // Events are collected for as long as the dialog itself is alive
    with(CoroutineScopeExtensions) {
        fragment.lifecycleScope.launchWithStackTrace {
            reminderViewModel.miniStoreEvents.collect { event ->
                (childFragmentManager.findFragmentByTag("SubscriptionReminderDialog") as? SubscriptionReminderDialogFragment)?.let {
                    handleMiniStoreEvent(event, it)
                    reminderViewModel.consumeEvent(event)
                }
            }
        }
    }
}
