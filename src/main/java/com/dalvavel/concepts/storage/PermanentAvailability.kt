/*
 * Reports availability that never changes: isAvailable returns true every time.
 */
package com.dalvavel.concepts.storage

import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem

class PermanentAvailability: DrawingFileSystem.Availability {
    override suspend fun isAvailable(): Boolean {
        return true
    }

}
