/*
 * Exposes a native callable as a two-argument Function2. Through callNative, invoke hands both
 * arguments to invokeImpl and casts the result to R.
 */
package com.dalvavel.concepts.core

import kotlin.jvm.functions.Function2

class NativeFunction2<Arg0, Arg1, R> : NativeFunction(), Function2<Arg0, Arg1, R> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg0: Arg0, arg1: Arg1): R = callNative(this) {
        it.invokeImpl(arg0, arg1) as R
    }

    private external fun invokeImpl(arg0: Arg0, arg1: Arg1): R
}
