package com.dalvavel.concepts.core.ui

/**
 * Value snapshot: equality compares every field. requiresPurchase and fileExtension have no
 * defaults and follow defaulted fields, so pass them by name.
 */
data class CanvasExportElementState(
        /**
         * The available formats to export to.
         */
        val formats: CanvasExportElementFormats,

        /**
         * The currently available regions to export from, and which is active.
         */
        val regions: CanvasExportElementRegions,

        /**
         * The options that can be chosen from, if any.
         */
        val options: CanvasExportElementOptions? = null,

        /**
         * Details about the export to show to the user, or `null` while they are not available.
         */
        val details: CanvasExportElementDetails? = null,

        /**
         * Whether confirming the export requires a purchase.
         */
        val requiresPurchase: Boolean,

        /**
         * A candidate file extension for the export type.
         */
        val fileExtension: String)
