/*
 * Provides the NativeVeneer-based counterpart of NativeListObject. ids() and load(id) each cross
 * into native code through callNative, casting the lambda argument to this class first.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeVeneer
import com.dalvavel.concepts.core.callNative

internal class NativeListVeneer<
    Id : Any,
    Item : Any
>( )
    : NativeVeneer(), List<Id, Item>
{
    // Each call returns the ListIds produced natively, and this class keeps no reference to it.
    override fun ids(): ListIds<Id>
    {
        return callNative {
            (it as NativeListVeneer<Id, Item>).idsImpl()
        }
    }
    override fun load(id: Id): Item
    {
        return callNative {
            (it as NativeListVeneer<Id, Item>).loadImpl(id)
        }
    }
    private external fun idsImpl(): ListIds<Id>
    private external fun loadImpl(id: Id): Item
}
