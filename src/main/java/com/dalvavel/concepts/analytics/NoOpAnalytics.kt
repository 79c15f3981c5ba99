package com.dalvavel.concepts.analytics

import com.dalvavel.concepts.core.Analytics

/**
 * Accepts every analytics call and discards it, so callers need no null checks.
 */
class NoOpAnalytics : Analytics {
    override fun logEvent(event: String) {

    }

    override fun logEvent(event: String, params: Map<String, String>) {

    }

    override fun logTimedEvent(event: String) {

    }

    override fun endTimedEvent(event: String) {

    }

    override fun endTimedEvent(event: String, params: Map<String, String>) {

    }

}
