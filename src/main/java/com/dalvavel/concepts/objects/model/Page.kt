package com.dalvavel.concepts.objects.model

/**
 * One screen's state. hasValue tells whether the screen is shown: as given, else while state is set.
 * Page(state, flag), the flag named cached or not, sets both: a page no longer cached is closed, though
 * it keeps its state.
 * cached marks a kept snapshot, closing a page whose pack has no state left.
 */
data class Page<T>(
    val state: T? = null,
    val hasValue: Boolean = state != null,
    val cached: Boolean = false,
    val closing: Boolean = false,
) {
    constructor(state: T?, cached: Boolean) : this(state, cached, cached)
}
