package com.dalvavel.concepts.core

/**
 * Throws AssertionError whenever the condition is false, in every build, since nothing checks the
 * build type.
 */
fun thAssertDebug(condition: Boolean) {
    if (!condition) {
        throw AssertionError()
    }
}

@Suppress("unused")
fun thAssertDebug(condition: Boolean, message: String) {
    if (!condition) {
        throw AssertionError(message)
    }
}
