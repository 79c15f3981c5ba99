package com.dalvavel.concepts.prefs

import android.content.SharedPreferences

/**
 * Keeps the values in the given (encrypted) shared preferences, so they outlive the process.
 */
class EncUserValueStore(private val prefs: SharedPreferences) : UserValueStore {

    override fun saveString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    override fun loadString(storageKey: String): String? = prefs.getString(storageKey, null)
}
