/*
 * Update checker that never finds an update; every check reports Unknown availability.
 */
package com.dalvavel.concepts.store

import javax.inject.Inject

class UnsupportedAppUpdateChecker @Inject constructor(): AppUpdateChecker {
    override suspend fun checkForUpdate(): AppUpdateChecker.AppUpdateAvailability = AppUpdateChecker.AppUpdateAvailability.Unknown
}
