/*
 * Marks a handled Bugsnag event as ignorable when any IgnoredErrors predicate matches it.
 */
package com.dalvavel.concepts.analytics

import com.bugsnag.android.Event

fun Event.ignoreError() =
    !isUnhandled && IgnoredErrors.list.any { it() }
