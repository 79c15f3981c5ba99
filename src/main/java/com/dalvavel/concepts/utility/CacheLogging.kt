/*
 * Searches a folder tree, under a time limit, for the first subfolder whose files add up to more
 * than a byte threshold. The public entry point runs the recursive walk on the IO dispatcher
 * inside withTimeout. Both the walk and the size sum poll ensureActive, so the timeout can stop
 * them.
 */
package com.dalvavel.concepts.utility

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.coroutineContext

suspend fun findFirstLargeFolderIn(
    rootFolder: File,
    thresholdInBytes: Long = DEFAULT_SIZE_THRESHOLD_IN_BYTES,
    timeoutInMillis: Long = DEFAULT_TIMEOUT_MS
): LargeFolderResult {
    return try {
        withTimeout(timeoutInMillis) {
            val path = withContext(Dispatchers.IO) {
                findFirstLargeFolderRecursive(rootFolder = rootFolder, thresholdInBytes)
            }

            when (path) {
                null -> LargeFolderResult.NotFound
                else -> LargeFolderResult.Found(path)
            }
        }
    } catch (ignored: TimeoutCancellationException) {
        LargeFolderResult.TimedOut
    }
}

internal suspend fun findFirstLargeFolderRecursive(rootFolder: File, thresholdInBytes: Long): String? {
    coroutineContext.ensureActive()
    if (!rootFolder.isDirectory) return null

    // An unreadable folder yields null from listFiles and is treated as having no subfolders.
    val foldersIn = rootFolder.listFiles()?.filter { it.isDirectory } ?: emptyList()

    // Children are searched before their parent is sized, so the deepest large folder on the first
    // matching branch wins; rootFolder itself is never measured.
    for (folder in foldersIn) {
        val recursedPath = findFirstLargeFolderRecursive(folder, thresholdInBytes)
        if (recursedPath != null) return recursedPath

        if (folderSizeExceedsCancellable(folder, threshold = thresholdInBytes)) {
            return folder.absolutePath
        }
    }

    return null
}

private suspend fun folderSizeExceedsCancellable(directory: File, threshold: Long): Boolean {
    var total = 0L
    // drop(1) skips the directory itself, which walkTopDown yields first, and the sum returns as
    // soon as it passes the threshold.
    directory.walkTopDown().drop(1).forEach {
        coroutineContext.ensureActive()
        if (it.isFile) total += it.length()
        if (total > threshold) return true
    }
    return false
}

private const val DEFAULT_SIZE_THRESHOLD_IN_BYTES = 8589934592 // 8gb
private const val DEFAULT_TIMEOUT_MS = 1000L // 1 second
