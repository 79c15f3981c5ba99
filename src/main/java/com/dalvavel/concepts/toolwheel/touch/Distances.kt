/*
 * Lengths that turn swipe movement into option slider changes.
 */
package com.dalvavel.concepts.toolwheel.touch

class Distances(
	val optionSliderLength: Float,
	val lockDirectionDistanceThreshold: Float)
