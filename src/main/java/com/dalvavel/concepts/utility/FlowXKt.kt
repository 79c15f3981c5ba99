package com.dalvavel.concepts.utility

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * This is a compare-and-set retry loop: under contention toAdd may run more than once. New items
 * go to index 0, newest first.
 */
inline fun <T> MutableStateFlow<List<T>>.add(toAdd: () -> T) {
    do {
        val currentList = value
        val newList = currentList.toMutableList().apply {
            add(0, toAdd())
        }
    } while (!compareAndSet(currentList, newList))
}
