/*
 * Update checker that always answers HideUpdates, and can be injected through its no-argument
 * constructor.
 */
package com.dalvavel.concepts.store

import javax.inject.Inject

class HideAppUpdateChecker @Inject constructor() : AppUpdateChecker {
    override suspend fun checkForUpdate() = AppUpdateChecker.AppUpdateAvailability.HideUpdates
}
