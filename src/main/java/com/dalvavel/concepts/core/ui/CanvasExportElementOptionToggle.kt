/*
 * Wraps the toggle status of a single export option.
 */
package com.dalvavel.concepts.core.ui

data class CanvasExportElementOptionToggle(
    val status: ToggleStatus)
