/*
 * Passes each connectivity change to three places: account handling, the platform's network
 * reachability flag and the app view model. Only the available flag is used.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.utility.Connectivity
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectivityCollector(
    private val mainActivity: MainActivity
) : FlowCollector<Connectivity.ConnectionAvailability> {
    override suspend fun emit(connectionAvailability: Connectivity.ConnectionAvailability) {
        mainActivity.accountsViewModel.networkChanged(connectionAvailability.available)
        mainActivity.platform.network.setReachable(connectionAvailability.available)
        mainActivity.appViewModel.networkAvailable(connectionAvailability.available)
    }
}
