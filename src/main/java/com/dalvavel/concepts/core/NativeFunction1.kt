/*
 * Exposes a native callable as a one-argument Function1: invoke passes arg0 through callNative and
 * casts the native result to R.
 */
package com.dalvavel.concepts.core

import kotlin.jvm.functions.Function1

class NativeFunction1<Arg0, R> : NativeFunction(), Function1<Arg0, R> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg0: Arg0): R = callNative(this) {
        it.invokeImpl(arg0) as R
    }

    private external fun invokeImpl(arg0: Arg0): R
}
