/*
 * Provides the trial state: a nullable ReverseTrial, plus a Trials object built from it and the
 * reengagement active flow. ReverseTrial reaches the clock, the first-install flag and persisted
 * user preferences only through lambdas. It uses those lambdas to read and record its start and
 * whether the user is excluded. When the injected hasReverseTrial Boolean is false, the provider
 * yields null and Trials receives null.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.interstitial.model.Trials
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.reengagement.ReengagementStateModel
import com.dalvavel.concepts.reversetrial.ReverseTrial
import com.dalvavel.concepts.storage.Versioning

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.util.Date

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object TrialsModule {
    @Provides
    @Singleton
    fun provideTrials(
        reengagementStateModel: ReengagementStateModel,
        reverseTrial: ReverseTrial?
    ) = Trials(
        reverseTrial,
        reengagementStateModel.reengagementActiveFlow
    )

    /**
     * The ReverseTrial is always constructed, and takeIf then discards it when hasReverseTrial is
     * false; as a singleton, that choice is made once per process. getStart and setStart use the
     * same two keys, so a start saved by setStart is what getStart later returns. With nothing
     * saved, getStart returns 0 to 0.
     */
    @Provides
    @Singleton
    fun provideReverseTrial(
        userPreferences: UserPreferences,
        versioning: Versioning,
        hasReverseTrial: Boolean
    ): ReverseTrial? =
        ReverseTrial(
            dateNow = { Date() },
            isCleanInstall = versioning.isFirstInstall,
            getStart = {
                userPreferences.loadLong(
                    "v90ioknwfmlsdknf",
                    0
                ) to userPreferences.loadInt("gibuv04ioknflsdkv", 0)
            },
            setStart = { time: Long, version: Int ->
                userPreferences.saveLong("v90ioknwfmlsdknf", time)
                userPreferences.saveInt("gibuv04ioknflsdkv", version)
            },
            isExcludedUser = { userPreferences.loadBool("fi8y89oijk3fncsdv", false) },
            excludeUser = {
                userPreferences.saveBool("fi8y89oijk3fncsdv", true)
            }
        ).takeIf { hasReverseTrial }
}
