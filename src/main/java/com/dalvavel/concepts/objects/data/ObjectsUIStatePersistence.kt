/*
 * Stores the expanded or collapsed state of several UI sections, and whether the image-search
 * terms were accepted, as booleans in user preferences. Each getter and setter pair reads and
 * writes one shared private key. Every call switches to the IO dispatcher, so the preference
 * access runs off the calling coroutine's thread.
 */
package com.dalvavel.concepts.objects.data

import com.dalvavel.concepts.prefs.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObjectsUIStatePersistence(private val userPreferences: UserPreferences) : ObjectsUIState {

    /**
     * These strings are the storage identifiers. Changing one means values saved under the old
     * string are no longer read, and the getter returns its default instead.
     */
    private val keyObjectMarketExpanded = "fgkjdfw3983idb3kjc"
    private val keyPexelsAcceptedTCs = "viojb39ouvjslks"
    private val keyMyObjectsExpanded = "jhg45vdfdf"
    private val keyFavoriteObjectExpanded = "bfbdfbv09vdv"
    private val keyImageSearchExpanded = "diwifh98iofwjknksf"

    /**
     * Sections count as expanded (true) when nothing has been saved yet.
     */
    override suspend fun isObjectMarketExpanded(): Boolean {
        return withContext(Dispatchers.IO) {
            userPreferences.loadBool(keyObjectMarketExpanded, true)
        }
    }

    override suspend fun isFavoriteObjectsExpanded(): Boolean {
        return withContext(Dispatchers.IO) {
            userPreferences.loadBool(keyFavoriteObjectExpanded, true)
        }
    }

    override suspend fun isMyPacksExpanded(): Boolean {
        return withContext(Dispatchers.IO) {
            userPreferences.loadBool(keyMyObjectsExpanded, true)
        }
    }

    /**
     * isPexelsExpanded and setPexelsExpanded share the key named for image search.
     */
    override suspend fun isPexelsExpanded(): Boolean {
        return withContext(Dispatchers.IO) {
            userPreferences.loadBool(keyImageSearchExpanded, true)
        }
    }

    /**
     * Defaults to false, so the terms count as unaccepted until setPexelsTermsAccepted(true) has
     * been saved.
     */
    override suspend fun isPexelsTermsAccepted(): Boolean {
        return withContext(Dispatchers.IO) {
            userPreferences.loadBool(keyPexelsAcceptedTCs, false)
        }
    }

    override suspend fun setPexelsTermsAccepted(accepted: Boolean) {
        withContext(Dispatchers.IO) {
            userPreferences.saveBool(keyPexelsAcceptedTCs, accepted)
        }
    }

    override suspend fun setObjectMarketExpanded(expanded: Boolean) {
        withContext(Dispatchers.IO) {
            userPreferences.saveBool(keyObjectMarketExpanded, expanded)
        }
    }

    /**
     * Writes the same key that isMyPacksExpanded reads.
     */
    override suspend fun setMyPacksExpanded(expanded: Boolean) {
        withContext(Dispatchers.IO) {
            userPreferences.saveBool(keyMyObjectsExpanded, expanded)
        }
    }

    override suspend fun setFavoriteObjectsExpanded(expanded: Boolean) {
        withContext(Dispatchers.IO) {
            userPreferences.saveBool(keyFavoriteObjectExpanded, expanded)
        }
    }

    override suspend fun setPexelsExpanded(expanded: Boolean) {
        withContext(Dispatchers.IO) {
            userPreferences.saveBool(keyImageSearchExpanded, expanded)
        }
    }
}
