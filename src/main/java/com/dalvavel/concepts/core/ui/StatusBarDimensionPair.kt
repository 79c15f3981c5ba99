/*
 * Two paired dimension kinds, Bounds and Offset, coded 0 and 1.
 */
package com.dalvavel.concepts.core.ui

enum class StatusBarDimensionPair(val value: Int) {
    Bounds(0),
    Offset(1)
}
