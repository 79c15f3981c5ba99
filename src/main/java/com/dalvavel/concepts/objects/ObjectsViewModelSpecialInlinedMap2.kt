/*
 * Reduces each upstream TextFieldValue to its value string, and every collect call starts a fresh
 * upstream collection.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialInlinedMap2(
  private val upstream: Flow<TextFieldValue>,
) : Flow<String> {
  public override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect(ObjectsViewModelSpecialInlinedMap2Collector<TextFieldValue>(collector))
  }
}
