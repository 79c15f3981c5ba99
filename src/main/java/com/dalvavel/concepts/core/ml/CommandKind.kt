/*
 * Distinguishes adding a stroke from removing one, with integer codes.
 */
package com.dalvavel.concepts.core.ml

enum class CommandKind(val value: Int) {
    Add(0),
    Remove(1)
}
