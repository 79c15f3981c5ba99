/*
 * Wraps the choice status of one export region.
 */
package com.dalvavel.concepts.core.ui

data class CanvasExportElementRegionChoice(
    val status: ChoiceStatus)
