package com.dalvavel.concepts.storage

/**
 * Whether the side panel is collapsed, stored per project source.
 */
data class DbSidePanelState(
    val source: ProjectSource,
    val collapsed: Boolean
)
