/*
 * Contract for sending a batch of event strings, answering with a deferred result.
 */
package com.dalvavel.concepts.core

import kotlinx.coroutines.Deferred

interface AnalyticsNetwork {
    fun upload(events: Array<String>): Deferred<AnalyticsNetworkResult>
}
