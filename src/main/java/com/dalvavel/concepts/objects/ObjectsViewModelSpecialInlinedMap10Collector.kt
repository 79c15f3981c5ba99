/*
 * Forwards the state of each received Page to the wrapped collector.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialInlinedMap10Collector<T>(
  private val downstream: FlowCollector<ShareObjectPackState?>,
) : FlowCollector<Page<ShareObjectPackState>> {
  /**
   * Suspends until downstream finishes with the value, so upstream cannot run ahead, and
   * downstream exceptions reach the upstream emitter.
   */
  public override suspend fun emit(value: Page<ShareObjectPackState>) {
    downstream.emit(value.state)
  }
}
