/*
 * Passes a source-to-flag map on to the wrapped collector only when at least one flag is true.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.ProjectSource
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveSourceFilterCollector(
        private val collector: FlowCollector<Map<ProjectSource, Boolean>>
) : FlowCollector<Map<ProjectSource, Boolean>> {
    override suspend fun emit(value: Map<ProjectSource, Boolean>) {
        // Don't emit if all filters are inactive.
        if (value.entries.any { it.value }) {
            collector.emit(value)
        }
    }
}
