/*
 * Stores typed user values in one private SharedPreferences file, with counters, one-off flags and
 * a string-map encoding built on top. Every save goes through edit, which writes one change and
 * commits it asynchronously with apply. Typed loads check contains first, so an absent key differs
 * from a stored 0 or false. The drive setting is mirrored in a StateFlow that usingDrive(Boolean)
 * updates after saving, so observers need not reread the file.
 */
package com.dalvavel.concepts.prefs

import android.content.Context
import android.content.SharedPreferences
import com.dalvavel.concepts.prefs.UserPreferences.Companion.KeyActiveSourceIndex
import com.dalvavel.concepts.prefs.UserPreferences.Companion.keyActiveFolderId
import com.dalvavel.concepts.prefs.UserPreferences.Companion.keyAppCrashed
import com.dalvavel.concepts.prefs.UserPreferences.Companion.keyAppInstanceId
import com.dalvavel.concepts.prefs.UserPreferences.Companion.keyDrawingCreatedCounter
import com.dalvavel.concepts.prefs.UserPreferences.Companion.keyInstalledVersion
import com.dalvavel.concepts.prefs.UserPreferences.Companion.keyTimeUsedCounter
import com.dalvavel.concepts.prefs.UserPreferences.Companion.keyUsingDrive
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user preferences, kept in the app's shared preferences file (UserPreferences.Filename) under
 * the keys UserPreferences names. A missing key loads as null. A one-off event runs until it is
 * cleared.
 */
class SharedPrefs @Inject constructor(
    context: Context,
    filename: String = UserPreferences.Filename,
    private val prefs: SharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE),
) : UserPreferences {

    /**
     * Seeded from the file at construction and null until the drive setting is first saved; only
     * usingDrive(Boolean) updates it, so a saveBool on this key leaves it stale.
     */
    private val _usingDriveFlow = MutableStateFlow(loadBool(keyUsingDrive))
    override val usingDriveFlow: StateFlow<Boolean?> = _usingDriveFlow

    /**
     * Made on first use and kept for the life of the install.
     */
    override fun appInstanceId(): String =
        loadString(keyAppInstanceId) ?: UUID.randomUUID().toString().also { saveString(keyAppInstanceId, it) }

    override fun appCrashed(): String = loadString(keyAppCrashed, "")

    override fun appCrashed(date: String) = saveString(keyAppCrashed, date)

    override fun usingDrive(): Boolean = loadBool(keyUsingDrive, false)

    override fun usingDrive(isUsing: Boolean) {
        saveBool(keyUsingDrive, isUsing)
        _usingDriveFlow.value = isUsing
    }

    /**
     * Seconds are stored and divided with integer division: 150 stored seconds reads as 2 minutes.
     */
    override fun minutesUsed(): Int = loadInt(keyTimeUsedCounter, 0) / 60

    /**
     * Adds to the stored total, starting from 0 when the key is absent: 100 stored plus 30 gives
     * 130.
     */
    override fun incrementTimeUsed(seconds: Int) = saveInt(keyTimeUsedCounter, loadInt(keyTimeUsedCounter, 0) + seconds)

    override fun drawingsCreated(): Int = loadInt(keyDrawingCreatedCounter, 0)

    override fun drawingCreated() = saveInt(keyDrawingCreatedCounter, drawingsCreated() + 1)

    override fun installedVersion(): Int = loadInt(keyInstalledVersion, 0)

    override fun installedVersion(currentVersion: Int) = saveInt(keyInstalledVersion, currentVersion)

    override fun clearStrings(keys: List<String>) = edit { keys.forEach { remove(it) } }

    override fun saveInt(key: String, value: Int) = edit { putInt(key, value) }

    override fun loadInt(key: String): Int? = if (prefs.contains(key)) prefs.getInt(key, 0) else null

    override fun saveLong(key: String, value: Long) = edit { putLong(key, value) }

    override fun loadLong(key: String): Long? = if (prefs.contains(key)) prefs.getLong(key, 0L) else null

    override fun saveFloat(key: String, value: Float) = edit { putFloat(key, value) }

    override fun loadFloat(key: String): Float? = if (prefs.contains(key)) prefs.getFloat(key, 0f) else null

    override fun saveBool(key: String, value: Boolean) = edit { putBoolean(key, value) }

    override fun loadBool(key: String): Boolean? = if (prefs.contains(key)) prefs.getBoolean(key, false) else null

    override fun saveStringSet(key: String, values: Set<String>?) = edit { putStringSet(key, values) }

    /**
     * toSet copies the set SharedPreferences returned, so a caller's changes never touch that
     * instance.
     */
    override fun loadStringSet(key: String): Set<String>? = prefs.getStringSet(key, null)?.toSet()

    override fun saveString(key: String, value: String?) = edit { putString(key, value) }

    override fun loadString(key: String): String? = prefs.getString(key, null)

    /**
     * A map is kept as a string set of "key=value" entries; a null value is stored as a key with
     * no "=".
     */
    override fun loadStringMap(key: String): Map<String, String?>? =
        loadStringSet(key)?.associate { entry ->
            val split = entry.indexOf('=')
            // Splits at the first '=', so a value may contain '=' but a key may not: "a=b=c" loads
            // as a to "b=c", and "a" loads as a to null.
            if (split < 0) entry to null else entry.substring(0, split) to entry.substring(split + 1)
        }

    /**
     * A null map saves a null set, which removes the key; an empty value is saved as "k=" and
     * loads back as "", not null.
     */
    override fun saveStringMap(key: String, value: Map<String, String?>?) =
        saveStringSet(key, value?.map { (k, v) -> if (v == null) k else "$k=$v" }?.toSet())

    override fun loadProjectId(): String? = loadString(keyActiveFolderId)

    override fun saveProjectId(value: String?) = saveString(keyActiveFolderId, value)

    override fun loadSourceId(): Int = loadInt(KeyActiveSourceIndex, 0)

    override fun saveSourceId(value: Int) = saveInt(KeyActiveSourceIndex, value)

    /**
     * An absent key reads as true, so every new key starts out due; clearOneOffEvent stores false,
     * which this then returns.
     */
    override fun shouldRunOneOffEvent(key: String): Boolean = loadBool(key, true)

    override fun clearOneOffEvent(key: String) = saveBool(key, false)

    /**
     * Each call opens its own editor, so clearStrings removes all its keys in one commit, while
     * separate saves commit one by one.
     */
    private inline fun edit(block: SharedPreferences.Editor.() -> Unit) {
        prefs.edit().apply(block).apply()
    }
}
