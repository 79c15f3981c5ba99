/*
 * Pairs a search state with its active flag.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.model.SearchState

private suspend fun searchDataPair(search: SearchState, active: Boolean) = search to active
