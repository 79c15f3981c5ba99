/*
 * Implements Analytics by passing each event's name to native methods. Optional parameter maps are
 * flattened into parallel key and value arrays, and calls without parameters pass two empty
 * arrays.
 */
package com.dalvavel.concepts.core

class NativeAnalytics : Analytics {
    private var nativePtr: Long = 0

    external fun logEvent(event: String, keys: Array<String>, values: Array<String>)
    external fun logTimedEvent(event: String)
    external fun endTimedEvent(event: String, keys: Array<String>, values: Array<String>)

    override fun logEvent(event: AnalyticsEvent) = logEvent(event.name, arrayOf(), arrayOf())
    /**
     * Keys and values are read from the same map, so the two arrays pair up index by index and
     * have equal length.
     */
    override fun logEvent(event: AnalyticsEvent, params: Map<String, String>) = logEvent(event.name, params.keys.toTypedArray(), params.values.toTypedArray())
    override fun logTimedEvent(event: AnalyticsEvent) = logTimedEvent(event.name)
    override fun endTimedEvent(event: AnalyticsEvent) = endTimedEvent(event.name, arrayOf(), arrayOf())
    override fun endTimedEvent(event: AnalyticsEvent, params: Map<String, String>) = endTimedEvent(event.name, params.keys.toTypedArray(), params.values.toTypedArray())
}
