/*
 * Collects an Int flow into the layout's bottom padding while keeping the left, top and right
 * padding unchanged, so each emission replaces the previous bottom value.
 */
package com.dalvavel.concepts.controls

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each emitted value as the layout's bottom padding.
 */
internal class ControlsLayoutPaddingCollector(private val layout: ControlsLayout) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        (layout as View).setPadding(
            layout.paddingLeft,
            layout.paddingTop,
            layout.paddingRight,
            value,
        )
    }
}
