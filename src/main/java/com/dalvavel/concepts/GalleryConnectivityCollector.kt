/*
 * Forwards each connectivity change to the app overlay, passing only the available flag of each
 * ConnectionAvailability value.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.utility.Connectivity

import kotlinx.coroutines.flow.FlowCollector

internal class GalleryConnectivityCollector(private val fragment: GalleryFragment) :
    FlowCollector<Connectivity.ConnectionAvailability> {

    override suspend fun emit(value: Connectivity.ConnectionAvailability) {
        fragment.binding.overlaysContainer.appOverlay.connectivityUpdated(value.available)
    }
}
