/*
 * Keeps a first-in, first-out queue in an ArrayList, adding at the tail and taking from index 0.
 */
package com.dalvavel.concepts.storage.filesystem

class ArrayListQueue<T> : Queue<T> {
    private val list = ArrayList<T>()
    override fun isEmpty(): Boolean = super.isEmpty()
    override val count: Int
        get() = list.size

    /**
     * Null when empty, never throws.
     */
    override fun peek(): T? = list.getOrNull(0)

    override fun enqueue(element: T): Boolean {
        return list.add(element)
    }

    override fun dequeue(): T? {
        return if (isEmpty()) null else list.removeAt(0)
    }
}
