/*
 * Binds AppDiagnostics as the implementation supplied wherever the graph injects Diagnostics.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.core.AppDiagnostics
import com.dalvavel.concepts.core.Diagnostics
import dagger.Binds
import dagger.Module

@Module
abstract class ErrorModule {
    @Binds
    abstract fun bindDiagnostics(appDiagnostics: AppDiagnostics): Diagnostics
}
