/*
 * Gathers colors, grid sizing, network, purchase and sharing status for the object pack overlay.
 * Banner visibility is derived from banners at construction, so each copy recomputes it.
 */
package com.dalvavel.concepts.objects.compose.model

import androidx.compose.ui.unit.Dp

import com.dalvavel.concepts.objects.model.list.FreeSamplesState
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.view.extensions.OverlayColors

data class ObjectPackOverlayState(
    val colors: OverlayColors,
    val overlayWidth: Int,
    val maxColumns: Int,
    val gridGap: Dp,
    val allowObjectDrags: Boolean,
    val noNetwork: Boolean,
    val banners: Banners,
    val iapResults: IAPResults,
    val freeSamplesState: FreeSamplesState?,
    val scrollToTop: Boolean,
    val showMyPacksLocked: Boolean,
    val sharingEnabled: Boolean,
) {
    val showSignInBanner = banners.showSignInBanner
    /**
     * Needs a non-null free samples state as well as the flag.
     */
    val showFreeSamplesBanner = banners.showFreeSamplesBanner && freeSamplesState != null
    val showPurchasedBanner = banners.showPurchased
}
