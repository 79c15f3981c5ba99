/*
 * Immutable snapshot of two gallery ML switches; isRecognitionEnabled defaults to null when it is
 * omitted.
 */
package com.dalvavel.concepts.core.ui

data class GalleryMLSettingsElementState(
    val isSearchEnabled: Boolean,
    val isRecognitionEnabled: Boolean? = null,
)
