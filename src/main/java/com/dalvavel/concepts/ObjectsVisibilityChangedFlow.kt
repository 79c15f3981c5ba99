package com.dalvavel.concepts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * Every upstream value must be a Boolean, or collection fails at the cast.
 */
class ObjectsVisibilityChangedFlow(private val source: Flow<Any>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Maps every upstream value to the objects visibility flag
    source.map { it as Boolean }.collect(collector)
  }
}
