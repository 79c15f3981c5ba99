/*
 * Pairs each help flow with the analytics events for its opening and its closing; onboarding is
 * the only flow defined.
 */
package com.dalvavel.concepts.help

import com.dalvavel.concepts.core.AnalyticsEvent

enum class HelpType(
    val analyticsOpenEvent: AnalyticsEvent,
    val analyticsClosedEvent: AnalyticsEvent
){
    Onboarding(
        analyticsOpenEvent = AnalyticsEvent.SHOW_ONBOARDING,
        analyticsClosedEvent = AnalyticsEvent.ONBOARDING_VIEWED
    )
}
