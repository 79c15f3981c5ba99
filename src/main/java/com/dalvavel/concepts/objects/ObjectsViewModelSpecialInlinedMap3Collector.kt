/*
 * Emits TextFieldValue(value, false) for each string and suspends until the downstream collector
 * returns before taking the next.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialInlinedMap3Collector<T>(
  private val downstream: FlowCollector<TextFieldValue>,
) : FlowCollector<String> {
  public override suspend fun emit(value: String) {
    downstream.emit(TextFieldValue(value, false))
  }
}
