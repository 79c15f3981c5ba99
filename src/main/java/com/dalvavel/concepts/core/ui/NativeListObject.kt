/*
 * Backs the package's List interface with a native object, fetching the ListIds handle and
 * individual items by id through callNative on every call.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

internal class NativeListObject<
    Id : Any,
    Item : Any
> : NativeObject(), List<Id, Item>
{
    override fun ids(): ListIds<Id>
    {
        return callNative {
            (it as NativeListObject<Id, Item>).idsImpl()
        }
    }
    // No lookup happens here, so native code handles any unknown id.
    override fun load(id: Id): Item
    {
        return callNative {
            (it as NativeListObject<Id, Item>).loadImpl(id)
        }
    }
    private external fun idsImpl(): ListIds<Id>
    private external fun loadImpl(id: Id): Item
}
