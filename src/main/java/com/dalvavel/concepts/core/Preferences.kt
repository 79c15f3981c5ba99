/*
 * Key-value store for strings, booleans and longs. The getters return nullable types, and flush is
 * a separate call from the setters.
 */
package com.dalvavel.concepts.core

interface Preferences {

    fun setString(key: String, value: String)

    fun getString(key: String): String?

    fun setBoolean(key: String, value: Boolean)

    fun getBoolean(key: String): Boolean?

    fun setLong(key: String, value: Long)

    fun getLong(key: String): Long?

    fun remove(key: String)

    fun clear()

    fun flush()
}
