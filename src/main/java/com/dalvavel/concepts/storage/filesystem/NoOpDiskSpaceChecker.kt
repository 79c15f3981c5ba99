/*
 * Reports a fixed megabyte count, 100 by default, without querying storage.
 */
package com.dalvavel.concepts.storage.filesystem

class NoOpDiskSpaceChecker(private val mbRemaining: Int = 100) : DiskSpaceChecker {
    override fun megaBytesRemaining(): Int = mbRemaining
}
