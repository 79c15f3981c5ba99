/*
 * Builds the subscription page content by pairing StoreViewModel.subscriptionPageStatic with a
 * pricing chosen from subscriber state and free-trial type.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.Store

internal object StoreViewModelSubscriptionPage1 {
  suspend operator fun invoke(it: IAPResults, freeTrialType: Store.FreeTrialType): StoreGroupContent =
      StoreGroupContent(StoreViewModel.subscriptionPageStatic,
          when {
            // Branches are checked in order, so a paid subscriber flagged both monthly and yearly
            // gets the monthly pricing. Paid subscribers never reach the trial branches.
            it.paidSubscriber && it.monthlySubscriber  -> StoreViewModel.subscriptionPricingSubscriberMonthly
            it.paidSubscriber && it.yearlySubscriber -> StoreViewModel.subscriptionPricingSubscriberYearly
            it.paidSubscriber -> StoreViewModel.subscriptionPricingSubscriberAccount
            // For non-subscribers, Month gives the long-trial pricing, None gives the no-trial
            // pricing, and any other type gives the default pricing.
            freeTrialType == Store.FreeTrialType.Month -> StoreViewModel.subscriptionPricingLongTrial
            freeTrialType == Store.FreeTrialType.None -> StoreViewModel.subscriptionPricingNoTrial
            else -> StoreViewModel.subscriptionPricingDefault
          }
      )
}
