package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

/**  Collect upstream flow and map each {@code TextFieldValue} to its text. */
public class ObjectsViewModelSpecialMap2Collector<T>(
    private val downstream: FlowCollector<String>,
) : FlowCollector<T> {
  public override suspend fun emit(`value`: T) {
    // Each value must be a TextFieldValue. Only its text is forwarded.
    downstream.emit((value as TextFieldValue).value)
  }
}
