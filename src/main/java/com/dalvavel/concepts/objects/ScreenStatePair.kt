/*
 * Pairs a pack-item page with a boolean flag as one value, page first.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.details.PackViewItem

internal val ScreenStatePair: suspend (Page<PackViewItem>, Boolean) -> Pair<Page<PackViewItem>, Boolean>
    get() = ::Pair
