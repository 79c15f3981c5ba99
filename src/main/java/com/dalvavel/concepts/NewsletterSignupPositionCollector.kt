/*
 * Applies each overlay position update to the newsletter overlay's layout.
 */
package com.dalvavel.concepts

import android.view.View
import com.dalvavel.concepts.controller.OverlayPositioning
import com.dalvavel.concepts.dialog.NewsletterSignupOverlay
import kotlinx.coroutines.flow.FlowCollector

class NewsletterSignupPositionCollector(
    private val overlay: NewsletterSignupOverlay
) : FlowCollector<OverlayPositioning.OverlayPosition> {

    override suspend fun emit(value: OverlayPositioning.OverlayPosition) {
        // The cast assumes the overlay is a View; any other implementation throws
        // ClassCastException.
        value.updateLayoutParams(overlay as View)
    }

}
