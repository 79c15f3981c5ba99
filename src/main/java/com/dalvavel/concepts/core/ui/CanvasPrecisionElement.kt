/*
 * Each accessor hands out one precision sub-element, so callers reach the grid, guide, measure,
 * recognition or snap part directly.
 */
package com.dalvavel.concepts.core.ui

/**
 * Groups the five precision sub-elements.
 */
interface CanvasPrecisionElement {
    fun gridElement(): CanvasPrecisionGridElement
    fun guideElement(): CanvasPrecisionGuideElement
    fun measureElement(): CanvasPrecisionMeasureElement
    fun recognitionElement(): CanvasPrecisionRecognitionElement
    fun snapElement(): CanvasPrecisionSnapElement
}
