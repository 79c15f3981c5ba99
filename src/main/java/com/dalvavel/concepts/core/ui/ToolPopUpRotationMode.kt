/*
 * Models the rotation mode as a two-value enum coded 0 and 1 rather than as a Boolean.
 */
package com.dalvavel.concepts.core.ui

enum class ToolPopUpRotationMode(val value: Int) {
    Disabled(0),
    Enabled(1)
}
