/*
 * Builds one store footer from each pair of a purchase result and an optional cloud license
 * source. The visibility flags are read from the view model's store content configuration on every
 * emission. The subscribe and promo options both depend on hideSubscription, and promo also needs
 * a store or null subscriber.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.Subscriber

import kotlinx.coroutines.flow.FlowCollector

class FooterCollector(
    private val collector: FlowCollector<Footer>,
    private val viewModel: StoreViewModel,
) : FlowCollector<Pair<IAPResults, CloudAccountLicenseSource?>> {
    override suspend fun emit(value: Pair<IAPResults, CloudAccountLicenseSource?>) {
        val (results, source) = value
        // Only monthly or yearly counts here; paid subscribers also get the manage link, but only
        // this flag goes to the trial date lookup.
        val isSubscriber = results.monthlySubscriber || results.yearlySubscriber
        collector.emit(
            Footer(
                showSubscribe = !viewModel.storeContentConfiguration.hideSubscription,
                showManageSubscription = (isSubscriber || results.paidSubscriber)
                        && viewModel.storeContentConfiguration.showSubscriptionLink,
                showBusinessPlans = viewModel.storeContentConfiguration.showBusinessLink,
                showRestorePurchases = viewModel.storeContentConfiguration.showRestorePurchases,
                showApplyPromo = !viewModel.storeContentConfiguration.hideSubscription
                        && (results.subscriber == Subscriber.Store || results.subscriber == null),
                trialExpirationDate = viewModel.determineStoreSubscriptionSource(
                    cloudSource = source,
                    isSubscriber = isSubscriber
                )
            )
        )
    }
}
