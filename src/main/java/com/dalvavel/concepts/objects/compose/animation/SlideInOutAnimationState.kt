/*
 * Pairs a key of type T with composable content to render.
 */
package com.dalvavel.concepts.objects.compose.animation

import androidx.compose.runtime.Composable

data class SlideInOutAnimationState<T>(
    val key: T,
    val content: @Composable () -> Unit
)
