/*
 * Derives two UI flows from repository state: whether pack creation is enabled, and the opened
 * pack's search term.
 */
package com.dalvavel.concepts.objects.data

import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.details.PackViewItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * For example, no active search with creation allowed gives true; an active search gives false.
 */
fun createPackEnabledPackStateFlow(
    searchActiveFlow: StateFlow<Boolean>,
    canCreatePack: StateFlow<Boolean>
): Flow<Boolean> = combine(searchActiveFlow, canCreatePack) { a, b -> a to b }.map { (active, canCreate) -> !active && canCreate }

fun packSearchFlow(selectedPack: StateFlow<Page<PackViewItem>>): Flow<String> = selectedPack.map { it.state?.searchTerm ?: "" }
