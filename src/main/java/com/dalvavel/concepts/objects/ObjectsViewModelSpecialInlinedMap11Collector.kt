/*
 * Receives each Page and emits its state to the wrapped collector.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.edit.EditObjectState
import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.FlowCollector

public class ObjectsViewModelSpecialInlinedMap11Collector<T>(
  private val downstream: FlowCollector<EditObjectState?>,
) : FlowCollector<Page<EditObjectState>> {
  /**
   * Downstream is typed EditObjectState?, so a null state passes through unchanged.
   */
  public override suspend fun emit(value: Page<EditObjectState>) {
    downstream.emit(value.state)
  }
}
