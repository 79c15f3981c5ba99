package com.dalvavel.concepts.util

/**
 * A collection of items of type T. Calls the onAdded callback when an item is added.
 * If the queue is full, first removes the item with the lowest index (or the item with the
 * highest index if the new element's index is not above it) and calls the onRemoved callback.
 */
class ListenerQueue<T>(
    private val maxSize: Int,
    private val onAdded: (ListenerQueueItem<T>) -> Unit,
    private val onRemoved: (ListenerQueueItem<T>) -> Unit
) {
    /**
     * A set, so adding an item equal in both index and value to a held item leaves one copy.
     */
    private val mutableList = mutableSetOf<ListenerQueueItem<T>>()

    fun containsIndex(index: Int): Boolean {
        return mutableList.any { it.index == index }
    }

    fun add(element: ListenerQueueItem<T>) {
        if (element in mutableList) return
        if (mutableList.size == maxSize) {
            // When full, evict the lowest index unless the new index is not above the highest.
            // Example: indices {3,5,7}, adding 9 drops 3, adding 4 drops 7.
            var itemToRemove = mutableList.minBy { it.index }
            val highest = mutableList.maxBy { it.index }
            if (element.index <= highest.index)
                itemToRemove = highest

            mutableList.remove(itemToRemove)
            onRemoved(itemToRemove)
        }

        mutableList.add(element)
        onAdded(element)
    }

    fun clear() {
        // onRemoved must not change the queue while this loop iterates it.
        for (item in mutableList) {
            onRemoved(item)
        }
        mutableList.clear()
    }

    fun getListener(index: Int): ListenerQueueItem<T>? {
        return mutableList.firstOrNull { it.index == index }
    }
}
