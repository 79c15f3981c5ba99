/*
 * Supplies XRFeature as a new NoXRFeature for each request, because the provider is unscoped.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.features.xr.NoXRFeature
import com.dalvavel.concepts.features.xr.XRFeature
import dagger.Module
import dagger.Provides

@Module
class XRModule {

    @Provides
    fun provideXrFeature(): XRFeature {
        return NoXRFeature()
    }
}
