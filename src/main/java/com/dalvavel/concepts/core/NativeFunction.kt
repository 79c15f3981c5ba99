/*
 * Base for native-backed function objects; isValid is true only while invoker is nonzero.
 */
package com.dalvavel.concepts.core

abstract class NativeFunction : NativeCallable {

    private var native0: Long = 0
    private var native1: Long = 0
    private var invoker: Long = 0

    override val isValid: Boolean
        get() = invoker != 0L
}
