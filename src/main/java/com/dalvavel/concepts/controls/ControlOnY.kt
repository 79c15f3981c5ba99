/*
 * Pairs a control rect with an isBelow flag and carries no logic.
 */
package com.dalvavel.concepts.controls

data class ControlOnY(
    val control: ControlRect,
    val isBelow: Boolean
)
