/*
 * Builds one Caching singleton from the user preferences and the list returned by allProducts,
 * with r set to "GPU".
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.store.Caching
import com.dalvavel.concepts.store.allProducts
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object CachingModule {
    @Provides
    @Singleton
    fun provideCaching(userPrefs: UserPreferences) = Caching(userPrefs, allProducts(), r = "GPU")
}
