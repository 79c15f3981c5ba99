/*
 * Implements UserPreferences without storing anything. Every save or update method discards its
 * arguments, and every read returns a fixed constant: null for the keyed typed lookups, false,
 * zero or an empty string elsewhere, and "a" for the instance id. Since no state is kept, a value
 * written is never read back, and results do not depend on call order.
 */
package com.dalvavel.concepts.common

import com.dalvavel.concepts.prefs.UserPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NoOpUserPreferences @Inject constructor() : UserPreferences {

    /**
     * The flow starts at false, and usingDrive(Boolean) ignores its argument, so it never receives
     * another value.
     */
    override val usingDriveFlow: StateFlow<Boolean> = MutableStateFlow(false)

    override fun appInstanceId(): String = "a"

    override fun loadSourceId(): Int = 0

    override fun loadProjectId(): String = ""

    override fun saveSourceId(value: Int) {}

    override fun saveProjectId(value: String?) {}

    override fun saveString(key: String, value: String?) {}

    /**
     * The return type Nothing? narrows the interface's nullable result, so null is the only
     * possible value; the other keyed loads do the same.
     */
    override fun loadString(key: String): Nothing? = null

    override fun clearStrings(keys: List<String>) {}

    override fun saveStringSet(key: String, values: Set<String>?) {}

    override fun loadStringSet(key: String): Nothing? = null

    override fun saveStringMap(key: String, value: Map<String, String?>?) {}

    override fun loadStringMap(key: String): Nothing? = null

    override fun saveBool(key: String, value: Boolean) {}

    override fun loadBool(key: String): Nothing? = null

    override fun saveInt(key: String, value: Int) {}

    override fun loadInt(key: String): Nothing? = null

    override fun saveLong(key: String, value: Long) {}

    override fun loadLong(key: String): Nothing? = null

    override fun saveFloat(key: String, value: Float) {}

    override fun loadFloat(key: String): Nothing? = null

    override fun clearOneOffEvent(key: String) {}

    /**
     * Always reports that no one-off event is due, and clearOneOffEvent has nothing to reset.
     */
    override fun shouldRunOneOffEvent(key: String): Boolean = false

    override fun drawingCreated() {}

    override fun drawingsCreated(): Int = 0

    override fun incrementTimeUsed(seconds: Int) {}

    override fun minutesUsed(): Int = 0

    override fun installedVersion(): Int = 0

    override fun installedVersion(currentVersion: Int) {}

    override fun usingDrive(isUsing: Boolean) {}

    override fun usingDrive(): Boolean = false

    override fun appCrashed(): String = ""

    override fun appCrashed(date: String) {}
}
