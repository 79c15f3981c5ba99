/*
 * Declares a minimal string-only store whose loads are nullable while saves take non-null strings.
 */
package com.dalvavel.concepts.prefs

interface UserValueStore {
    fun saveString(key: String, value: String)
    fun loadString(storageKey: String): String?
}
