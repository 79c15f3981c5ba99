/*
 * Gives three scaling modes coded 0 to 2, where Stretch and Scale are separate modes besides
 * Disabled.
 */
package com.dalvavel.concepts.core.ui

enum class ToolPopUpScalingMode(val value: Int) {
    Disabled(0),
    Stretch(1),
    Scale(2)
}
