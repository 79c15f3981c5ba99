/*
 * Builds the two rule objects that decide what runs at startup and which interstitial may show.
 * They combine preference access, version checks and the WhatsNew version code. Both rule objects
 * share the WhatsNew and Versioning bindings. StartupRules also takes the unqualified Boolean from
 * StartupModule as its hasReverseTrial value.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.interstitial.model.InterstitialRules
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.reengagement.ReengagementStateModel
import com.dalvavel.concepts.reminder.model.PurchaseReminderStateModel
import com.dalvavel.concepts.reversetrial.ReverseTrial
import com.dalvavel.concepts.storage.Versioning
import com.dalvavel.concepts.storage.model.LastDrawing
import com.dalvavel.concepts.support.StartupRules
import com.dalvavel.concepts.whatsnew.model.WhatsNew
import com.dalvavel.concepts.whatsnew.model.WhatsNewConditions
import dagger.Module
import dagger.Provides
import java.util.Date
import javax.inject.Singleton

@Module
object RulesModule {

    /**
     * recentlyUpdated is computed once, when the singleton is created. getDate, by contrast,
     * returns a new Date on each call, so each call sees the current time. The update flag stays
     * unchanged for the component's lifetime.
     */
    @Provides
    @Singleton
    fun provideInterstitialRules(
        userPreferences: UserPreferences,
        versioning: Versioning,
        userRating: UserRating,
        whatsNew: WhatsNew,
        purchaseReminderStateModel: PurchaseReminderStateModel,
        reengagementStateModel: ReengagementStateModel,
        reverseTrial: ReverseTrial?
    ): InterstitialRules = InterstitialRules(
        whatsNewConditions = WhatsNewConditions(whatsNew.versionCode),
        userPreferences = userPreferences,
        userRating = userRating,
        recentlyUpdated = versioning.isUpdate(),
        getDate = { Date() },
        purchaseReminderStateModel = purchaseReminderStateModel,
        reengagementStateModel = reengagementStateModel,
        reverseTrial = reverseTrial
    )

    /**
     * shouldRunOneOffEvent and clearOneOffEvent are passed as bound method references, so
     * StartupRules calls straight into this UserPreferences instance.
     */
    @Provides
    @Singleton
    fun provideStartupRules(
        userPrefs: UserPreferences,
        lastDrawing: LastDrawing,
        versioning: Versioning,
        whatsNew: WhatsNew,
        hasReverseTrial: Boolean
    ): StartupRules = StartupRules(
        isUpdate = versioning.isUpdate(),
        lastDrawing = lastDrawing,
        currentWhatsNewVersionCode = whatsNew.versionCode,
        hasReverseTrial = hasReverseTrial,
        shouldRunOneOffEvent = userPrefs::shouldRunOneOffEvent,
        clearOneOffEvent = userPrefs::clearOneOffEvent
    )
}
