/*
 * Wraps one float range as the stylus pressure response value.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.FloatRange

data class CanvasSettingsStylusElementPressureResponse(
    val range: FloatRange,
)
