/*
 * A 200 ms spring-interpolated transition that fades views out while animating their transform
 * changes at the same time.
 */
package com.dalvavel.concepts.view

import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionSet
import com.dalvavel.concepts.animator.SpringInterpolator

class NotificationTransitionOut : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        duration = 200
        interpolator = SpringInterpolator()

        addTransition(Fade(Fade.OUT)).addTransition(ChangeTransform())
    }
}
