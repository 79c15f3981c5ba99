/*
 * Provides the @UserId binding, derived from UserPreferences and kept as a singleton.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.utility.storageLevelUserId
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UserModule {

    /**
     * No return type is declared, so the binding's type is whatever storageLevelUserId returns.
     */
    @Provides
    @Singleton
    @UserId
    fun provideUserId(userPrefs: UserPreferences) = userPrefs.storageLevelUserId()
}
