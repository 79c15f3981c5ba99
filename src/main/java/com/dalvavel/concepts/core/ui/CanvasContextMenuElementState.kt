package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.Vector
import java.util.EnumSet

/**
 * A snapshot: after a listener notification, fetch a fresh one from state().
 */
data class CanvasContextMenuElementState(
        /**
         * Where to place this element on the screen.
         */
        val positionHint: Vector,

        /**
         * The subset of actions which are currently valid.
         */
        val actions: EnumSet<ContextMenuAction>)
