@file:JvmName("LockedDirectionKt")

package com.dalvavel.concepts.toolwheel.touch

import android.graphics.PointF
import kotlin.math.abs

// Vertical movement takes priority when both axes pass the threshold
fun determineSlideDirection(
	x: Float,
	y: Float,
	startPosition: PointF,
	thresholdDistance: Float): LockedDirection {
	// The threshold is exclusive, so a move of exactly thresholdDistance stays None.
	return when {
		abs(startPosition.y - y) > thresholdDistance -> LockedDirection.Vertical
		abs(x - startPosition.x) > thresholdDistance -> LockedDirection.Horizontal
		else -> LockedDirection.None
	}
}
