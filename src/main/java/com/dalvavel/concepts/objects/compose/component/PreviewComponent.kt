package com.dalvavel.concepts.objects.compose.component

import androidx.compose.ui.unit.dp

import com.dalvavel.concepts.objects.compose.model.Banners
import com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * Fixed sizes, no middle banners, no products and no drag give a static state; only the no-network
 * banner can be toggled.
 */
fun previewOverlayState(
    colors: OverlayColors,
    noNetwork: Boolean = false
) = ObjectPackOverlayState(
    colors = colors,
    dropTargetSize = 600,
    columnCount = 5,
    spacing = 10.dp,
    isLarge = false,
    noNetworkBanner = noNetwork,
    screenMiddle = Banners(false, false, false),
    productList = IAPResults.empty(),
    spinnerItemId = null,
    isDraggingScreen = false,
    isDraggingThumbnail = false,
    isInteractable = true,
    dragItem = null
)
