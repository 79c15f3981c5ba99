/*
 * Supplies one app-wide GoogleAccountWrapper, always built with null as its only argument.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.google.GoogleAccountWrapper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object GoogleAuthModule {
    @Provides
    @Singleton
    fun provideGoogleAuth(): GoogleAccountWrapper = GoogleAccountWrapper(null)
}
