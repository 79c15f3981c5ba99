package com.dalvavel.concepts.objects.model

/**
 * One screen's state. hasValue tells whether the screen is shown and follows state unless given.
 * cached marks a kept snapshot, closing a page whose pack has no state left.
 */
data class Page<T>(
    val state: T? = null,
    val hasValue: Boolean = state != null,
    val cached: Boolean = false,
    val closing: Boolean = false,
)
