/*
 * Four status bar groups, with integer codes 0 to 3.
 */
package com.dalvavel.concepts.core.ui

enum class StatusBarGroup(val value: Int) {
    Measurements(0),
    Offset(1),
    Zoom(2),
    Rotation(3)
}
