/*
 * Declares three slice menu options as plain enum constants with no behavior.
 */
package com.dalvavel.concepts.controls.slice

enum class SliceMenuOption {
    IncludeLocked,
    Layers,
    IncludeErasers
}
