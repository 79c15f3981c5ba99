/*
 * Bundles one sharing item with an optional link (null by default), its activity state and a
 * purchase flag.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.SharingItem

data class ShareElementState (
    val item: SharingItem,
    val link: ShareElementLink? = null,
    val activity: SharingActivity,
    val requiresPurchase: Boolean
)
