/*
 * Suspending lambda that pairs a flag with text, flag first.
 */
package com.dalvavel.concepts.objects

import kotlin.Pair

private val ObjectPackDetailFlagPair: suspend (Boolean, String) -> Pair<Boolean, String> =
    { flag, text -> Pair(flag, text) }
