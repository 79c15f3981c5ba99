/*
 * Binds the Engine interface to NativeEngine as a singleton, so every Engine injection shares one
 * NativeEngine.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.core.NativeEngine
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
abstract class NativeEngineModule {
    @Singleton
    @Binds
    abstract fun bindEngine(engine: NativeEngine): Engine
}
