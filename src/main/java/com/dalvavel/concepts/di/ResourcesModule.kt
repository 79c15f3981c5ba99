/*
 * Binds AssetsImageLoader as the one scoped ImageLoader, so anything requesting the interface
 * receives the assets-based implementation.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.images.AssetsImageLoader
import com.dalvavel.concepts.images.ImageLoader
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class ResourcesModule {
    @Binds
    @Singleton
    abstract fun bindImageLoader(assetsImageLoader: AssetsImageLoader): ImageLoader
}
