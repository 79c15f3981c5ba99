/*
 * Suspending lambda that pairs two flags, keeping their argument order.
 */
package com.dalvavel.concepts.objects

import kotlin.Pair

private val MyObjectPacksPair: suspend (Boolean, Boolean) -> Pair<Boolean, Boolean> =
    { first, second -> Pair(first, second) }
