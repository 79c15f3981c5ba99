/*
 * Suspends collecting the view's events, routing each one to a collector bound to that view.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.interstitial.business.ConceptsForBusinessView

suspend fun collectConceptsForBusinessEvents(
    view: ConceptsForBusinessView,
    activity: MainActivity,
) {
    view.eventsFlow.collect(ConceptsForBusinessActionCollector(activity, view))
}
