/*
 * Sends every first-time setup overlay event to a collector bound to this fragment and overlay.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay

suspend fun CanvasFragment.collectFirstTimeSetupEvents(overlay: FirstTimeSetupOverlay) {
    overlay.events.collect(FirstTimeSetupEventCollector(this, overlay))
}
