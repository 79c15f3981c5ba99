/*
 * Forwards each emitted account license source, null included, unchanged to the interstitial view
 * model's setAccountUserSource.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource

import kotlinx.coroutines.flow.FlowCollector

class AccountLicenseSourceCollector(private val activity: MainActivity) : FlowCollector<CloudAccountLicenseSource?> {
    override suspend fun emit(state: CloudAccountLicenseSource?) {
        activity.interstitialViewModel.setAccountUserSource(state)
    }
}
