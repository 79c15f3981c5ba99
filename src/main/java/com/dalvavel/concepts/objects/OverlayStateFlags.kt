/*
 * Bundles three boolean flags into one Triple, keeping argument order.
 */
package com.dalvavel.concepts.objects

internal val OverlayStateFlags: suspend (Boolean, Boolean, Boolean) -> Triple<Boolean, Boolean, Boolean>
    get() = { boolean1, boolean2, boolean3 ->
        Triple(boolean1, boolean2, boolean3)
    }
