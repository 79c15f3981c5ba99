/*
 * Rotation steps coded as the number of clockwise quarter turns, from 0 to 3.
 */
package com.dalvavel.concepts.core

enum class RotationTurn(val value: Int)
{
    None(0),
    QuarterClockwise(1),
    Half(2),
    QuarterCounterClockwise(3),
}
