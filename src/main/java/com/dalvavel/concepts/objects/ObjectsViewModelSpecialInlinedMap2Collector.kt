/*
 * Emits the value property of each received TextFieldValue downstream, one string per input and in
 * order.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialInlinedMap2Collector<T>(
  private val downstream: FlowCollector<String>,
) : FlowCollector<TextFieldValue> {
  public override suspend fun emit(value: TextFieldValue) {
    downstream.emit(value.value)
  }
}
