/*
 * Names the four controls whose drags the touch handler dispatches separately.
 */
package com.dalvavel.concepts.controls

enum class Control {
    ToolWheel,
    Layers,
    Precision,
    ToolBar
}
