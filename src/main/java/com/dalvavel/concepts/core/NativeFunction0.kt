/*
 * Exposes a native callable as a Kotlin Function0: invoke runs through callNative, and the native
 * result is cast to R.
 */
package com.dalvavel.concepts.core

import kotlin.jvm.functions.Function0

class NativeFunction0<R> : NativeFunction(), Function0<R> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): R = callNative(this) {
        it.invokeImpl() as R
    }

    private external fun invokeImpl(): R
}
