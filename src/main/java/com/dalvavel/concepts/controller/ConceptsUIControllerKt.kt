package com.dalvavel.concepts.controller

import android.os.SystemClock
import timber.log.Timber

/**
 * Preference key; must match the literal saved in ToolControlsEventCollector.
 */
private const val KEY_HIGHLIGHT_NEW_PICKERS = "KeyHighlightNewPickers"

/**
 * Runs [block] and logs how long it took under [label]; returns the block's result.
 */
internal inline fun <T> time(label: String, block: () -> T): T {
    val start = SystemClock.uptimeMillis()
    return block().also { Timber.d("$label took ${SystemClock.uptimeMillis() - start} ms") }
}
