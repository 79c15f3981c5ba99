/*
 * Builds Distances from dimension resources for the tool wheel and for the toolbar. Both share the
 * same direction lock threshold and differ only in which options panel width they read.
 */
package com.dalvavel.concepts.toolwheel.touch

import android.content.res.Resources
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.toolwheel.R

object DistancesFactory {
	fun createToolWheel(resources: Resources): Distances {
		// Usable width is the content width minus padding on both sides. On screens that are not
		// large the slider spans half of it, so a 300 width with 20 padding gives 260 and then a
		// 130 slider.
		val optionsPanelWidth = resources.getDimension(R.dimen.options_panel_content_width) -
			resources.getDimension(R.dimen.options_panel_padding) * 2
		val optionSliderLength = if (!resources.isLargeScreen()) optionsPanelWidth / 2f else optionsPanelWidth
		val lockDirectionDistanceThreshold = resources.getDimension(R.dimen.swipe_adjustment_lock_distance)

		return Distances(optionSliderLength, lockDirectionDistanceThreshold)
	}

	fun createToolBar(resources: Resources): Distances {
		val toolbarOptionsPanelWidth = resources.getDimension(R.dimen.toolbar_options_panel_content_width) -
			resources.getDimension(R.dimen.toolbar_options_panel_padding) * 2
		val optionSliderLength = if (!resources.isLargeScreen()) toolbarOptionsPanelWidth / 2f else toolbarOptionsPanelWidth
		val lockDirectionDistanceThreshold = resources.getDimension(R.dimen.swipe_adjustment_lock_distance)

		return Distances(optionSliderLength, lockDirectionDistanceThreshold)
	}
}
