/*
 * Watches a directory and subdirectories beneath it by creating one SingleFileObserver per
 * directory. Each one forwards its events, prefixed with its own path, to the outer onEvent, which
 * only logs them. startWatching walks the tree depth-first to build the observer list once.
 * stopWatching stops and clears the list, so the next start rebuilds it from the current tree.
 */
package com.dalvavel.concepts.storage.filesystem

import android.os.FileObserver
import java.io.File
import java.util.Stack
import timber.log.Timber

@Suppress("DEPRECATION")
class RecursiveFileObserver(
    private val path: String,
    private val depth: Int,
    private val mask: Int = CHANGES_ONLY
) : FileObserver(path, mask) {

    companion object {
        // Change events only - this mask does not include OPEN events
        const val CHANGES_ONLY = (MODIFY
                or CLOSE_WRITE
                or MOVED_FROM
                or MOVED_TO
                or CREATE
                or DELETE
                or MOVE_SELF)
    }

    private val observers = mutableListOf<SingleFileObserver>()

    /**
     * Only builds when the list is empty, so a second call adds no duplicate observers.
     */
    override fun startWatching() {
        if (observers.isEmpty()) {
            val stackToWalk = Stack<String>()
            stackToWalk.add(path)
            var level = 0

            // level counts popped directories, not tree depth, so at most depth directories are
            // watched; e.g. with depth 3 and root children a and b, it watches root, b, then b's
            // last child or a.
            while (!stackToWalk.isEmpty() && level++ < depth) {
                val curPath = stackToWalk.pop()
                Timber.d("- adding $curPath")
                observers.add(SingleFileObserver(curPath, mask))

                curPath.let { File(it).listFiles() }?.forEach {
                    if (!it.isDirectory) return@forEach
                    if (it.name == "." || it.name == "..") return@forEach
                    Timber.d("- adding ${it.path}")
                    stackToWalk.add(it.path)
                }
            }

            observers.forEach { it.startWatching() }
        }
    }

    override fun stopWatching() {
        if (observers.isNotEmpty()) {
            observers.forEach { it.stopWatching() }
            observers.clear()
        }
    }

    /**
     * Matches the event by exact value, so combined flag values fall to the DEFAULT branch.
     */
    override fun onEvent(event: Int, path: String?) {
        when (event) {
            CLOSE_WRITE -> Timber.d("CLOSE_WRITE: $path")
            MODIFY -> Timber.d("MODIFY: $path")
            OPEN -> Timber.d("OPEN: $path")
            MOVED_FROM -> Timber.d("MOVED_FROM: $path")
            MOVED_TO -> Timber.d("MOVED_TO: $path")
            CREATE -> Timber.d("CREATE: $path")
            DELETE -> Timber.d("DELETE: $path")
            DELETE_SELF -> Timber.d("DELETE_SELF: $path")
            MOVE_SELF -> Timber.d("MOVE_SELF: $path")
            else -> Timber.d("DEFAULT($event): $path")
        }
    }

    inner class SingleFileObserver(val path: String, mask: Int = ALL_EVENTS) : FileObserver(path, mask) {

        override fun onEvent(event: Int, subPath: String?) {
            this@RecursiveFileObserver.onEvent(event, "$path/$subPath")
        }
    }
}
