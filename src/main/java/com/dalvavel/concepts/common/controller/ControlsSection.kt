package com.dalvavel.concepts.common.controller

/**
 * A part of the canvas controls that is told when the user starts using another control, so it
 * can close its popups and menus.
 */
interface ControlsSection {
    fun otherControlInteractionStarted()
}
