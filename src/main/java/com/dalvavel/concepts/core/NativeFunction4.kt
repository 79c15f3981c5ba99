/*
 * Exposes a native callable as a four-argument Function4. Invoke passes arg0 through arg3 in order
 * through callNative to invokeImpl.
 */
package com.dalvavel.concepts.core

import kotlin.jvm.functions.Function4

class NativeFunction4<Arg0, Arg1, Arg2, Arg3, R> : NativeFunction(), Function4<Arg0, Arg1, Arg2, Arg3, R> {

    /**
     * The cast to R is unchecked, so a native result of the wrong type fails later, where the
     * caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg0: Arg0, arg1: Arg1, arg2: Arg2, arg3: Arg3): R = callNative(this) {
        it.invokeImpl(arg0, arg1, arg2, arg3) as R
    }

    private external fun invokeImpl(arg0: Arg0, arg1: Arg1, arg2: Arg2, arg3: Arg3): R
}
