/*
 * Provides an ObjectsRepository that pairs the canvas library element with a Pexels-backed image
 * source.
 */
package com.dalvavel.concepts.di

import android.content.Context
import com.dalvavel.concepts.common.util.validate
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.objects.api.PexelsApi
import com.dalvavel.concepts.objects.data.ObjectsRepository
import com.dalvavel.concepts.objects.domain.images.PexelsImageDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.Locale

@Module
@InstallIn(SingletonComponent::class)
object ObjectsModule {

    /**
     * Unscoped, so each injection builds a fresh repository and data source.
     */
    @Provides
    fun provideObjectsRepository(
        @ApplicationContext context: Context,
        canvasElements: CanvasElements,
        pexelsApi: PexelsApi,
    ): ObjectsRepository {
        // The image resolution is the display density, and the locale is the validated default
        // locale as a language tag. The circle size is 110 dp converted to pixels.
        return ObjectsRepository(
            libraryElement = canvasElements.libraryElement(),
            imagesDataSource = PexelsImageDataSource(
                objectsApi = pexelsApi,
                resolution = context.resources.displayMetrics.density,
                locale = Locale.getDefault().validate().toLanguageTag()
            ),
            circleSize = 110.dpToPx()
        )
    }
}
