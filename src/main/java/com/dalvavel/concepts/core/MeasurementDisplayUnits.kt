/*
 * Lists measurement units in digital, metric and imperial groups; values run from 0 to 11, with an
 * Auto entry at 2 and 7 starting each system.
 */
package com.dalvavel.concepts.core

enum class MeasurementDisplayUnits(val value: Int) {
    DigitalPixels(0),
    DigitalPoints(1),
    MetricAuto(2),
    MetricMillimeters(3),
    MetricCentimeters(4),
    MetricMeters(5),
    MetricKilometers(6),
    ImperialAuto(7),
    ImperialInches(8),
    ImperialFeet(9),
    ImperialYards(10),
    ImperialMiles(11),
    ;

}
