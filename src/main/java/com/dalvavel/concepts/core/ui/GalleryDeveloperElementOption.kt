/*
 * Pairs a developer option's name with how it is presented.
 */
package com.dalvavel.concepts.core.ui

data class GalleryDeveloperElementOption constructor(
    val name: String,
    val presentation: GalleryDeveloperElementPresentation,
)
