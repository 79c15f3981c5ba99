/*
 * Generic queue contract; isEmpty is derived from count being zero.
 */
package com.dalvavel.concepts.storage.filesystem

interface Queue<T> {
    fun enqueue(element: T): Boolean
    fun dequeue(): T?
    val count: Int
    fun peek(): T?
    fun isEmpty() = count == 0
}
