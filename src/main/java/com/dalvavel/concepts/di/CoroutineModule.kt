/*
 * Provides one app-wide CoroutineScope running on Dispatchers.Default. Its SupervisorJob stops a
 * failing child from cancelling the scope or its sibling coroutines.
 */
package com.dalvavel.concepts.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
object CoroutineModule {
    @Provides
    @Singleton
    fun provideApplicationScope() = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
