/*
 * Tells secondary and tertiary auxiliary buttons apart, each with a fixed integer code.
 */
package com.dalvavel.concepts.core

enum class AuxiliaryButtonKind(val value: Int) {
    Secondary(0),
    Tertiary(1),
}
