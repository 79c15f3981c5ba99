/*
 * Two-valued choice, Save or Share, with no data or behaviour attached.
 */
package com.dalvavel.concepts.settings

enum class ExportAction {
    Save,
    Share
}
