/*
 * Adapts one preference key and its default to the ValueStore interface by delegating to injected
 * save and load functions, so callers can hold a single typed value.
 */
package com.dalvavel.concepts.prefs

class UserPreferencesValue<T>(private val key: String, private val defaultValue: T,
                              private val savePreference: (key: String, value: T) -> Unit,
                              private val loadPreference: (key: String, default: T) -> T): ValueStore<T> {
    override fun save(value: T) {
        savePreference(key, value)
    }

    override fun load(): T = loadPreference(key, defaultValue)
}
