/*
 * Turns a per-item span function into the two-argument index form, passing the grid's span scope
 * through.
 */
package com.dalvavel.concepts.objects.compose.screen.detail

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailsItem

internal class GridItemSpanAt(
    private val span: LazyGridItemSpanScope.(ObjectPackDetailsItem) -> GridItemSpan,
    private val items: List<ObjectPackDetailsItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Calling span(scope, ...) binds scope as the receiver of the span function.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
