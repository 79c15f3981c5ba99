/*
 * Builds a fixed ObjectPackOverlayState for previews, leaving only the colors and the no-network
 * flag to the caller.
 */
package com.dalvavel.concepts.objects.compose.component

import androidx.compose.ui.unit.dp

import com.dalvavel.concepts.objects.compose.model.Banners
import com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * All other fields are fixed: 600 width, up to 5 columns, 10dp gaps, drags allowed, and all three
 * banner flags false.
 */
fun previewOverlayState(
    colors: OverlayColors,
    noNetwork: Boolean = false
) = ObjectPackOverlayState(
    colors = colors,
    overlayWidth = 600,
    maxColumns = 5,
    gridGap = 10.dp,
    allowObjectDrags = true,
    noNetwork = noNetwork,
    banners = Banners(false, false, false),
    iapResults = IAPResults.empty(),
    freeSamplesState = null,
    scrollToTop = false,
    showMyPacksLocked = false,
    sharingEnabled = false,
)
