/*
 * Foreground and optional background color ints; buttonColors gives null background when disabled.
 */
package com.dalvavel.concepts.objects.compose.model

import androidx.annotation.ColorInt

data class ButtonColors(
    @ColorInt val foregroundColor: Int,
    @ColorInt val backgroundColor: Int?
)
