/*
 * Wires the store for the China build: Store resolves to ChinaStore, which is assembled from
 * AppInChinaApi, the WeChat and Alipay handlers, purchase storage and analytics. The
 * WechatProduction and ChinaAlipayHandler singletons created here are the concrete types that
 * StorePartnersModule binds to their interfaces. ChinaStore therefore receives these same
 * instances. StoreContentConfiguration is fixed with the China store name string and a row of
 * boolean flags.
 */
package com.dalvavel.concepts.di

import android.content.Context

import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.AppAnalytics
import com.dalvavel.concepts.store.AliPayHandler
import com.dalvavel.concepts.store.ChinaAlipayHandler
import com.dalvavel.concepts.store.ChinaStore
import com.dalvavel.concepts.store.PurchasesStorage
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.StoreContentConfiguration
import com.dalvavel.concepts.store.WechatFacade
import com.dalvavel.concepts.store.WechatProduction
import com.dalvavel.concepts.store.appinchina.AppInChinaApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object StoreModule {

    /**
     * The constructor order differs from this parameter list: wechatFacade is passed before
     * alipayHandler.
     */
    @Provides
    @Singleton
    fun providesStore(
        appInChinaApi: AppInChinaApi,
        alipayHandler: AliPayHandler,
        analytics: AppAnalytics,
        wechatFacade: WechatFacade,
        purchasesStorage: PurchasesStorage
    ): Store =
        ChinaStore(
            appInChinaApi,
            wechatFacade,
            alipayHandler,
            "YOUR_APP_KEY",
            "YOUR_APP_SECRET",
            purchasesStorage,
            analytics
        )

    @Provides
    @Singleton
    fun provideWechatProduction(@ApplicationContext context: Context): WechatProduction {
        // Created once with the application context, so the API object is not tied to any
        // activity.
        val api = WXAPIFactory.createWXAPI(context, context.packageName)
        return WechatProduction(api)
    }


    @Provides
    @Singleton
    fun provideAlipayHandlerProduction(): ChinaAlipayHandler {
        return ChinaAlipayHandler()
    }

    /**
     * The flags are positional, so their meaning depends entirely on the StoreContentConfiguration
     * constructor order; reordering that constructor changes this configuration silently.
     */
    @Provides
    @Singleton
    fun provideStoreContentConfiguration() =
        StoreContentConfiguration(
            R.string.store_name_china,
            true,
            true,
            false,
            false,
            false,
            false,
            true
        )
}
