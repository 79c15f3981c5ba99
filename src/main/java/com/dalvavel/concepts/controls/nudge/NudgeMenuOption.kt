/*
 * Declares three enum constants with no fields or methods of their own.
 */
package com.dalvavel.concepts.controls.nudge

enum class NudgeMenuOption {
    IncludeLocked,
    Layers,
    IncludeErasers
}
