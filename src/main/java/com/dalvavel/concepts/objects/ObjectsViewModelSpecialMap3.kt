/*
 * Flow adapter with the same mapping as ObjectsViewModelSpecialMap1: each upstream string is
 * re-emitted, per collect, as TextFieldValue(value, false).
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialMap3(
    private val upstream: Flow<String>,
) : Flow<TextFieldValue> {
  public override suspend fun collect(collector: FlowCollector<TextFieldValue>) {
      upstream.collect(ObjectsViewModelSpecialMap3Collector(collector))
  }
}
