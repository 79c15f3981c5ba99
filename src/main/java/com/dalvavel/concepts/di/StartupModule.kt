/*
 * Provides the startup-related singletons: a LastDrawing store backed by UserPreferences, the
 * current WhatsNew descriptor, the reverse-trial Boolean and the Startup objects. StartupRules is
 * built in RulesModule from LastDrawing and WhatsNew. It is then wrapped by Startup, which
 * QualityModule passes to BugsnagImplementation.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.storage.model.LastDrawing
import com.dalvavel.concepts.support.LaunchStartup
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.support.StartupRules
import com.dalvavel.concepts.whatsnew.model.FeatureRequirement
import com.dalvavel.concepts.whatsnew.model.WhatsNew
import dagger.Module
import dagger.Provides
import java.util.Locale
import javax.inject.Singleton

@Module
class StartupModule {

    /**
     * Each lambda adapts one UserPreferences call and supplies fixed fallback values for the
     * loads. LastDrawing therefore depends only on these functions.
     */
    @Provides
    @Singleton
    fun provideLastDrawing(userPrefs: UserPreferences): LastDrawing = LastDrawing(
        loadString = { key -> userPrefs.loadString(key, "") },
        saveString = { key, string -> userPrefs.saveString(key, string) },
        loadInt = { key -> userPrefs.loadInt(key, 0) },
        saveInt = { key, int -> userPrefs.saveInt(key, int) }
    )

    @Provides
    @Singleton
    fun provideWhatsNewVersion(): WhatsNew = WhatsNew(
        versionCode = 250900000,
        featureRequirement = FeatureRequirement.Free,
        showMiniStore = false
    )

    /**
     * This Boolean has no qualifier, so every unqualified Boolean injection receives this value,
     * including hasReverseTrial in RulesModule.
     */
    @Provides
    @Singleton
    fun provideHasReverseTrial(locale: Locale): Boolean {
        val isTrialCountry = listOf("GB", "CA", "AU", "US").any { locale.country.uppercase() == it }
        // Reverse trial is currently disabled regardless of country.
        return false
    }

    @Provides
    @Singleton
    fun provideStartup(startupRules: StartupRules): Startup = Startup(startupRules)

    /**
     * Uses the same two UserPreferences methods as StartupRules, so both act on shared one-off
     * event state.
     */
    @Provides
    @Singleton
    fun provideLaunchStartup(userPrefs: UserPreferences): LaunchStartup = LaunchStartup(
        shouldRunOneOffEvent = userPrefs::shouldRunOneOffEvent,
        clearOneOffEvent = userPrefs::clearOneOffEvent
    )
}
