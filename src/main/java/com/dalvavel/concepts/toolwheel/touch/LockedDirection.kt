/*
 * Axis a swipe has locked onto, or None before any threshold is passed.
 */
package com.dalvavel.concepts.toolwheel.touch

enum class LockedDirection {
	None, Vertical, Horizontal
}
