/*
 * Flow adapter that, on each collect, collects the TextFieldValue upstream and emits just each
 * item's value string.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialMap2(
    private val upstream: Flow<TextFieldValue>,
) : Flow<String> {
  public override suspend fun collect(collector: FlowCollector<String>) {
      upstream.collect(ObjectsViewModelSpecialMap2Collector(collector))
  }
}
