/*
 * Sends in-app purchase results to the gallery's promotional view models. A monthly or yearly
 * subscription confirms the subscription on all five models. Otherwise the reverse-trial-start
 * model learns the account-subscriber kind, and an Essentials purchase is also reported to it and
 * to the reminder.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.Subscriber
import com.dalvavel.concepts.store.isAccountSubscriber

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect in-app purchase results, and react to accounts and subscribers.
 */
class IapResultsCollector(private val fragment: GalleryFragment) : FlowCollector<IAPResults> {

    override suspend fun emit(event: IAPResults) {
        // The essentials flag is only checked when neither subscription flag is set.
        if (event.monthlySubscriber || event.yearlySubscriber) {
            fragment.whatsNewViewModel.subscriptionConfirmed()
            fragment.reminderViewModel.subscriptionConfirmed()
            fragment.reverseTrialStartViewModel.subscriptionConfirmed()
            fragment.reverseTrialEndViewModel.subscriptionConfirmed()
            fragment.reengagementViewModel.subscriptionConfirmed()
        } else {
            // A null subscriber gives false, false, false. The second and third flags are true
            // only for Teams and Education respectively.
            fragment.reverseTrialStartViewModel.setAccountSubscriber(
                event.subscriber?.isAccountSubscriber() == true,
                event.subscriber == Subscriber.Teams,
                event.subscriber == Subscriber.Education,
            )
            // Let the reminder and reverse trial know about an Essentials purchase.
            if (event.essentials) {
                fragment.reminderViewModel.essentialsConfirmed()
                fragment.reverseTrialStartViewModel.essentialsDetected()
            }
        }
    }
}
