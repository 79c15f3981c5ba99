/*
 * Lists precision levels from Rounded to Thousandths, with fixed values 0 to 4.
 */
package com.dalvavel.concepts.core

enum class MeasurementDisplayPrecision(val value: Int) {
    Rounded(0),
    Fraction(1),
    Tenths(2),
    Hundredths(3),
    Thousandths(4),
    ;

}
