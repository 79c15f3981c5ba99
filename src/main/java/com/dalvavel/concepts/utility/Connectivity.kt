/*
 * Tracks whether the default network is available and, while it is not, when it was lost, and
 * exposes this as a StateFlow. start registers a callback with ConnectivityManager and stop
 * unregisters it, each guarded by a flag so repeated calls do nothing. The callback replaces the
 * flow value on each availability or loss event.
 */
package com.dalvavel.concepts.utility

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class Connectivity {
    data class ConnectionAvailability(
        val available: Boolean,
        val connectionLostTime: Date?
    )

    /**
     * Starts as unavailable with no loss time, so collectors see false until the first onAvailable
     * after start.
     */
    private val _connectivity = MutableStateFlow(ConnectionAvailability(available = false, connectionLostTime = null))
    val connectionAvailability: StateFlow<ConnectionAvailability> = _connectivity.asStateFlow()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            connectionLostTime = null
            _connectivity.update { ConnectionAvailability(available = true, connectionLostTime = connectionLostTime) }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Keeps the first loss time across repeated onLost calls. Only onAvailable clears it,
            // so the value spans the whole outage.
            connectionLostTime = connectionLostTime ?: Date()
            _connectivity.update { ConnectionAvailability(available = false, connectionLostTime = connectionLostTime) }
        }
    }
    private var connectionLostTime: Date? = null
    private var started = false

    fun start(context: Application) {
        if (started) return

        started = true
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Bind the listener to events
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    fun stop(context: Application) {
        if (!started) return

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
        started = false
    }
}
