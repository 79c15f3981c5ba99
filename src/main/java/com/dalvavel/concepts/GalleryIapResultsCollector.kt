/*
 * Routes in-app purchase results to the fragment's promotional view models. A monthly or yearly
 * subscriber confirms the subscription on five view models. Otherwise only the reverse trial start
 * view model is updated, with what kind of account subscriber the user is.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.Subscriber
import com.dalvavel.concepts.store.isAccountSubscriber

import kotlinx.coroutines.flow.FlowCollector

internal class GalleryIapResultsCollector(private val fragment: GalleryFragment) :
    FlowCollector<IAPResults> {

    override suspend fun emit(value: IAPResults) {
        if (value.monthlySubscriber || value.yearlySubscriber) {
            fragment.whatsNewViewModel.subscriptionConfirmed()
            fragment.reminderViewModel.subscriptionConfirmed()
            fragment.reverseTrialStartViewModel.subscriptionConfirmed()
            fragment.reverseTrialEndViewModel.subscriptionConfirmed()
            fragment.reengagementViewModel.subscriptionConfirmed()
        } else {
            // A null subscriber gives false for all three flags, because the Teams and Education
            // comparisons also fail.
            fragment.reverseTrialStartViewModel.setAccountSubscriber(
                accountSubscriber = value.subscriber?.isAccountSubscriber() ?: false,
                isTeamSubscriber = value.subscriber == Subscriber.Teams,
                isEducationSubscriber = value.subscriber == Subscriber.Education,
            )
        }
    }
}
