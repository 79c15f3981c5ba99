/*
 * Backs a ListGroup with a native object. The ids for a category and individual items by id are
 * both fetched from native code through callNative, with nothing cached locally.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

internal class NativeListGroupObject<Category : Any, Id : Any, Item : Any>
    : NativeObject(), ListGroup<Category, Id, Item>
{
    override fun ids(category: Category): ListIds<Id>
    {
        // Type arguments are erased, so this generic cast is unchecked. At runtime only the
        // NativeListGroupObject class itself is verified.
        return callNative {
            (it as NativeListGroupObject<Category, Id, Item>).idsImpl(category)
        }
    }
    override fun load(id: Id): Item
    {
        return callNative {
            (it as NativeListGroupObject<Category, Id, Item>).loadImpl(id)
        }
    }
    private external fun idsImpl(category: Category): ListIds<Id>
    private external fun loadImpl(id: Id): Item
}
