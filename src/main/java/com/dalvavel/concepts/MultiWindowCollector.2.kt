package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

internal class MultiWindowCollector(
    private val mainActivity: MainActivity
) : FlowCollector<Boolean> {
    /**
     * Immersiveness and the root layout both get the same multi-window flag.
     */
    override suspend fun emit(value: Boolean) {
        mainActivity.immersiveness.onMultiWindowModeChanged(value)
        mainActivity.binding.screenRoot.multiWindowModeChanged(value)
    }
}
