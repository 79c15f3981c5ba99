/*
 * Native-backed Function0<Unit> that can serve as a no-argument callback; invoke goes through
 * callNative.
 */
package com.dalvavel.concepts.core

import kotlin.jvm.functions.Function0

class NativeSelectionDropAcceptFunction : NativeObject(), Function0<Unit> {

    override operator fun invoke()  = callNative(this) {
        it.invokeImpl()
    }

    private external fun invokeImpl()
}
