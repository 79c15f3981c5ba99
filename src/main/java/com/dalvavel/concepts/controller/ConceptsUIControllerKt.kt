package com.dalvavel.concepts.controller

/**
 * Preference key; must match the literal saved in ToolControlsEventCollector.
 */
private const val KEY_HIGHLIGHT_NEW_PICKERS = "KeyHighlightNewPickers"
