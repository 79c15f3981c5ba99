/*
 * Pairs two strings in argument order; the body never suspends.
 */
package com.dalvavel.concepts.objects

internal val RowsStateNamePair: suspend (String, String) -> Pair<String, String>
    get() = ::Pair
