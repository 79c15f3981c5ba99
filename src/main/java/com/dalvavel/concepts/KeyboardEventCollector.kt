/*
 * Dispatches (pressed down, key code) pairs: in shortcut entry mode keys go to the shortcuts view
 * model, otherwise to the canvas as key down or up.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

internal class KeyboardEventCollector(
    private val fragment: CanvasFragment
) : FlowCollector<Pair<Boolean, Int>> {

    override suspend fun emit(pair: Pair<Boolean, Int>) {
        // first: key pressed down, second: key code
        val (down, keyCode) = pair

        if (fragment.keyboardShortcutsViewModel.inShortcutEntryMode()) {
            fragment.keyboardShortcutsViewModel.keyEvent(keyCode, down)
        } else if (down) {
            fragment.canvas.keyDown(keyCode)
        } else {
            fragment.canvas.keyUp(keyCode)
        }

        // Each pair is reported consumed, whichever path handled it.
        fragment.viewModel.eventConsumed(pair)
    }
}
