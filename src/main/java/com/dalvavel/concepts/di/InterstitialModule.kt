/*
 * Builds, for Dagger, a set of screen view models and the analytics wrappers they take, drawing on
 * Upgrades, StoreSubscriptionSource, store configuration, connectivity and user preferences.
 * Several providers share one pattern: the trial length is derived by mapping
 * Upgrades.freeTrialTypeFlow() through duration(), and StoreSubscriptionSource is passed through
 * unchanged. None of the providers carries a scope annotation, so each injection builds a fresh
 * instance, and each call opens its own mapped flow.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.accounts.NewsletterSignUpState
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.interstitial.model.InterstitialRules
import com.dalvavel.concepts.newsletter.NewsletterSignUpViewModel
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.prefs.UserPreferencesValue
import com.dalvavel.concepts.reengagement.ReengagementAnalytics
import com.dalvavel.concepts.reengagement.ReengagementViewModel
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel
import com.dalvavel.concepts.reminder.model.SubscriptionReminderViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrial
import com.dalvavel.concepts.reversetrial.ReverseTrialAnalytics
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.store.StoreContentConfiguration
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.whatsnew.model.FeatureRequirement
import com.dalvavel.concepts.whatsnew.model.WhatsNew
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Module
class InterstitialModule {

    @Provides
    fun provideWhatsNewViewModel(
        upgrades: Upgrades,
        whatsNew: WhatsNew,
        connectivity: Connectivity,
        storeSource: StoreSubscriptionSource,
        storeContentConfiguration: StoreContentConfiguration
    ): WhatsNewViewModel {

        // True only when the entry requires FeatureRequirement.Subscription; any other requirement
        // yields false, and the value reaches the view model as isSubscriptionFeature.
        val subscriptionFree = whatsNew.featureRequirement == FeatureRequirement.Subscription

        // Only the trial flow is transformed here; the features flow and connection availability
        // are forwarded as Upgrades and Connectivity expose them.
        return WhatsNewViewModel(
            isSubscriptionFeature = subscriptionFree,
            showMiniStore = whatsNew.showMiniStore,
            iapResultsFlow = upgrades.featuresFlow,
            freeTrialDaysFlow = upgrades.freeTrialTypeFlow().map { it.duration() },
            storeContentConfiguration = storeContentConfiguration,
            connectionAvailability = connectivity.connectionAvailability,
            storeSource = storeSource
        )
    }

    /**
     * Both this provider and provideReverseTrialStartViewModel receive the
     * Flow<NewsletterSignUpState> binding.
     */
    @Provides
    fun provideNewsletterViewModel(
        accountEmailFlow: Flow<NewsletterSignUpState>
    ): NewsletterSignUpViewModel = NewsletterSignUpViewModel(accountEmailFlow)

    @Provides
    fun reengagementAnalytics(analytics: Analytics): ReengagementAnalytics = ReengagementAnalytics(analytics)

    /**
     * The newsletter argument comes from provideNewsletterViewModel. The preference wrapper stores
     * a boolean under "KeySurveySubmitted" with false as its default, and reads and writes it
     * through the loadBool and saveBool method references of UserPreferences.
     */
    @Provides
    fun provideReengagementViewModel(
        storeSource: StoreSubscriptionSource,
        analytics: ReengagementAnalytics,
        newsletter: NewsletterSignUpViewModel,
        userPreferences: UserPreferences
    ): ReengagementViewModel = ReengagementViewModel(
        storeSource,
        analytics,
        newsletter,
        UserPreferencesValue(
            "KeySurveySubmitted",
            false,
            userPreferences::saveBool,
            userPreferences::loadBool
        )
    )

    @Provides
    fun provideReverseTrialAnalytics(analytics: Analytics): ReverseTrialAnalytics =
        ReverseTrialAnalytics(analytics)

    /**
     * The promo id is fixed at ReverseTrial.CURRENT_PROMO_ID rather than injected, so every start
     * view model built here uses that same id.
     */
    @Provides
    fun provideReverseTrialStartViewModel(
        accountEmailFlow: Flow<NewsletterSignUpState>
    ): ReverseTrialStartViewModel = ReverseTrialStartViewModel(
        accountEmailFlow,
        ReverseTrial.CURRENT_PROMO_ID
    )

    @Provides
    fun provideReverseTrialEndViewModel(
        storeSource: StoreSubscriptionSource
    ): ReverseTrialEndViewModel = ReverseTrialEndViewModel(storeSource)

    @Provides
    fun provideInterstitialViewModel(
        interstitialRules: InterstitialRules
    ) = InterstitialViewModel(interstitialRules)

    /**
     * The type follows hideSubscription: when hideSubscription is true the reminder is built as
     * Essentials, when false as Subscriptions.
     */
    @Provides
    fun provideReminderViewModel(
        upgrades: Upgrades,
        storeSource: StoreSubscriptionSource,
        storeContentConfiguration: StoreContentConfiguration
    ) = PurchaseReminderViewModel(
        upgrades.freeTrialTypeFlow().map { it.duration() },
        storeSource,
        if (storeContentConfiguration.hideSubscription) PurchaseReminderViewModel.Type.Essentials else PurchaseReminderViewModel.Type.Subscriptions
    )

    /**
     * Unlike the purchase reminder, this one takes no type and no store configuration, only the
     * trial-length flow and the store source.
     */
    @Provides
    fun provideSubscriptionReminderViewModel(
        upgrades: Upgrades,
        storeSource: StoreSubscriptionSource
    ) = SubscriptionReminderViewModel(
        upgrades.freeTrialTypeFlow().map { it.duration() },
        storeSource
    )
}
