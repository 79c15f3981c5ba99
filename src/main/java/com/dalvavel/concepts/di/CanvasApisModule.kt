/*
 * Creates a PexelsApi using the absolute path of the app cache directory. The binding is unscoped,
 * so every injection calls createApi again.
 */
package com.dalvavel.concepts.di

import android.content.Context
import com.dalvavel.concepts.objects.api.PexelsApi
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class CanvasApisModule {
    @Provides
    fun providePexelsApi(@ApplicationContext appContext: Context): PexelsApi = PexelsApi.createApi(appContext.cacheDir.absolutePath)
}
