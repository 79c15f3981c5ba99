package com.dalvavel.concepts.di

import dagger.Module
import dagger.Provides
import java.util.Locale

@Module
object RegionModule {
    /**
     * Unscoped: each request reads the device locale again.
     */
    @Provides
    fun providesLocale(): Locale = Locale.getDefault()
}
