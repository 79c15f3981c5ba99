package com.dalvavel.concepts.di

import androidx.work.Configuration
import dagger.Module
import dagger.Provides

@Module
object WorkerModule {

    /**
     * Plain default WorkManager configuration, with no custom worker factory or other settings.
     */
    @Provides
    fun provideWorkerConfiguration(): Configuration {
        return Configuration.Builder()
            .build()
    }
}
