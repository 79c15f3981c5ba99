/*
 * Enumerates the text edit actions, each with an integer code from 0 to 4.
 */
package com.dalvavel.concepts.core.ui

enum class TextEditAction(val value: Int) {
    Duplicate(0),
    Lock(1),
    Delete(2),
    Confirm(3),
    Cancel(4)
}
