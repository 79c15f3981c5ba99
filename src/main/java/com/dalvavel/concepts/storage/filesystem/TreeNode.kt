/*
 * Generic tree in which each node holds a value and an ordered list of child nodes. Every search,
 * count and sum walks the whole subtree breadth first through forEachLevelOrder and visits the
 * receiver itself first. contains and children look only at direct children. When several nodes
 * match, the single-result searches keep the last one visited.
 */
package com.dalvavel.concepts.storage.filesystem

class TreeNode<T>(val value: T) {
    private val children: MutableList<TreeNode<T>> = ArrayList()
    fun add(child: T): TreeNode<T> {
        val childNode = TreeNode(child)
        add(childNode)
        return childNode
    }

    fun add(child: TreeNode<T>) {
        this.children.add(child)
    }

    fun addAll(children: List<TreeNode<T>>): Boolean {
        return this.children.addAll(children)
    }

    fun remove(child: TreeNode<T>): Boolean {
        return this.children.remove(child)
    }

    fun isEmpty(): Boolean {
        return this.children.isEmpty()
    }

    fun children(): List<T> {
        return this.children.map { it.value }
    }

    /**
     * Returns the backing list itself, so it reflects later add and remove calls.
     */
    fun childNodes(): List<TreeNode<T>> = this.children

    fun contains(value: T): Boolean {
        return this.children.any { it.value == value }
    }

    fun search(value: T): TreeNode<T>? {
        var result: TreeNode<T>? = null
        this.forEachLevelOrder {
            if (it.value == value)
                result = it
        }

        return result
    }

    /**
     * The node and its parent are found by separate walks, and each walk keeps its last match. The
     * removal only takes effect when that node is in that parent's list, and the receiver itself
     * can never be removed.
     */
    fun remove(matcher: (T)->Boolean) {
        val node = search(matcher)
        val parent = searchParentOf(matcher)
        if (parent != null && node != null) {
            parent.remove(node)
        }
    }

    fun replace(newNode: TreeNode<T>, matcher: (T)->Boolean): Boolean {
        val node = search(matcher)
        val parent = searchParentOf(matcher)
        if (parent != null && node != null) {
            parent.remove(node)
            // The new node goes at the end of the children, not at the old node's position.
            parent.add(newNode)
            return true
        }
        return false
    }

    fun search(matcher: (T)->Boolean): TreeNode<T>? {
        var result: TreeNode<T>? = null
        this.forEachLevelOrder {
            if (matcher(it.value))
                result = it
        }

        return result
    }

    fun searchAll(matcher: (T)->Boolean): List<TreeNode<T>> {
        val results = ArrayList<TreeNode<T>>()
        this.forEachLevelOrder {
            if (matcher(it.value))
                results.add(it)
        }

        return results.toList()
    }

    fun countAll(matcher: (T)->Boolean): Int {
        var count = 0
        this.forEachLevelOrder {
            if (matcher(it.value))
                ++count
        }

        return count
    }

    fun sumAll(matcher: (T)->Boolean, sumAction: (T) -> Long): Long {
        var sum = 0L
        this.forEachLevelOrder {
            if (matcher(it.value))
                sum += sumAction(it.value)
        }

        return sum
    }

    fun elementAtIndex(index:Int, matcher: (T)->Boolean): T? {
        var result: T? = null
        var count = 0
        this.forEachLevelOrder {
            if (matcher(it.value)) {
                // The index is zero-based over the matches in level order. With matches A, B and C
                // and index 1, the post-increment compares 0 and then 1, so the result is B. An
                // index past the last match leaves null.
                if (count++ == index) {
                    result = it.value
                }
            }
        }

        return result
    }

    fun searchParentOf(value: T): TreeNode<T>? {
        var result: TreeNode<T>? = null
        this.forEachLevelOrder {
            if (it.children().contains(value)) {
                result = it
            }
        }

        return result
    }

    fun searchParentOf(matcher: (T)->Boolean): TreeNode<T>? {
        var result: TreeNode<T>? = null
        this.forEachLevelOrder {
            if (it.children().any(matcher)) {
                result = it
            }
        }

        return result
    }

    /**
     * For root A with children B and C, where B has child D, the order is A, B, C, D. The loop
     * ends when dequeue returns null.
     */
    private fun forEachLevelOrder(visit: (TreeNode<T>) -> Unit) {
        visit(this)
        val queue = ArrayListQueue<TreeNode<T>>()
        children.forEach { queue.enqueue(it) }

        var next = queue.dequeue()
        while (next != null) {
            visit(next)
            next.children.forEach { queue.enqueue(it) }

            next = queue.dequeue()
        }
    }

    fun clear() {
        this.children.clear()
    }
}
