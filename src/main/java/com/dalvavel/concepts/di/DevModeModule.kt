package com.dalvavel.concepts.di

import com.dalvavel.concepts.devmode.DevMode
import com.dalvavel.concepts.devmode.NoOpDevMode

import dagger.Binds
import dagger.Module

@Module
abstract class DevModeModule {

    /**
     * Developer mode is off in this build; one NoOpDevMode serves the activity and its fragments.
     */
    @Binds
    abstract fun bindDevMode(devMode: NoOpDevMode): DevMode
}
