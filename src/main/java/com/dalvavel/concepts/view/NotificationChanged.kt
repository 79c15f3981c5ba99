/*
 * A 200 ms spring-interpolated transition that animates only transform changes; with one child the
 * sequential ordering has no effect.
 */
package com.dalvavel.concepts.view

import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet
import com.dalvavel.concepts.animator.SpringInterpolator

class NotificationChanged : TransitionSet() {
    init {
        ordering = ORDERING_SEQUENTIAL
        duration = 200
        interpolator = SpringInterpolator()

        addTransition(ChangeTransform())
    }
}
