package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

/**  Collect upstream flow and map each string value to a {@code TextFieldValue}. */
public class ObjectsViewModelSpecialMap3Collector<T>(
    private val downstream: FlowCollector<TextFieldValue>,
) : FlowCollector<T> {
  public override suspend fun emit(`value`: T) {
    // Each value must be a String, or this cast throws ClassCastException.
    downstream.emit(TextFieldValue(value as String, false))
  }
}
