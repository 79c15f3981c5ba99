/*
 * Defines a string-keyed preference store with typed save and load pairs, a few dedicated
 * accessors for app-wide counters and flags, and the shared key constants. Each typed loader
 * returns a nullable value, and the default-taking overloads below are built on those loaders, so
 * an implementation only has to supply the nullable forms. Callers pass keys from the companion
 * object, and the two key builder functions there derive one key per app version code.
 */
package com.dalvavel.concepts.prefs

import kotlinx.coroutines.flow.StateFlow

interface UserPreferences {
    fun appInstanceId(): String

    // the value is the date of the most recent crash
    fun appCrashed(): String
    fun appCrashed(date: String)
    /**
     * Observable form of the drive setting; its element type admits null, while usingDrive()
     * returns a plain Boolean.
     */
    val usingDriveFlow: StateFlow<Boolean?>
    fun usingDrive(): Boolean
    fun usingDrive(isUsing: Boolean)
    fun minutesUsed(): Int
    fun drawingsCreated(): Int
    fun installedVersion(): Int
    fun installedVersion(currentVersion: Int)

    /**
     * Takes seconds while minutesUsed() reports minutes, so any conversion happens in the
     * implementation.
     */
    fun incrementTimeUsed(seconds: Int)
    fun clearStrings(keys: List<String>)
    fun drawingCreated()

    /**
     * The typed save and load methods share one key space, and nothing here ties a key to a type,
     * so a key should be read with the same type it was saved with.
     */
    fun saveInt(key: String, value: Int)
    fun loadInt(key: String): Int?
    fun saveLong(key: String, value: Long)
    fun loadLong(key: String): Long?
    fun saveFloat(key: String, value: Float)
    fun loadFloat(key: String): Float?
    fun saveBool(key: String, value: Boolean)
    fun loadBool(key: String): Boolean?
    fun saveStringSet(key: String, values: Set<String>?)
    fun loadStringSet(key: String): Set<String>?

    fun saveString(key: String, value: String?)
    fun clearOneOffEvent(key: String)
    fun loadString(key: String): String?
    fun loadStringMap(key: String): Map<String, String?>?
    fun saveStringMap(key: String, value: Map<String, String?>?)
    fun loadProjectId(): String?
    fun saveProjectId(value: String?)
    fun loadSourceId(): Int
    fun saveSourceId(value: Int)
    fun shouldRunOneOffEvent(key: String): Boolean

    // convenience functions

    fun loadString(key: String, defValue: String): String {
        return loadString(key) ?: defValue
    }

    fun loadInt(key: String, defValue: Int): Int {
        return loadInt(key) ?: defValue
    }

    fun loadLong(key: String, defValue: Long): Long {
        return loadLong(key) ?: defValue
    }

    fun loadFloat(key: String, defValue: Float): Float {
        return loadFloat(key) ?: defValue
    }

    fun loadBool(key: String, defValue: Boolean): Boolean {
        return loadBool(key) ?: defValue
    }

    fun loadStringSet(key: String, defValue: Set<String>): Set<String> {
        return loadStringSet(key) ?: defValue
    }

    fun loadStringMap(key: String, defValue: Map<String, String?>): Map<String, String?> {
        return loadStringMap(key) ?: defValue
    }

    /**
     * The string values, not the constant names, are the keys handed to the store, and several
     * differ from their names (keyTimeUsedCounter is "keyMinsUsedCounter"), so renaming a constant
     * is harmless while changing a string leaves earlier saved data under the old key.
     */
    companion object {
        const val KeyImportsCount = "KeyImportsCount"

        const val keyAppInstanceId = "keyAppInstanceId"
        const val keyAppCrashed = "keyAppCrashed"

        const val KeyPreviousVersion = "KeyPreviousVersion"
        const val Filename = "userprefs"
        /**
         * Private, so these prefixes reach callers only through the per-version builders below.
         */
        private const val KeyRunStartupWhatsNew = "KeyRunStartupWhatsNew"
        private const val KeyRunHelpWhatsNew = "KeyRunHelpWhatsNew"
        const val KeyEverUpdated = "EverUpdated"
        const val KeyInstallId = "KeyInstallId"
        const val KeyShowPrivacyPolicy = "KeyShowPrivacyPolicy"
        const val KeyMinDiskSpace = "Keh908ui3kj4ergslfks"

        const val KeyWarningOutdatedGpu = "KeyWarningOutdateGpu"
        const val KeyActiveSourceIndex = "KeyActiveSourceIndex"
        const val KeySidePanelOpen = "keyProjectsPanelExpanded"
        const val KeyDevMode = "KeyDevMode"
        const val KeyShowNewsletterSignup = "KeyShowNewsletterSignup"
        const val KeyEssentialsCoupon = "KeyCrfdhgfshjd"
        const val KeyShowQuestionnaireWhenNextOnline = "KeyShowQuestionnaireWhenNextOnline"
        const val KeyShownStandaloneQuestionnaire = "KeyShowQuestionnaire"
        const val KeySurveySubmitted = "KeySurveySubmitted"
        const val KeyShownReverseTrialStart = "KeyShownReverseTrialStart"
        const val KeyShownReverseTrialEnd = "KeyShownReverseTrialEnd"

        const val KeyConceptForBusinessLastShown = "KeyConceptForBusinessLastShown"
        const val KeyConceptForBusinessInteractedWith = "KeyConceptForBusinessInteractedWith"

        const val KeyLastPurchaseReminder = "KeyLastSubscriptionReminder"
        const val KeyShowFirstTimeSetup = "KeyShowFirstTimeSetup"

        const val KeyObjectsShowNamesInGrid = "KeyObjectsShowNamesInGrid"

        // whether the user is using the drive connected version of the app
        const val keyUsingDrive = "keyDriveUserId"

        const val keyPlayReferrer = "keyPlayReferrer"
        const val keyRecordedPlayReferrer = "keyRecordedPlayReferrer"

        /**
         * The interface does not say which keys its counter methods use; these constants share
         * their names, but any binding to minutesUsed() or drawingsCreated() would be in the
         * implementation.
         */
        const val keyTimeUsedCounter = "keyMinsUsedCounter"
        const val keyDrawingCreatedCounter = "keyDrawingCreatedCounter"
        const val keyInstalledVersion = "keyInstalledVersion"
        const val keyZoomLevel = "KeyZoomLevel"

        // which folder the app was last viewing
        const val keyActiveFolderId = "keyActiveFolderId"

        const val settingsCollapseStates = "settingsCollapseStates"

        const val workspaceCollapseStates = "workspaceCollapseStates"

        const val interactionCollapseStates = "interactionCollapseStates"

        const val keyExportRegion = "keyExportRegion"
        const val keyExportFormat = "keyExportFormat"
        const val keyExportAllLayers = "keyExportAllLayers"
        const val keyExportOriginalPages = "keyExportOriginalPages"
        const val keyExportWireframe = "keyExportWireframe"
        const val keyExportUseGrid = "keyExportUseGrid"
        const val keyExportUsePaper = "keyExportUsePaper"
        const val keyExportUseFilters = "keyExportUseFilters"

        /**
         * Appends an underscore and the version code, so keyRunWhatsNewHelp(42) yields
         * "KeyRunHelpWhatsNew_42", giving each version its own key, distinct from the startup
         * variant.
         */
        fun keyRunWhatsNewHelp(versionCode: Int): String =
            KeyRunHelpWhatsNew + "_" + versionCode

        fun keyRunWhatsNewStartup(versionCode: Int): String =
            KeyRunStartupWhatsNew + "_" + versionCode


        const val lastSuccessfulBackupDate = "lastSuccessfulBackupDate"

        const val KeySimbansDevice = "KeySimbansDevice"
        const val KeyXRFullspace = "KeyXRFullspace"
        const val KeyRunStartupOnboarding = "KeyRunStartupOnboarding"
        const val keyDriveEmail = "keyDriveEmail"
    }

}
