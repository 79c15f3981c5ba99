package com.dalvavel.concepts.controls.archive

/** The mode that the controls are shown in. */
enum class ControlsMode {
    Hidden,
    /**
     * The default on small screens; large screens default to Normal.
     */
    Minimal,
    Normal
}
