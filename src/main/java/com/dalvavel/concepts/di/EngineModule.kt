/*
 * Builds the native engine, the document-indexing folder and the stylus manager as app-wide
 * singletons. The native library must be loaded before the engine object is created and
 * initialized. The stylus manager is built from whatever Engine binding the graph supplies,
 * reading that engine's stylusManager, so it depends on an engine being available first.
 */
package com.dalvavel.concepts.di

import android.content.Context
import com.dalvavel.concepts.core.AppPlatform
import com.dalvavel.concepts.core.AppPreferences
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.core.NativeEngine
import com.dalvavel.concepts.document.AppDocumentFileSource
import com.dalvavel.concepts.stylus.AppStylusManager
import com.dalvavel.concepts.utility.loadNativeLibrary
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Singleton

@Module
object EngineModule {
    @Singleton
    @Provides
    fun provideNativeEngine(
        @ApplicationContext context: Context,
        platform: AppPlatform,
        documentFileSource: AppDocumentFileSource,
    ): NativeEngine {
        // Must run before NativeEngine is constructed or initialized, since its native calls need
        // the loaded library.
        loadNativeLibrary(context, "Core", "2026.04.5")
        val engine = NativeEngine()
        // Receives the cache directory once and the files directory twice, all as absolute paths.
        engine.initialize(
            context,
            platform,
            documentFileSource,
            "app.example",
            context.cacheDir.absolutePath,
            context.filesDir.absolutePath,
            context.filesDir.absolutePath,
        )
        return engine
    }

    @Singleton
    @Provides
    fun providesDocumentIndexWorkingFolder(@ApplicationContext context: Context): File {
        // Only the File object is made here, and nothing creates the directory on disk.
        return File(context.filesDir, "document_indexing")
    }

    @Provides
    @Singleton
    fun provideAppStylusManager(
        @ApplicationContext context: Context,
        engine: Engine,
        appPreferences: AppPreferences,
    ): AppStylusManager {
        // Wraps the engine's own stylus manager together with the app preferences.
        return AppStylusManager(context, engine.stylusManager, appPreferences)
    }
}
