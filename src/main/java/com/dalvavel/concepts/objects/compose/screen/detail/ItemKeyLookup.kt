/*
 * Resolves a grid index to its item, then applies the key function to it.
 */
package com.dalvavel.concepts.objects.compose.screen.detail

internal class ItemKeyLookup(private val key: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(items[p1])
}
