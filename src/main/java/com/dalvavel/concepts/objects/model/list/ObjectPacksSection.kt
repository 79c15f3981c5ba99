/*
 * Groups object packs into three list sections: favorites, the user's own packs and market packs.
 * Each section pairs an optional pack list with a header, and the shared getters work out its
 * expanded, loaded and empty state from those two values.
 */
package com.dalvavel.concepts.objects.model.list

import com.dalvavel.concepts.objects.ObjectsHeader

sealed class ObjectPacksSection(
    open val packs: List<ObjectPackListItem>?,
    open val header: ObjectsHeader
) {

    val isExpanded get() = header.expanded

    /**
     * A null list means the section has not loaded yet. isEmpty stays false while the list is
     * null, so an unloaded section can be told apart from an empty one.
     */
    val isInitialized get() = packs != null

    val isEmpty get() = packs?.isEmpty() == true

    data class FavoritePacksSection(
        override val packs: List<ObjectPackListItem>?,
        override val header: ObjectsHeader,
    ) : ObjectPacksSection(packs, header)

    data class MyPacksSection(
        override val packs: List<ObjectPackListItem>?,
        override val header: ObjectsHeader,
        val createEnabled: Boolean,
        val isLocked: Boolean
    ) : ObjectPacksSection(packs, header)

    data class MarketPacksSection(
        override val packs: List<ObjectPackListItem>?,
        override val header: ObjectsHeader
    ) : ObjectPacksSection(packs, header)
}
