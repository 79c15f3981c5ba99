package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.edit.EditObjectPackState
import com.dalvavel.concepts.objects.model.Page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect call collects upstream again and forwards every page's state.
 */
internal class PageStateFlow(private val upstream: Flow<Page>) : Flow<EditObjectPackState> {
  override suspend fun collect(collector: FlowCollector<EditObjectPackState>) {
    upstream.collect(PageStateCollector(collector))
  }
}
