package com.dalvavel.concepts.utility

fun <T> T.isOneOf(values: Collection<T>): Boolean = this in values

/**
 * True when any of the parts occurs in this string, e.g. "com.apkpure.aegon" contains "apkpure".
 */
fun String.containsOneOf(parts: Collection<String>): Boolean = parts.any { contains(it) }

/**
 * True when other has the same size and holds the same entries but one, which another value
 * replaced, wherever the entries stand.
 */
fun <T> List<T>.oneEntryChanged(other: List<T>): Boolean {
    if (size != other.size) return false
    val unmatched = other.toMutableList()
    return count { !unmatched.remove(it) } == 1
}

/**
 * Moves the entry at from to index to, shifting the entries between; returns this list.
 */
fun <T> MutableList<T>.move(from: Int, to: Int): MutableList<T> {
    add(to, removeAt(from))
    return this
}
