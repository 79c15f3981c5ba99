/*
 * Binds the MLSegmentation type to NoMLSegmentation as a singleton, so every injection of
 * MLSegmentation within the component shares one instance.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.features.MLSegmentation
import com.dalvavel.concepts.features.noop.NoMLSegmentation

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
abstract class MLBindModule {

    @Binds
    @Singleton
    abstract fun bindMLSegmentation(
        mlImplementation: NoMLSegmentation
    ): MLSegmentation
}
