/*
 * Flow adapter that, on each collect, collects the string upstream through
 * ObjectsViewModelSpecialMap1Collector, re-emitting every value as TextFieldValue(value, false).
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialMap1(
    private val upstream: Flow<String>,
) : Flow<TextFieldValue> {
  public override suspend fun collect(collector: FlowCollector<TextFieldValue>) {
      upstream.collect(ObjectsViewModelSpecialMap1Collector(collector))
  }
}
