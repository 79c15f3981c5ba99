/*
 * Collects floating position values without acting on them, since emit has an empty body.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controls.FloatingPosition

import kotlinx.coroutines.flow.FlowCollector

object FloatingPositionCollector: FlowCollector<FloatingPosition> {
    override suspend fun emit(value: FloatingPosition) {
    }
}
