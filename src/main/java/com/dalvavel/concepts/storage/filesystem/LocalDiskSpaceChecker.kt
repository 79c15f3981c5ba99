/*
 * Reports free space on the volume holding rootFolder in whole megabytes, truncated by integer
 * division, and logs it.
 */
package com.dalvavel.concepts.storage.filesystem

import android.os.StatFs
import java.io.File
import timber.log.Timber

class LocalDiskSpaceChecker(private val rootFolder: File) : DiskSpaceChecker {
    override fun megaBytesRemaining(): Int =
        StatFs(rootFolder.path).availableBytes.div(1024).div(1024).toInt().also { Timber.d("disk space remaining ${it}MB") }
}
