/*
 * Wraps a natively held list of ids. size and get read it, the two update overloads act on it, and
 * listeners are registered on the native side. Each call goes through callNative with the argument
 * cast to NativeListIds, and calls that don't need the element type use the star projection.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeVeneer
import com.dalvavel.concepts.core.callNative

internal class NativeListIds<Id : Any> : NativeVeneer(), ListIds<Id> {

    override fun addListener(listener: ListIds.Listener) {
        callNative {
            (it as NativeListIds<*>).addListenerImpl(listener)
        }
    }

    override fun removeListener(listener: ListIds.Listener) {
        callNative {
            (it as NativeListIds<*>).removeListenerImpl(listener)
        }
    }

    /**
     * The callNative result is cast to Int afterward, so a non-Int value would throw
     * ClassCastException here.
     */
    override fun size(): Int {
        return callNative {
            return@callNative (it as NativeListIds<*>).sizeImpl()
        } as Int
    }

    /**
     * get needs Id for its return type, so it casts to NativeListIds<Id>, which is unchecked under
     * erasure. The index is not bounds-checked on this side.
     */
    override fun get(index: Int): Id {
        return callNative {
            return@callNative (it as NativeListIds<Id>).getImpl(index)
        }
    }

    override fun update() {
        callNative {
            (it as NativeListIds<*>).updateImpl()
        }
    }

    /**
     * fn is a function that receives a callback taking a ListIds.Updater. It is handed to native
     * code unchanged, and native code decides whether or when that callback runs.
     */
    override fun update(fn: ((ListIds.Updater) -> Unit) -> Unit) {
        callNative {
            (it as NativeListIds<Id>).updateWithImpl(fn)
        }
    }

    private external fun addListenerImpl(listener: ListIds.Listener)
    private external fun removeListenerImpl(listener: ListIds.Listener)
    private external fun sizeImpl(): Int
    private external fun getImpl(index: Int): Id
    private external fun updateImpl()
    private external fun updateWithImpl(fn: ((ListIds.Updater) -> Unit) -> Unit)
}
