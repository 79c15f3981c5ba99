package com.dalvavel.concepts.core

/**
 * Only accurateFreeMemory may be unavailable, and estimatedFreeMemory always gives a value to fall
 * back on.
 */
interface Application {
    fun status(): Property<AppStatus>

    // Memory resident in physical RAM in bytes.
    fun residentMemory(): Long

    // Estimated free memory on the system in bytes.
    fun estimatedFreeMemory(): Long

    // Measured free memory on the system in bytes, or null if unavailable.
    fun accurateFreeMemory(): Long?

    // The application version as a string.
    fun versionString(): String
}
