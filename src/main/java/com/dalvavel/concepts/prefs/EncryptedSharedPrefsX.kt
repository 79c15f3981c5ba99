package com.dalvavel.concepts.prefs

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import com.dalvavel.concepts.analytics.StateRecorder
import java.util.UUID
import timber.log.Timber

/**
 * Open the encrypted file named by the "encFilename" user preference, or the default file when none is recorded.
 * If that file can't be opened a new file will be opened in its place.  If that fails as well, an
 * InMemoryUserValueStore will be returned.
 */
fun createValueStore(
    context: Context,
    userPreferences: UserPreferences,
    bugsnag: StateRecorder,
): UserValueStore {
    // An empty recorded name means no fallback file is in use, either because none was ever saved
    // or because it was wiped after a failure.
    val filename = userPreferences.loadString("encFilename", "")
        .ifEmpty { defaultFilename() }
    val store = createEncValueStoreWithName(context, userPreferences, filename, bugsnag)
    return if (store != null) store else {
        Timber.e("Failed to create encrypted storage [$filename], using in-memory storage")
        InMemoryUserValueStore()
    }
}

private fun createEncValueStoreWithName(
    context: Context,
    userPreferences: UserPreferences,
    userPrefsFilename: String,
    bugsnag: StateRecorder,
): UserValueStore? {
    // When the recorded file opens, it is returned here and the preference is left untouched.
    encryptedSharedPrefsInstance(context, userPrefsFilename, bugsnag)
        // Filename worked
        ?.also { return it }

    // Failed to open, wipe the filename then open a new file to resume.
    userPreferences.saveString("encFilename", "")
    // The fallback name is the default name plus the first 8 characters of a random UUID, e.g.
    // "encrypted.dat3f2a9c1e", so a fresh file is tried instead of the one that failed.
    val filename = defaultFilename() + UUID.randomUUID().toString().take(8)
    // encFilename is saved only when the new file opens. If it fails, the preference stays empty
    // and the next launch starts again from the default name.
    return encryptedSharedPrefsInstance(context, filename, bugsnag)
        ?.also { userPreferences.saveString("encFilename", filename) }
}

private fun encryptedSharedPrefsInstance(
    context: Context,
    filename: String,
    bugsnag: StateRecorder,
): UserValueStore? {
    // Both the open and the wrapping step are caught. Any failure is logged and becomes null, so
    // no exception reaches the caller.
    return runCatching {
        EncryptedSharedPreferences.create(
            filename,
            "enc_alias",
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }.mapCatching {
        EncUserValueStore(it)
            .also { Timber.d("opened encryption with filename: $filename") }
            .also { bugsnag.record("encFilename", filename) }
    }.onFailure {
        Timber.e("Failed to create encrypted prefs with filename $filename: $it")
    }.getOrNull()
}

private fun defaultFilename(): String = if (BuildConfig.FLAVOR == "play") {
    "encrypted.dat"
} else {
    "encryptedchina.dat"
}
