/*
 * Collects the DMode dialog's events by suspending, and hands each one to a collector tied to this
 * fragment.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.DModeDialog

internal suspend fun CanvasFragment.collectDModeEvents(dialog: DModeDialog) {
    val activity = requireActivity()
    dialog.events.collect(DModeEventCollector(this, dialog, activity))
}
