package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.edit.EditObjectPackState
import com.dalvavel.concepts.objects.model.Page

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each incoming page to its state, one emission per page, in order.
 */
internal class PageStateCollector(
  private val downstream: FlowCollector<EditObjectPackState>
) : FlowCollector<Page> {
  override suspend fun emit(value: Page) = downstream.emit(value.state)
}
