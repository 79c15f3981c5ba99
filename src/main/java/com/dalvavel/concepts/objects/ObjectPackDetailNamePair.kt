/*
 * Suspending lambda that pairs text with a flag, text first.
 */
package com.dalvavel.concepts.objects

import kotlin.Pair

private val ObjectPackDetailNamePair: suspend (String, Boolean) -> Pair<String, Boolean> =
    { text, flag -> Pair(text, flag) }
