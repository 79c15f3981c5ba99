/*
 * Names the five options a precision menu row can represent.
 */
package com.dalvavel.concepts.precision

enum class PrecisionMenuOption {
    Snap, Grid, Guide, Measure, Recognition
}
