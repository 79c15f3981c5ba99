/*
 * Describes a download as in progress with an integer value, completed, or failed with an optional
 * cause.
 */
package com.dalvavel.concepts.importsupport

sealed class DownloadState {

    data class Downloading(val progress: Int) : DownloadState()

    data object Completed : DownloadState()

    data class Failed(val error: Throwable? = null) : DownloadState()
}
