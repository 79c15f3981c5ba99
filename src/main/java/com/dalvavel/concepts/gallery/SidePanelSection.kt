/*
 * A side panel section for one project source, with display resources, its folders, its
 * availability and busy, create-folder and collapsed flags.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.ProjectSource

data class SidePanelSection(
    val displayNameResId: Int,
    val iconResId: Int,
    val source: ProjectSource,
    val folders: List<SidePanelFolder>,
    val availability: SidePanelSourceAvailability,
    val busy: Boolean,
    val hasCreateFolder: Boolean,
    val isCollapsed: Boolean)
