/*
 * Inverts each flag, so the header bar is shown when the value is false and hidden when true.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.view.extensions.visible

import kotlinx.coroutines.flow.FlowCollector

class HeaderBarVisibilityCollector(private val fragment: CanvasFragment): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.headerBar.visible(!value)
    }
}
