/*
 * Holds folder, file and byte totals that add field by field. The no-argument constructor gives
 * the all-zero starting value.
 */
package com.dalvavel.concepts.storage

data class Stats(
    val topLevelFolders: Int,
    val folders: Int,
    val files: Int,
    val totalFileSize: Long,
) {
    constructor() : this(0, 0, 0, 0)
    operator fun plus(stats: Stats): Stats {
        return Stats(
            stats.topLevelFolders + topLevelFolders,
            folders + stats.folders,
            files + stats.files,
            totalFileSize + stats.totalFileSize,
        )
    }
}
