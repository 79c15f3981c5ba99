package com.dalvavel.concepts.utility

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.dalvavel.concepts.prefs.UserPreferences
import java.util.UUID

@SuppressLint("HardwareIds")
fun deviceIdentifier(context: Context): String = UUID.nameUUIDFromBytes(
	Settings.Secure.getString(
		context.contentResolver,
		Settings.Secure.ANDROID_ID
	).orEmpty().toByteArray()).toString()

// A local identity stored in the user preferences.
// This is essentially a storage-level identity that will change across reinstalls.
fun UserPreferences.storageLevelUserId(): String {
	val key = "c9oi34uyqhuiorwijf95q4p48oa"
	// The first call creates and saves a random UUID, and later calls return the saved one.
	return loadString(key, "").takeIf { !it.isEmpty() } ?: UUID.randomUUID().toString().also {
		saveString(key, it)
	}
}
