/*
 * Lists measurement display formats, each tagged with a fixed integer value.
 */
package com.dalvavel.concepts.core

enum class MeasurementDisplayFormat(val value: Int) {
    Full(0),
    Abbreviated(1),
    Symbol(2),
    ;

}
