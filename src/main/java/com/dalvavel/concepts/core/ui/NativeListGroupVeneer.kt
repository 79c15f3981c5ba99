/*
 * Provides the same ListGroup bridge as the NativeObject-based variant, but built on NativeVeneer.
 * The ids for a category and items by id both come from native code through callNative.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeVeneer
import com.dalvavel.concepts.core.callNative

internal class NativeListGroupVeneer<Category : Any, Id : Any, Item : Any>
    : NativeVeneer(), ListGroup<Category, Id, Item>
{
    override fun ids(category: Category): ListIds<Id>
    {
        return callNative {
            (it as NativeListGroupVeneer<Category, Id, Item>).idsImpl(category)
        }
    }
    override fun load(id: Id): Item
    {
        return callNative {
            (it as NativeListGroupVeneer<Category, Id, Item>).loadImpl(id)
        }
    }
    /**
     * Because of erasure, both external methods take and return their generic values as plain
     * object references at the JNI boundary.
     */
    private external fun idsImpl(category: Category): ListIds<Id>
    private external fun loadImpl(id: Id): Item
}
