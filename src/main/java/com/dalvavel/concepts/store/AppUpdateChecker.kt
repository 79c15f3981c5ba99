package com.dalvavel.concepts.store

/**
 * checkForUpdate suspends, so call it from a coroutine; Unknown and HideUpdates are separate
 * outcomes from UpToDate.
 */
interface AppUpdateChecker {
    /**
     * Whether there is a newer version of the app released than the one the user is currently
     * on.
     */
    enum class AppUpdateAvailability {
        /** Update available */
        Available,

        /** Already on latest version */
        UpToDate,

        /** Unknown state */
        Unknown,

        /** Update state is hidden */
        HideUpdates,
    }

    /** Check whether an update is available or not */
    suspend fun checkForUpdate(): AppUpdateAvailability
}
