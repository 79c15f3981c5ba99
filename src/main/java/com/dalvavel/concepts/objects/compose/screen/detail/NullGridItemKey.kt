/*
 * Key function that returns null for every item, whatever its value.
 */
package com.dalvavel.concepts.objects.compose.screen.detail

internal class NullGridItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
