/*
 * Wraps each incoming string in a TextFieldValue, with false as its second argument, and passes it
 * downstream.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialInlinedMap1Collector<T>(
  private val downstream: FlowCollector<TextFieldValue>,
) : FlowCollector<String> {
  public override suspend fun emit(value: String) {
    downstream.emit(TextFieldValue(value, false))
  }
}
