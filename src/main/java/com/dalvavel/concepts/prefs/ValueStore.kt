/*
 * Declares a single typed value with save and load; UserPreferencesValue implements it over a
 * preference key.
 */
package com.dalvavel.concepts.prefs

interface ValueStore<T> {
    fun save(value: T)
    fun load(): T
}
