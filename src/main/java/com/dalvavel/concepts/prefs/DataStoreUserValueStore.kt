/*
 * Keeps string values in a DataStore, encrypted through TinkCrypto, and answers reads from an
 * in-memory plaintext map. Construction blocks while it runs a one-time copy of a fixed set of
 * keys from an EncryptedSharedPreferences file into DataStore. It then decrypts every string entry
 * into the map. After that, loadString only reads the map, while saveString updates the map at
 * once and writes the encrypted value in the background on the given scope.
 */
package com.dalvavel.concepts.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.security.crypto.EncryptedSharedPreferences
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import timber.log.Timber

class DataStoreUserValueStore(
    private val context: Context,
    private val userPreferences: UserPreferences,
    private val scope: CoroutineScope,
    private val dataStore: DataStore<Preferences>,
    private val buildFlavor: String,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UserValueStore {

    /**
     * Plaintext values keyed by preference name. loadString reads only this map, so a saved value
     * is visible before it reaches disk.
     */
    private val cache = ConcurrentHashMap<String, String>()

    companion object {
        // Once this flag is present in DataStore, later constructions skip the copy from the old
        // encrypted file.
        private val MIGRATION_COMPLETE = booleanPreferencesKey("migration_complete")
        private val CREDENTIAL_KEYS = listOf(
            "fv09io3jg0v90iowknv",
            "usdrfgdfgsdf",
            "gbj89io4ngv",
            "lgkhk928fsf",
            "b98ui4tnr0cps",
        )
    }

    init {
        // This must run before loadCacheAndMigrate, which encrypts and decrypts through
        // TinkCrypto.
        TinkCrypto.init(context)
        // Load existing values and handle migration before any reads
        loadCacheAndMigrate()
    }

    private fun loadCacheAndMigrate() {
        try {
            val prefs = runBlocking(ioDispatcher) {
                dataStore.data.first()
            }
            if (!prefs.contains(MIGRATION_COMPLETE)) {
                migrateFromEncryptedSharedPrefs()
            }
            // Populate cache from (possibly migrated) DataStore
            val updatedPrefs = runBlocking(ioDispatcher) {
                dataStore.data.first()
            }
            updatedPrefs.asMap().forEach { (key, value) ->
                if (value is String) {
                    val plaintext = TinkCrypto.decrypt(value)
                    // A non-empty stored value that decrypts to an empty string is left out of the
                    // cache, while an empty stored value is cached as empty.
                    if (plaintext.isNotEmpty() || value.isEmpty()) {
                        cache[key.name] = plaintext
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure leaves the cache with only the entries added before it, and construction
            // still completes.
            Timber.e(e, "Failed to load DataStore cache")
        }
    }

    private fun migrateFromEncryptedSharedPrefs() {
        val storedFilename = userPreferences.loadString("encFilename", "")
        // A filename saved under "encFilename" takes precedence over the flavor-based default.
        val filename = storedFilename.ifEmpty { defaultFilename() }

        val oldPrefs = tryOpenEncryptedPrefs(filename)
        runBlocking(ioDispatcher) {
            dataStore.edit { prefs ->
                CREDENTIAL_KEYS.forEach { key ->
                    val value = oldPrefs?.getString(key, "") ?: ""
                    // Keys that are missing or empty in the old file are not written, so
                    // loadString later returns empty for them.
                    if (value.isNotEmpty()) {
                        val encrypted = TinkCrypto.encrypt(value)
                        prefs[stringPreferencesKey(key)] = encrypted
                    }
                }
                prefs[MIGRATION_COMPLETE] = true
            }
        }
        // If oldPrefs was null (open failed), migration is still marked complete
    }

    private fun tryOpenEncryptedPrefs(filename: String): SharedPreferences? {
        return try {
            EncryptedSharedPreferences.create(
                filename,
                "enc_alias",
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        } catch (e: Exception) {
            Timber.e(e, "Failed to open EncryptedSharedPreferences: $filename")
            null
        }
    }

    /**
     * For example, flavor "play" gives "encrypted.dat" and flavor "beta" gives
     * "encryptedbeta.dat".
     */
    private fun defaultFilename() = if (buildFlavor == "play") {
        "encrypted.dat"
    } else {
        "encrypted$buildFlavor.dat"
    }

    override fun loadString(storageKey: String): String {
        // A key that was never loaded or saved reads as an empty string, never null.
        return cache[storageKey] ?: ""
    }

    override fun saveString(key: String, value: String) {
        cache[key] = value
        // The call returns before the write finishes. A failed write is only logged, and the cache
        // keeps the new value.
        scope.launch(ioDispatcher) {
            try {
                dataStore.edit { prefs ->
                    // Edits run one at a time; write the latest cached value so the last edit to
                    // run stores the newest value.
                    val encrypted = TinkCrypto.encrypt(cache[key] ?: value)
                    prefs[stringPreferencesKey(key)] = encrypted
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to save to DataStore")
            }
        }
    }
}
