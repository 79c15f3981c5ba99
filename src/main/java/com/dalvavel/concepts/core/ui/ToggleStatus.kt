/*
 * Gives three toggle states coded 0 to 2, with Unavailable kept separate from Off.
 */
package com.dalvavel.concepts.core.ui

enum class ToggleStatus(val value: Int) {
    On(0),
    Off(1),
    Unavailable(2)
}
