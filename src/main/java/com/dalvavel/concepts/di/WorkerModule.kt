package com.dalvavel.concepts.di

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.Module
import dagger.Provides

@Module
object WorkerModule {

    /**
     * Default WorkManager configuration whose worker factory is Hilt's, so workers get their
     * injected constructor arguments.
     */
    @Provides
    fun provideWorkerConfiguration(workerFactory: HiltWorkerFactory): Configuration {
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }
}
