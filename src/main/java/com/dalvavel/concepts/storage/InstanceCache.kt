package com.dalvavel.concepts.storage

import timber.log.Timber

/**
 * Keeps track of instances by key.
 */
class InstanceCache<T, U> {
    /**
     * Values are stored by reference. copy and repoint share the same instance and never clone it.
     */
    private val mapOfInstances = mutableMapOf<T, U>()

    operator fun get(key: T): U? {
        return mapOfInstances[key]
    }

    operator fun set(key: T, value: U) {
        mapOfInstances[key] = value
    }

    /**
     * Returns the removed value, or null if the key was absent.
     */
    fun invalidate(key: T): U? {
        return mapOfInstances.remove(key)
    }

    /**
     * Duplicates the U for source to the destination.
     */
    fun copy(sourceKey: T, destKey: T) {
        get(sourceKey)?.let { set(destKey, it) }
    }

    /**
     * Clear all entries where the filter returns true.
     */
    fun clearWhere(match: (T) -> Boolean) {
        // Keys are gathered first, because removing entries while iterating the key set would
        // throw ConcurrentModificationException.
        val toDelete = mutableListOf<T>()
        mapOfInstances.keys.forEach {
            if (match(it)) {
                toDelete += it
            }
        }
        toDelete.forEach { invalidate(it) }
    }

    /**
     * Moves an instance from one key to another.
     */
    fun repoint(from: T, to: T) {
        Timber.d("repoint: $from -> $to")
        // If `from` is absent, nothing is written and any value already under `to` stays.
        invalidate(from)?.let { set(to, it) }
    }
}
