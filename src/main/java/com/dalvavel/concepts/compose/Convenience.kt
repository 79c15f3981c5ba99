/*
 * Returns a button elevation of zero dp in the default, pressed, disabled and hovered states, for
 * flat buttons.
 */
package com.dalvavel.concepts.compose

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun noElevation(): ButtonElevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp, disabledElevation = 0.dp, hoveredElevation = 0.dp)
