package com.dalvavel.concepts.importsupport

import androidx.recyclerview.widget.DefaultItemAnimator

// Item animator with change animations disabled
class NoChangeItemAnimator : DefaultItemAnimator() {

    init {
        // Selection toggles rebind rows in place without the default cross-fade.
        supportsChangeAnimations = false
    }

}
