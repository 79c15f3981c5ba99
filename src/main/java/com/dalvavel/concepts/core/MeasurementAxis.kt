/*
 * Names the two measurement axes, X and Y, with fixed values 0 and 1.
 */
package com.dalvavel.concepts.core

enum class MeasurementAxis(val value: Int) {
    X(0),
    Y(1),
    ;

}
