/*
 * Holds three flags choosing which banners the overlay shows.
 */
package com.dalvavel.concepts.objects.compose.model

data class Banners(
    val showSignInBanner: Boolean,
    val showPurchased: Boolean,
    val showFreeSamplesBanner: Boolean,
)
