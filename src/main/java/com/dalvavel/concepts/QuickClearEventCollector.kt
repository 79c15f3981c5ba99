/*
 * Reacts to quick-clear overlay events: a QuickClearEvent opens a confirmation dialog, and every
 * event then closes the overlay and is marked consumed.
 */
package com.dalvavel.concepts

import android.view.ViewGroup

import com.dalvavel.concepts.dialog.QuickClearOverlay
import com.dalvavel.concepts.layout.Overlay

import kotlinx.coroutines.flow.FlowCollector

internal class QuickClearEventCollector(
  private val fragment: CanvasFragment,
) : FlowCollector<QuickClearOverlay.Event> {
  override suspend fun emit(event: QuickClearOverlay.Event) {
    when (event) {
      is QuickClearOverlay.Event.Close -> { /* Ignore */ }
      is QuickClearOverlay.Event.QuickClearEvent -> {
        // With no UI controller, no dialog is shown, yet the overlay still closes.
        fragment.uiController?.let { uiController ->
          fragment.alertDialogs.showQuickClearConfirm(
            fragment.view as ViewGroup,
            fragment.appViewModel.lightTheme.value,
            event.quickClearOption,
            uiController::quickClearResult
          )
        }
      }
    }
    fragment.overlaysViewModel.close(Overlay.QuickClear)
    // Consumed after closing, for Close and QuickClearEvent alike.
    fragment.quickClearOverlay.consumeEvent(event)
  }
}
