/*
 * Shows the gallery header bar when the collected flag is false and hides it when the flag is
 * true.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.view.extensions.visible

import kotlinx.coroutines.flow.FlowCollector

internal class GalleryHeaderBarVisibilityCollector(private val fragment: GalleryFragment) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    fragment.headerBar.visible(!value)
  }
}
