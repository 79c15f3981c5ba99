/*
 * Passes each emitted pair of header bar space values unchanged to the fragment's notification
 * view.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

internal class HeaderSpaceCollector(
    private val fragment: CanvasFragment,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        fragment.notificationView.updateHeaderBarSpace(value)
    }
}
