/*
 * Input state flags, each a distinct single bit, so several can be OR-ed into one Int mask and
 * tested with AND; NONE is zero.
 */
package com.dalvavel.concepts.core

enum class StateFlags(val value: Int)
{
    NONE(0),
    LEFT_BUTTON_PRESSED(1 shl 0),
    RIGHT_BUTTON_PRESSED(1 shl 1),
    MIDDLE_BUTTON_PRESSED(1 shl 2),
    XBUTTON1_PRESSED(1 shl 3),
    XBUTTON2_PRESSED(1 shl 4),
    CONTROL_KEY_PRESSED(1 shl 5),
    SHIFT_KEY_PRESSED(1 shl 6),
    BARREL_BUTTON_PRESSED(1 shl 7),
    ERASING(1 shl 8),
    IN_RANGE(1 shl 9),
    IN_CONTACT(1 shl 10),
    TOUCH_CONFIDENCE(1 shl 11),
    HORIZONTAL_MOUSE_WHEEL(1 shl 12),
    EXCLUSIVE(1 shl 13)
}
