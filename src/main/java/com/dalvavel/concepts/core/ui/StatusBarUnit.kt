/*
 * Lists the status bar units, each carrying the integer code that value exposes.
 */
package com.dalvavel.concepts.core.ui

enum class StatusBarUnit(val value: Int) {
    Degrees(0),
    Percent(256),
    Inch(512),
    Foot(513),
    Yard(514),
    Millimeter(515),
    Centimeter(516),
    Meter(517),
    Pt(518),
    Px(519),
    Mile(520),
    Kilometer(521),
    /**
     * Each squared unit's code is its linear unit's code plus 256, for example Meter 517 and
     * MeterSqr 773.
     */
    InchSqr(768),
    FootSqr(769),
    YardSqr(770),
    MillimeterSqr(771),
    CentimeterSqr(772),
    MeterSqr(773),
    PtSqr(774),
    PxSqr(775),
    MileSqr(776),
    KilometerSqr(777)
}
