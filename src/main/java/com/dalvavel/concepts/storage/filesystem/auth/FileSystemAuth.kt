package com.dalvavel.concepts.storage.filesystem.auth

import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import kotlinx.coroutines.flow.Flow

interface FileSystemAuth {
    /**
     * Check availability of the filesystem implementation.
     */
    fun availability(): Flow<Availability>

    /**
     * Execute the authorization flow.
     */
    suspend fun startAuth(): DrawingFileSystem?

    /**
     * Log out of the filesystem.
     */
    fun signOut()

    /**
     * Sealed, so a when over Availability needs no else branch once all three objects are handled.
     */
    sealed class Availability {
        object NotAvailable : Availability()
        object InFlight : Availability()
        object Available : Availability()
    }
}
