/*
 * Applies the same String to TextFieldValue mapping as ObjectsViewModelSpecialInlinedMap1 to
 * whichever upstream string flow it is given.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialInlinedMap3(
  private val upstream: Flow<String>,
) : Flow<TextFieldValue> {
  public override suspend fun collect(collector: FlowCollector<TextFieldValue>) {
    upstream.collect(ObjectsViewModelSpecialInlinedMap3Collector<String>(collector))
  }
}
