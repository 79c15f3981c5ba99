/*
 * Builds one Footer per incoming pair by mixing the purchase state with flags from the view
 * model's store content configuration, then forwards it downstream.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.Subscriber
import kotlinx.coroutines.flow.FlowCollector

class FooterFlowCollector(
    private val downstream: FlowCollector<Footer>,
    private val viewModel: StoreViewModel,
) : FlowCollector<Pair<IAPResults, CloudAccountLicenseSource?>> {

    override suspend fun emit(
        value: Pair<IAPResults, CloudAccountLicenseSource?>
    ) {
        // The license source may be null; it is passed unchanged to
        // determineStoreSubscriptionSource together with the monthly or yearly flag.
        val (iapResults, cloudAccountLicenseSource) = value
        // True when the user holds a monthly or yearly subscription.
        val showSubscriptionLink = iapResults.monthlySubscriber || iapResults.yearlySubscriber
        // The cancel link needs an active monthly, yearly or paid subscription and the configured
        // link flag; Add Funds shows only when subscriptions are not hidden and the subscriber is
        // Store or null, so a Teams subscriber never sees it.
        val footer = Footer(
            showSubscription = !viewModel.storeContentConfiguration.hideSubscription,
            showCancelSubscription = (showSubscriptionLink || iapResults.paidSubscriber) && viewModel.storeContentConfiguration.showSubscriptionLink,
            showBusiness = viewModel.storeContentConfiguration.showBusinessLink,
            showRestorePurchases = viewModel.storeContentConfiguration.showRestorePurchases,
            showAddFunds = !viewModel.storeContentConfiguration.hideSubscription && (iapResults.subscriber == Subscriber.Store || iapResults.subscriber == null) ,
            storeSubscriptionSource = viewModel.determineStoreSubscriptionSource(
                cloudAccountLicenseSource,
                showSubscriptionLink
            )
        )
        downstream.emit(footer)
    }
}
