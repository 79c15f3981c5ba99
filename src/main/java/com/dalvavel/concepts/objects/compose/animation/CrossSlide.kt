package com.dalvavel.concepts.objects.compose.animation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable

/**
 * Slides the new screen in while the old one slides out: from the right going forwards, from the
 * left when backwards is set.
 */
@Composable
fun <T> CrossSlide(
    targetScreens: T,
    label: String,
    backwards: Boolean,
    content: @Composable (T) -> Unit,
) {
    AnimatedContent(
        targetState = targetScreens,
        transitionSpec = {
            if (backwards) {
                slideInHorizontally { -it } togetherWith slideOutHorizontally { it }
            } else {
                slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
            }
        },
        label = label,
    ) { screen ->
        content(screen)
    }
}
