/*
 * Stores the external drive folder and a JSON list of external files in a private shared
 * preferences file. Each change to the list reads it in full and rewrites it in full.
 */
package com.dalvavel.concepts.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PersistedPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("persistedprefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun externalDriveFolder() : String? {
        return prefs.getString("externalDriveFolder", null)
    }

    fun saveExternalDriveFolder(folder: String) {
        prefs.edit().putString("externalDriveFolder", folder).apply()
    }

    fun externalFiles(): List<ExternalFile> {
        // A missing or blank value yields an empty list without calling the JSON parser.
        val json = prefs.getString("externalFiles", "")
        if (!json.isNullOrBlank()) {
            val type = object : TypeToken<List<ExternalFile>>() {}.type
            return gson.fromJson(json, type)
        }
        return listOf()
    }

    fun addExternalFile(file: ExternalFile) {
        // Turning the list into a set drops duplicates by equality, so adding a file that is
        // already stored keeps a single copy. The set also keeps insertion order.
        val mutableList = externalFiles().toMutableSet()
        prefs.edit().also{
            mutableList.add(file)
            it.putString("externalFiles", gson.toJson(mutableList.toList()))
        }.apply()
    }

    fun removeExternalFile(file: ExternalFile) {
        val mutableList = externalFiles().toMutableSet()
        // Nothing is written if the file was not in the stored list.
        if (mutableList.remove(file)) {
            prefs.edit().also {
                it.putString("externalFiles", gson.toJson(mutableList.toList()))
            }.apply()
        }
    }
}
