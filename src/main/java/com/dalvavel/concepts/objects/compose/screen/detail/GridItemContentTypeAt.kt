/*
 * Turns a per-item content-type function into the index-based form by looking up the item at each
 * index.
 */
package com.dalvavel.concepts.objects.compose.screen.detail

import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailsItem

internal class GridItemContentTypeAt(
    private val contentType: (ObjectPackDetailsItem) -> Any?,
    private val items: List<ObjectPackDetailsItem>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])

}
