/*
 * Maps a flow of EditObjectState pages to their state values, with one emission per page and order
 * kept.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.edit.EditObjectState
import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialInlinedMap11(
  private val upstream: Flow<Page<EditObjectState>>,
) : Flow<EditObjectState?> {
  /**
   * Each call collects upstream afresh, and no value is shared between collectors.
   */
  public override suspend fun collect(collector: FlowCollector<EditObjectState?>) {
    upstream.collect(ObjectsViewModelSpecialInlinedMap11Collector<Page<EditObjectState>>(collector))
  }
}
