package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes header bar space updates to the notification view
 */
class HeaderBarSpaceCollector(private val fragment: CanvasFragment) : FlowCollector<Pair<Int, Int>> {
  override suspend fun emit(value: Pair<Int, Int>) {
    // The pair is passed through as is, without unpacking.
    fragment.notificationView.updateHeaderBarSpace(value)
  }

}
