package com.dalvavel.concepts.di

import android.content.Context

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.dalvavel.concepts.store.PurchasesStorage
import com.dalvavel.concepts.store.appinchina.AppInChinaApi

import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.schedulers.Schedulers

import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@dagger.Module
object AppInChinaApiModule {
    @Provides
    @Singleton
    fun providesAppInChinaApi(): AppInChinaApi {
        // Rx calls subscribe on the io scheduler by default, so callers need not add subscribeOn.
        // Response bodies are parsed with Gson. The "concepts.appinchina.baseUrl" setting points
        // the client at another server (a stand-in on this machine); the real address is the default.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("concepts.appinchina.baseUrl") ?: "https://api.appinchinaservices.com")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(
                        RxJava2CallAdapterFactory
                                .createWithScheduler(Schedulers.io())
                )
                .build()
                .create(AppInChinaApi::class.java)
    }

    @Provides
    @Singleton
    fun providesPurchasesStorage(@ApplicationContext context: Context): PurchasesStorage {
        return PurchasesStorage(context)
    }
}
