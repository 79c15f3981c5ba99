/*
 * Holds string values in an in-memory map, so they last only as long as this instance.
 */
package com.dalvavel.concepts.prefs

class InMemoryUserValueStore : UserValueStore {
    private val values = mutableMapOf<String, String>()

    /**
     * A stored empty string and a missing key read back alike.
     */
    override fun loadString(storageKey: String): String = values[storageKey] ?: "" // Empty string if not found
    override fun saveString(key: String, value: String) {
        values[key] = value
    }
}
