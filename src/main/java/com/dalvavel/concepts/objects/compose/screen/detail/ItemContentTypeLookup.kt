/*
 * Maps a list index to its item, then returns that item's content type.
 */
package com.dalvavel.concepts.objects.compose.screen.detail

internal class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
