/*
 * Names three shape guide menu choices: Rotate, Scale and SetScale.
 */
package com.dalvavel.concepts.controls.selection

enum class ShapeGuideMenuOption {
    Rotate,
    Scale,
    SetScale,
}
