/*
 * Binds the StylusManager interface to AppStylusManager, so every StylusManager injection receives
 * an AppStylusManager built by the injector.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.core.StylusManager
import com.dalvavel.concepts.stylus.AppStylusManager

import dagger.Binds
import dagger.Module

@Module
abstract class AppStylusManagerModule {
    @Binds
    abstract fun bindStylusManager(appStylusManager: AppStylusManager): StylusManager
}
