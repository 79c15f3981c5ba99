/*
 * Bundles three overlay-related flags into a Triple, keeping argument order.
 */
package com.dalvavel.concepts.objects

private suspend fun overlayFlags(overlay: Boolean,
                                 addTray: Boolean,
                                 addPack: Boolean) =
    Triple(overlay, addTray, addPack)
