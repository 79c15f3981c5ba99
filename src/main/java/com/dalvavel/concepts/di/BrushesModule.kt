/*
 * Loads brush packs from the app assets once and derives a map of icon bitmaps from them. The
 * AssetsBrushPackLoader built here is bound as the BrushPackLoader, and its loadBrushPacks result
 * becomes the singleton brush pack list. provideToolIcons takes that list and decodes each brush's
 * PNG icon, keyed by brush id.
 */
package com.dalvavel.concepts.di

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.Gson
import com.dalvavel.concepts.brushes.AssetsBrushPackLoader
import com.dalvavel.concepts.brushes.BrushPackLoader
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.extensions.loadPngFromAsset
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object BrushesModule {

    @Provides
    @Singleton
    fun provideBrushPacks(brushPackLoader: BrushPackLoader) = brushPackLoader.loadBrushPacks()

    @Provides
    @Singleton
    fun provideAssetsBrushPackLoader(
        @ApplicationContext context: Context,
        gson: Gson
    ) = AssetsBrushPackLoader(context.assets, gson)

    // Icons that fail to load are skipped.
    @Provides
    @Singleton
    fun provideToolIcons(
        @ApplicationContext context: Context,
        brushPacks: List<BrushPack>
    ): Map<BrushId, Bitmap> {
        // If two brushes share an id, the later icon overwrites the earlier one. With no packs, or
        // with no icon that loads, the map is empty.
        val icons = HashMap<BrushId, Bitmap>()
        brushPacks.forEach { pack ->
            pack.brushes.forEach { brush ->
                context.assets.loadPngFromAsset(brush.iconPath)?.let { icons[brush.id] = it }
            }
        }
        return icons
    }
}
