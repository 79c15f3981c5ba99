/*
 * Dagger module for the upgrade and store layer. It builds one Upgrades from the store, accounts,
 * coupons, a Bytebot state flow, caching and trials, then passes that same instance into both
 * store view models. Every provider is @Singleton, so each component builds one instance of each
 * result and shares it. The two view models get connectivity in different forms: the onboarding
 * one takes the availability Flow directly, while StoreViewModel reads connectionAvailability from
 * a Connectivity object.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.accounts.CouponRepository
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.interstitial.model.Trials
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.store.Bytebot
import com.dalvavel.concepts.store.Caching
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.StoreContentConfiguration
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.store.model.StoreViewModel
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf

@Module
object UpgradesModule {

    @Provides
    @Singleton
    fun provideUpgrades(
        store: Store,
        accountRepository: AccountRepository,
        couponRepository: CouponRepository,
        bytebot: MutableStateFlow<Bytebot.BytebotState>,
        caching: Caching,
        trials: Trials
    ): Upgrades {
        return Upgrades(
            store, accountRepository, couponRepository,
            bytebot, caching, trials
        )
    }

    @Provides
    @Singleton
    fun provideSubscriptionsConfig(store: Store): Store.SubscriptionsConfig {
        // Called once per component; because of the singleton scope, every injection site gets
        // this same config object.
        return store.subscriptionsConfig()
    }

    @Provides
    @Singleton
    fun provideOnboardingStoreViewModel(
        couponRepository: CouponRepository,
        upgrades: Upgrades,
        brushPacks: List<@JvmSuppressWildcards BrushPack>,
        connectivity: Flow<Connectivity.ConnectionAvailability>,
        storeContentConfiguration: StoreContentConfiguration
    ): OnboardingStoreViewModel {
        // The constructor order differs from the parameter order: couponRepository goes third,
        // after brushPacks.
        return OnboardingStoreViewModel(
            upgrades, brushPacks, couponRepository, storeContentConfiguration, connectivity
        )
    }


    @Provides
    @Singleton
    fun providesStoreViewModel(
        analytics: Analytics,
        upgrades: Upgrades,
        connectivity: Connectivity,
        accountRepository: AccountRepository,
        couponRepository: CouponRepository,
        trials: Trials?,
        storeSource: StoreSubscriptionSource,
        storeContentConfiguration: StoreContentConfiguration
    ): StoreViewModel {
        // StoreViewModel gets flows and a function, not the source objects. If trials is null,
        // remaining days becomes a flow that emits a single null. couponRepository::redeemCoupon
        // is bound to this repository instance.
        return StoreViewModel(
            storeSource,
            upgrades.featuresFlow,
            accountRepository.licenseSourceFlow,
            upgrades.freeTrialTypeFlow(),
            trials?.remainingDaysFlow ?: flowOf(null),
            analytics,
            storeContentConfiguration,
            connectivity.connectionAvailability,
            couponRepository::redeemCoupon
        )
    }
}
