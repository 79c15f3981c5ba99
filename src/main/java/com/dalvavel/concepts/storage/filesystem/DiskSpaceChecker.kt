package com.dalvavel.concepts.storage.filesystem

/**
 * Tells how much storage is left, in whole megabytes.
 */
interface DiskSpaceChecker {
    fun megaBytesRemaining(): Int
}
