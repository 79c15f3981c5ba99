/*
 * Sends each key press or release to the keyboard shortcuts view model while it is in shortcut
 * entry mode, and otherwise to the canvas, then marks the pair consumed on the fragment's view
 * model.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

internal class KeyEventCollector(
    private val fragment: CanvasFragment,
) : FlowCollector<Pair<Boolean, Int>> {
    override suspend fun emit(pair: Pair<Boolean, Int>) {
        val down = pair.first
        val keyCode = pair.second

        // In entry mode both down and up events go to the shortcuts view model, so the canvas sees
        // neither.
        if (fragment.keyboardShortcutsViewModel.inShortcutEntryMode()) {
            fragment.keyboardShortcutsViewModel.keyEvent(keyCode, down)
        } else if (down) {
            fragment.canvas.keyDown(keyCode)
        } else {
            fragment.canvas.keyUp(keyCode)
        }

        fragment.viewModel.eventConsumed(pair)
    }
}
