/*
 * Makes AssetsBrushPackLoader the instance injected wherever a BrushPackLoader is requested. That
 * instance is built by provideAssetsBrushPackLoader in BrushesModule.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.brushes.AssetsBrushPackLoader
import com.dalvavel.concepts.brushes.BrushPackLoader
import dagger.Binds
import dagger.Module

@Module
abstract class BrushPacksModule {
    @Binds
    abstract fun bindBrushPackLoader(brushPackLoader: AssetsBrushPackLoader): BrushPackLoader
}
