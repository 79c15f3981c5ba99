package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.scan

/**
 * Pairwise state transform
 *
 * Takes a flow of values and converts to a new flow comprised of the previous value and the
 * current value in the source flow.
 */
internal fun <T : Any> Flow<T>.pairwise(): Flow<Pair<T?, T?>> {
    // The seed is emitted first, so source 1, 2 gives (null, null), (null, 1), (1, 2).
    return scan(Pair<T?, T?>(null, null)) { old, new ->
        old.second to new
    }
}
