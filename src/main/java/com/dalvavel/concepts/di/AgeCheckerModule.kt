/*
 * Binds AgeChecker? to null as a singleton, so every injection of it receives null.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.objects.AgeChecker

import dagger.Provides

import javax.inject.Singleton

@dagger.Module
object AgeCheckerModule {
    @Provides
    @Singleton
    fun providesAgeChecker(): AgeChecker? {
        return null
    }
}
