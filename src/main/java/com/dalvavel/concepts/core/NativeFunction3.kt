/*
 * Exposes a native callable as a three-argument Function3. Invoke forwards the arguments in order
 * through callNative and casts the native result to R.
 */
package com.dalvavel.concepts.core

import kotlin.jvm.functions.Function3

class NativeFunction3<Arg0, Arg1, Arg2, R> : NativeFunction(), Function3<Arg0, Arg1, Arg2, R> {

    /**
     * The cast is unchecked because of erasure, so a wrong result type fails where R is used.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg0: Arg0, arg1: Arg1, arg2: Arg2): R = callNative(this) {
        it.invokeImpl(arg0, arg1, arg2) as R
    }

    private external fun invokeImpl(arg0: Arg0, arg1: Arg1, arg2: Arg2): R
}
