package com.dalvavel.concepts.core.ui

/**
 * status and purchaseLocked are separate, so a locked format still carries a status.
 */
data class CanvasExportElementFormatChoice(
        val status: ChoiceStatus,

        /**
         * Whether this item is locked and requires an upgrade in order to be used or not.
         */
        val purchaseLocked: Boolean)
