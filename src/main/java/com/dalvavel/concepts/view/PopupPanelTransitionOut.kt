/*
 * Fades views out over 200 ms; the set hands its duration and spring interpolator down to the
 * added Fade.
 */
package com.dalvavel.concepts.view

import androidx.transition.Fade
import androidx.transition.TransitionSet
import com.dalvavel.concepts.animator.SpringInterpolator

/**
 * A fade-out transition using the spring interpolator.
 */
class PopupPanelTransitionOut : TransitionSet() {
    init {
        duration = 200
        interpolator = SpringInterpolator()
        addTransition(Fade(Fade.OUT))
    }
}
