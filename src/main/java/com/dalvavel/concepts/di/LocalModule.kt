package com.dalvavel.concepts.di

import com.dalvavel.concepts.storage.model.RootFolder

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Singleton, so all consumers share one root folder named "projects".
 */
@Module
class LocalModule {
    /**
     * The name of the root directory.
     */
    @Provides
    @Singleton
    fun provideRootFolder() = RootFolder("projects")

}
