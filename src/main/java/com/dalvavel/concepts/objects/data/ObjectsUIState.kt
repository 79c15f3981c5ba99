/*
 * Reads and stores UI choices for the objects panel through suspending calls: which sections are
 * expanded, and whether the image terms were accepted.
 */
package com.dalvavel.concepts.objects.data

interface ObjectsUIState {
    suspend fun isObjectMarketExpanded(): Boolean
    suspend fun setObjectMarketExpanded(expanded: Boolean)
    suspend fun isMyPacksExpanded(): Boolean
    suspend fun setMyPacksExpanded(expanded: Boolean)
    suspend fun isPexelsExpanded(): Boolean
    suspend fun setPexelsExpanded(expanded: Boolean)
    suspend fun isPexelsTermsAccepted(): Boolean
    suspend fun setPexelsTermsAccepted(accepted: Boolean)
    suspend fun isFavoriteObjectsExpanded(): Boolean
    suspend fun setFavoriteObjectsExpanded(expanded: Boolean)
}
