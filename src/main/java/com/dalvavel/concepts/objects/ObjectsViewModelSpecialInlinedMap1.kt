/*
 * Turns each string from the upstream flow into a TextFieldValue, collecting upstream again on
 * every collect call.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialInlinedMap1(
  private val upstream: Flow<String>,
) : Flow<TextFieldValue> {
  public override suspend fun collect(collector: FlowCollector<TextFieldValue>) {
    upstream.collect(ObjectsViewModelSpecialInlinedMap1Collector<String>(collector))
  }
}
