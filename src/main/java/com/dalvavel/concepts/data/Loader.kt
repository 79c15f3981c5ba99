/*
 * Declares operations to clear cached entries by drawing id, one at a time or as a list, and to
 * shut down.
 */
package com.dalvavel.concepts.data

interface Loader {
    fun clearCacheEntry(drawingId: String)
    fun clearCacheEntries(drawingIds: List<String>)
    fun shutdown()
}
