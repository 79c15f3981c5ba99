/*
 * Two sharing activity states, each with a fixed integer code, 0 or 1.
 */
package com.dalvavel.concepts.core.ui

enum class SharingActivity(val value: Int) {
    Active(0),
    Inactive(1)
}
