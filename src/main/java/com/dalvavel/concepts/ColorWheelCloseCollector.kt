/*
 * Closes the color wheel on every emission, true or false, when the fragment's UI controller
 * exists.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

class ColorWheelCloseCollector(
    private val fragment: CanvasFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        with(fragment.uiController) {
            this?.closeColorWheelIfOpen()
        }
    }
}
