/*
 * Supplies singleton analytics, diagnostics, user rating and prompt-state objects to the Dagger
 * graph. It builds them from the shared UserPreferences, the application Context and an Engine.
 * Analytics is taken from Engine and passed into UsageAnalytics and AppAnalytics. UserRating,
 * built here, is passed into UsageAnalytics and ReengagementStateModel. Because each provider is
 * @Singleton, values read at construction, such as the install date, are taken only once.
 */
package com.dalvavel.concepts.di

import android.content.Context
import com.dalvavel.concepts.BugsnagImplementation
import com.dalvavel.concepts.analytics.AppAnalytics
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.analytics.UsageAnalytics
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AppDiagnostics
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.reengagement.ReengagementStateModel
import com.dalvavel.concepts.reminder.model.PurchaseReminderStateModel
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.utility.getInstallDate
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class QualityModule {

    @Provides
    @Singleton
    fun provideAnalytics(engine: Engine): Analytics = engine.analytics

    @Provides
    @Singleton
    fun provideBugsnag(
        @ApplicationContext context: Context,
        userPrefs: UserPreferences,
        startupBehavior: Startup,
        @UserId userId: String
    ): BugsnagImplementation = BugsnagImplementation(
        context,
        userPrefs,
        startupBehavior,
        userId,
        "production"
    )


    /**
     * The recorder is read from the singleton BugsnagImplementation. Injecting it therefore forces
     * that object and all of its dependencies to be built first.
     */
    @Provides
    @Singleton
    fun provideBugsnagStateRecorder(bugsnagImplementation: BugsnagImplementation): BugsnagStateRecorder =
        bugsnagImplementation.stateRecorder

    @Provides
    @Singleton
    fun provideAppDiagnostics(): AppDiagnostics = AppDiagnostics()


    /**
     * logData forwards each event and params pair to Analytics.logEvent. UsageAnalytics therefore
     * receives only a function, not the Analytics type itself.
     */
    @Provides
    @Singleton
    fun provideUsageAnalytics(
        @ApplicationContext context: Context,
        userPrefs: UserPreferences,
        userRating: UserRating,
        analytics: Analytics
    ): UsageAnalytics = UsageAnalytics(
        userPrefs = userPrefs,
        userRating = userRating,
        playInstallDate = context.getInstallDate(),
        logData = { event, params -> analytics.logEvent(event, params) }
    )

    @Provides
    @Singleton
    fun provideAppAnalytics(
        analytics: Analytics,
        userPrefs: UserPreferences
    ): AppAnalytics = AppAnalytics(
        analytics = analytics,
        userPreferences = userPrefs
    )

    @Provides
    @Singleton
    fun provideUserRating(
        @ApplicationContext context: Context,
        userPrefs: UserPreferences
    ): UserRating = UserRating(context, 3, 5, userPrefs)

    /**
     * featureEnabled is fixed to false here, while PurchaseReminderStateModel below is built with
     * enabled set to true. Both state models are then handed to InterstitialRules in RulesModule.
     */
    @Provides
    @Singleton
    fun provideReengagementStateModel(
        userPrefs: UserPreferences,
        userRating: UserRating
    ): ReengagementStateModel = ReengagementStateModel(
        userPrefs = userPrefs,
        userRating = userRating,
        featureEnabled = false
    )

    @Provides
    @Singleton
    fun providePurchaseReminderStateModel(
        userPrefs: UserPreferences
    ): PurchaseReminderStateModel = PurchaseReminderStateModel(
        userPreferences = userPrefs,
        enabled = true
    )
}
