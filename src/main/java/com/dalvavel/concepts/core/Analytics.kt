/*
 * Contract for logging analytics events, optionally with string parameters, and for starting and
 * ending timed events.
 */
package com.dalvavel.concepts.core

interface Analytics  {
    fun logEvent(event: AnalyticsEvent)
    fun logEvent(event: AnalyticsEvent, params: Map<String, String>)
    fun logTimedEvent(event: AnalyticsEvent)
    fun endTimedEvent(event: AnalyticsEvent)
    fun endTimedEvent(event: AnalyticsEvent, params: Map<String, String>)
}
