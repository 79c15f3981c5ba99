/*
 * Supplies one app-wide UserValueStore backed by a preferences DataStore that is declared once for
 * the whole file as a Context property.
 */
package com.dalvavel.concepts.di

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import com.dalvavel.concepts.prefs.DataStoreUserValueStore
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.prefs.UserValueStore
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import javax.inject.Singleton

/**
 * The delegate keeps a single DataStore per process for this file name, since two DataStores
 * active on one file would conflict.
 */
private val Context.dataStore by preferencesDataStore(name = "encrypted_prefs")

@Module
class EncryptionModule {
    @Provides
    @Singleton
    fun provideEncryptedPrefs(
        @ApplicationContext context: Context,
        userPrefs: UserPreferences,
        scope: CoroutineScope,
    ): UserValueStore {
        // The application context's DataStore is used, so the store outlives any screen.
        return DataStoreUserValueStore(context, userPrefs, scope, context.dataStore, "china")
    }
}
