/*
 * Transition that first animates bounds changes and only then fades appearing views in.
 */
package com.dalvavel.concepts.view

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

class GalleryTransition : TransitionSet() {
    init {
        ordering = ORDERING_SEQUENTIAL
        addTransition(ChangeBounds())
            .addTransition(Fade(Fade.IN))
    }
}
