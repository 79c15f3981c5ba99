/*
 * Binds UserPreferences to SharedPrefs, so injecting the interface yields SharedPrefs. Any scope
 * comes from SharedPrefs itself.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.prefs.SharedPrefs
import com.dalvavel.concepts.prefs.UserPreferences
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class PreferencesModule {

    @Binds
    abstract fun bindUserPreferences(impl: SharedPrefs): UserPreferences
}
