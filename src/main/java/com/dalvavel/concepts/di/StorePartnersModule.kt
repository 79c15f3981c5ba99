/*
 * Binds the store's payment interfaces to the China implementations: AliPayHandler to
 * ChinaAlipayHandler and WechatFacade to WechatProduction. StoreModule provides both of these as
 * singletons.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.store.AliPayHandler
import com.dalvavel.concepts.store.ChinaAlipayHandler
import com.dalvavel.concepts.store.WechatFacade
import com.dalvavel.concepts.store.WechatProduction

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class StorePartnersModule {
    @Binds
    abstract fun bindsAlipayHandler(impl: ChinaAlipayHandler): AliPayHandler

    @Binds
    abstract fun bindsWechatFacade(impl: WechatProduction): WechatFacade
}
