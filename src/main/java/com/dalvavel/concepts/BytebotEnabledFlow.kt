package com.dalvavel.concepts

import com.dalvavel.concepts.store.Bytebot.BytebotState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a flow of BytebotState to its enabled flag. */
class BytebotEnabledFlow(private val source: Flow<BytebotState>) : Flow<Boolean> {
    /**
     * Each collect starts a fresh collection of source. Nothing is shared or cached between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(BytebotEnabledCollector(collector))
}
