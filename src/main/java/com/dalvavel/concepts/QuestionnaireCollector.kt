/*
 * Applies each overlay position emitted for the questionnaire overlay by letting that position
 * update the overlay's layout params.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.OverlayPositioning
import com.dalvavel.concepts.dialog.QuestionnaireOverlay

import kotlinx.coroutines.flow.FlowCollector

internal class QuestionnaireCollector(
    private val overlay: QuestionnaireOverlay
) : FlowCollector<OverlayPositioning.OverlayPosition> {

    override suspend fun emit(value: OverlayPositioning.OverlayPosition) {
        value.updateLayoutParams(overlay)
    }
}
