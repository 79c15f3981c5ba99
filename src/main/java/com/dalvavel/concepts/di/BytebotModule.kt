/*
 * Supplies a BytebotNoOp wherever Bytebot is injected. The binding is unscoped, so each request
 * creates a new instance.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.store.Bytebot
import com.dalvavel.concepts.store.BytebotNoOp
import dagger.Module
import dagger.Provides

@Module
object BytebotModule {
    @Provides
    fun providesBytebot(): Bytebot {
        return BytebotNoOp()
    }
}
