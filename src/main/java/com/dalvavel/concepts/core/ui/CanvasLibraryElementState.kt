/*
 * Immutable snapshot of whether a pack can be added, the search term and the samples.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ui.library.Samples

data class CanvasLibraryElementState(
    val canAddPack: Boolean,
    val searchTerm: String,
    val samples: Samples
)
