/*
 * Function object that ignores its argument and always yields a null key.
 */
package com.dalvavel.concepts.objects.compose.screen.detail

internal object ItemKeyNull : (Any) -> Any? {
    override fun invoke(p1: Any): Any? = null
}
