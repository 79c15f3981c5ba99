package com.dalvavel.concepts.utility

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import com.dalvavel.concepts.window.FoldControlsEffects

// Determine the fold mode based on the feature.
fun WindowLayoutInfo.foldMode(): FoldControlsEffects.FoldMode =
	when (val feature = foldingFeature()) {
		null -> FoldControlsEffects.FoldMode.None
		else -> when {
			feature.state == FoldingFeature.State.HALF_OPENED -> FoldControlsEffects.FoldMode.HalfOpen
			feature.state == FoldingFeature.State.FLAT -> FoldControlsEffects.FoldMode.Open
			else -> FoldControlsEffects.FoldMode.None
		}
	}

// The first display feature that is a FoldingFeature, or null if the
// device has no folding feature.
private fun WindowLayoutInfo.foldingFeature(): FoldingFeature? {
	// Only the first folding feature counts, and any later ones are ignored.
	return displayFeatures.firstOrNull {
		it is FoldingFeature
	} as? FoldingFeature
}
