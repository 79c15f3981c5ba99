/*
 * Adapts a SharedPreferences store to the Preferences interface: getters read the store directly,
 * and setters stage each change on one shared editor and apply it at once. Getters return null
 * when a key is missing or holds a value of another type.
 */
package com.dalvavel.concepts.core

import android.annotation.SuppressLint
import android.content.SharedPreferences

class AppPreferences(private val preferences: SharedPreferences) : Preferences {
    /**
     * One editor is created up front and reused; each mutating call ends with apply, so no staged
     * change waits for a later call.
     */
    @SuppressLint("CommitPrefEdits")
    private val editor = preferences.edit()

    override fun getBoolean(key: String): Boolean? {
        try {
            // The contains check tells a stored false apart from the false default that would come
            // back for a missing key.
            if (preferences.contains(key)) {
                return preferences.getBoolean(key, false)
            }
        } catch (e: ClassCastException) {
            // no-op, return null
        }
        return null
    }

    override fun setBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.apply()
    }

    override fun getLong(key: String): Long? {
        try {
            if (preferences.contains(key)) {
                return preferences.getLong(key, 0)
            }
        } catch (e: ClassCastException) {
            // no-op, return null
        }
        return null
    }

    override fun setLong(key: String, value: Long) {
        editor.putLong(key, value)
        editor.apply()
    }

    override fun getString(key: String): String? {
        try {
            if (preferences.contains(key)) {
                return preferences.getString(key, null)
            }
        } catch (e: ClassCastException) {
            // no-op, return null
        }
        return null
    }

    override fun setString(key: String, value: String) {
        editor.putString(key, value)
        editor.apply()
    }

    override fun clear() {
        editor.clear()
        editor.apply()
    }

    override fun remove(key: String) {
        editor.remove(key)
        editor.apply()
    }

    override fun flush() {
        editor.apply()
    }
}
