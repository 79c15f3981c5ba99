package com.dalvavel.concepts.common.view

import androidx.recyclerview.widget.DefaultItemAnimator

/** Disables item change animations in a RecyclerView */
class NoChangeItemAnimator : DefaultItemAnimator() {
    init {
        // With change animations off, changed items rebind in place without a cross-fade.
        supportsChangeAnimations = false
        changeDuration = 0
    }
}
