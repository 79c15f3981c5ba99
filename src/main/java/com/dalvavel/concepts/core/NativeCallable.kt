/*
 * Exposes only an isValid flag, which callNative and callNativeFast check before each call,
 * throwing AssertionError when it is false.
 */
package com.dalvavel.concepts.core

interface NativeCallable {
    val isValid: Boolean
}
