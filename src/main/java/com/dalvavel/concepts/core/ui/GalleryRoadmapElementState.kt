/*
 * Roadmap snapshot; latestItem defaults to null when no item is supplied.
 */
package com.dalvavel.concepts.core.ui

data class GalleryRoadmapElementState(
    val isUnread: Boolean,
    val latestItem: GalleryRoadmapElementItem? = null,
)
