/*
 * Makes HideAppUpdateChecker the implementation injected wherever an AppUpdateChecker is
 * requested, with no scope added by this binding.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.store.AppUpdateChecker
import com.dalvavel.concepts.store.HideAppUpdateChecker

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class UpdateModule {
    @Binds
    abstract fun bindsAppUpdateChecker(updateChecker: HideAppUpdateChecker): AppUpdateChecker
}
