/*
 * Phase of a slider drag reported with each option scroll.
 */
package com.dalvavel.concepts.toolwheel.touch

enum class SlideAction {
	Start,
	InProgress,
	End
}
