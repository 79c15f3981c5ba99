/*
 * Application focus states, each carrying a fixed integer code from zero to two.
 */
package com.dalvavel.concepts.core

enum class AppStatus(val value: Int) {
    Focused(0),
    Unfocused(1),
    Background(2)
}
