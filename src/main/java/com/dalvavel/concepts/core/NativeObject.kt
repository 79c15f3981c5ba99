/*
 * Base for native-backed objects. isValid follows nativePtr, and invalidate zeroes it.
 */
package com.dalvavel.concepts.core

abstract class NativeObject : NativeCallable {

    private var nativeVtable: Long = 0
    private var nativePtr: Long = 0

    override val isValid: Boolean
        get() = nativePtr != 0L

    open fun invalidate() { nativePtr = 0 }
}
