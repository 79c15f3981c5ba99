package com.dalvavel.concepts.storage.filesystem

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Thread safe wrapper around TreeNode.
 */
class TreeNodeThreadSafe<T>(rootFolder: T) {
    private val tree = TreeNode(rootFolder)
    private val mutex = Mutex()

    /**
     * Execute the specified [block] against this tree once the lock has been acquired.
     */
    suspend fun <U> withLock(block: suspend (TreeNode<T>) -> U): U {
        mutex.withLock {
            // kotlinx Mutex is not reentrant, so calling withLock again from inside block suspends
            // forever.
            return block(tree)
        }
    }
}
