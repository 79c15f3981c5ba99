/*
 * Native-backed base whose isValid is always true, unlike NativeObject, whatever its three native
 * fields hold.
 */
package com.dalvavel.concepts.core

abstract class NativeVeneer : NativeCallable {

    private var nativeVtable: Long = 0
    private var nativePtr: Long = 0
    private var nativeTag: Long = 0

    override val isValid: Boolean get() = true
}
