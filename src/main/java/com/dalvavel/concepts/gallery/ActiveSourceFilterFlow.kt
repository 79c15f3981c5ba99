/*
 * Flow over the upstream filter maps that uses the adapter so a collector only gets maps where at
 * least one source is on.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.ProjectSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveSourceFilterFlow(
        private val upstream: Flow<Map<ProjectSource, Boolean>>
) : Flow<Map<ProjectSource, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Map<ProjectSource, Boolean>>) {
        upstream.collect(ActiveSourceFilterCollector(collector))
    }
}
