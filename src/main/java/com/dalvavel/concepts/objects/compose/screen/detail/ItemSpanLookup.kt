/*
 * Lets a lazy grid ask for spans by index: the index selects an item, and span receives it with
 * the unchanged span scope.
 */
package com.dalvavel.concepts.objects.compose.screen.detail

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemSpanLookup(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan =
        span.invoke(p1, items[p2])
}
