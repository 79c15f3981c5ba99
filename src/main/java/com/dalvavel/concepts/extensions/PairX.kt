package com.dalvavel.concepts.extensions

/**
 * Check if two values of the same type match, irrespective of their order within the pair
 */
fun <A, B> Pair<A, B>.matchesEither(one: B, two: B): Boolean {
    // Both values must appear in the pair in either order. When one equals two, a single matching
    // element suffices.
    return (first == one || second == one) && (first == two || second == two)
}
