/*
 * Implements Analytics with empty bodies, so every event, parameter map and timed-event call is
 * accepted and dropped without recording anything.
 */
package com.dalvavel.concepts.analytics

import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent

class NoOpAnalytics : Analytics {
    override fun logEvent(event: AnalyticsEvent) {

    }

    override fun logEvent(event: AnalyticsEvent, params: Map<String, String>) {

    }

    override fun logTimedEvent(event: AnalyticsEvent) {

    }

    /**
     * No start time is kept, so this works without a matching logTimedEvent call.
     */
    override fun endTimedEvent(event: AnalyticsEvent) {

    }

    override fun endTimedEvent(event: AnalyticsEvent, params: Map<String, String>) {

    }

}
