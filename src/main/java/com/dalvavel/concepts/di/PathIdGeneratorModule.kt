/*
 * Offers two singleton IdGenerators. The one qualified @Named("counter") yields sequential IDs,
 * and the unqualified one yields random UUIDs.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.storage.filesystem.IdGenerator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.UUID
import javax.inject.Named
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object PathIdGeneratorModule {

    @Singleton
    @Provides
    @Named("counter")
    fun provideUUIDGenerator(): IdGenerator {
        return object : IdGenerator {
            /**
             * The counter is held in memory and shared by drawing and other IDs. For example,
             * "a.concepts" gives D000000000, then "b" gives F000000001, and the count restarts at
             * 0 whenever the singleton is rebuilt.
             */
            private var counter = 0

            override fun createNewId(path: String): String {
                // Drawings get a "D" prefix, everything else "F", followed by a zero-padded counter
                return String.format(
                    (if (path.endsWith(".concepts")) "D" else "F") + "%09d",
                    counter++
                )
            }
        }
    }

    @Singleton
    @Provides
    fun provideRandomGenerator(): IdGenerator {
        return object : IdGenerator {
            /**
             * The path is ignored, and each call returns a new random UUID string.
             */
            override fun createNewId(path: String): String = UUID.randomUUID().toString()
        }
    }
}
