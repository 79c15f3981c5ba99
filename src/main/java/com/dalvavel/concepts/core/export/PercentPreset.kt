/*
 * Lists scale presets whose value is a code, not a percentage; Percent_400 carries 2.
 */
package com.dalvavel.concepts.core.export

enum class PercentPreset(val value: Int) {
    Percent_100(0),
    Percent_200(1),
    Percent_400(2),
}
