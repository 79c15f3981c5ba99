/*
 * Exposes only the state of each upstream Page as a flow, emitting one value per page in upstream
 * order.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialInlinedMap10(
  private val upstream: Flow<Page<ShareObjectPackState>>,
) : Flow<ShareObjectPackState?> {
  /**
   * Nothing is cached, so each collector starts its own upstream collection.
   */
  public override suspend fun collect(collector: FlowCollector<ShareObjectPackState?>) {
    upstream.collect(ObjectsViewModelSpecialInlinedMap10Collector<Page<ShareObjectPackState>>(collector))
  }
}
