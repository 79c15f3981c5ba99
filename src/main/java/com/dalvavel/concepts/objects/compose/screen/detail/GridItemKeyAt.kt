/*
 * Turns a per-item key function into an index-based one; an index outside items throws.
 */
package com.dalvavel.concepts.objects.compose.screen.detail

import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailsItem

internal class GridItemKeyAt(
    private val key: (ObjectPackDetailsItem) -> Any,
    private val items: List<ObjectPackDetailsItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
