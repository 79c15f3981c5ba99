/*
 * Lists whether a choice is available, with a fixed integer value for each.
 */
package com.dalvavel.concepts.core.ui

enum class ChoiceStatus(val value: Int) {
    Available(0),
    Unavailable(1),
}
