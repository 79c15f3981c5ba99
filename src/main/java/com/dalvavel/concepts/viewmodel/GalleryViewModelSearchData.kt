/*
 * Bundles a search state and a flag into one pair.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.model.SearchState

internal fun toSearchDataPair(state: SearchState, flag: Boolean): Pair<SearchState, Boolean> = Pair(state, flag)
