/*
 * Creates the StoreViewModel by forwarding eight dependencies to UpgradesModule's shared instance:
 * analytics, upgrades, connectivity, the account and coupon repositories, trials, a subscription
 * source and content configuration. The factory keeps one provider per dependency, set once
 * through create. On every get() it queries them left to right, then calls the static
 * providesStoreViewModel. That method wraps the module call in checkNotNullFromProvides, so a null
 * view model fails with a NullPointerException at this point. Unlike the onboarding factory, it
 * takes Connectivity itself rather than a flow of availability values.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.CouponRepository;
import com.dalvavel.concepts.interstitial.model.Trials;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.store.StoreContentConfiguration;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;
import com.dalvavel.concepts.store.model.StoreViewModel;
import com.dalvavel.concepts.utility.Connectivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UpgradesModule_ProvidesStoreViewModelFactory implements Factory<StoreViewModel> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<Connectivity> connectivityProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  private final Provider<Trials> trialsProvider;

  /**
   * Supplies the StoreSubscriptionSource that the module receives as its seventh argument.
   */
  private final Provider<StoreSubscriptionSource> storeSourceProvider;

  private final Provider<StoreContentConfiguration> storeContentConfigurationProvider;

  private UpgradesModule_ProvidesStoreViewModelFactory(Provider<Analytics> analyticsProvider,
      Provider<Upgrades> upgradesProvider, Provider<Connectivity> connectivityProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<CouponRepository> couponRepositoryProvider, Provider<Trials> trialsProvider,
      Provider<StoreSubscriptionSource> storeSourceProvider,
      Provider<StoreContentConfiguration> storeContentConfigurationProvider) {
    this.analyticsProvider = analyticsProvider;
    this.upgradesProvider = upgradesProvider;
    this.connectivityProvider = connectivityProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
    this.trialsProvider = trialsProvider;
    this.storeSourceProvider = storeSourceProvider;
    this.storeContentConfigurationProvider = storeContentConfigurationProvider;
  }

  @Override
  public StoreViewModel get() {
    // The argument order mirrors providesStoreViewModel's parameters, and every parameter has a
    // distinct type, so a reordering would not compile.
    return providesStoreViewModel(analyticsProvider.get(), upgradesProvider.get(), connectivityProvider.get(), accountRepositoryProvider.get(), couponRepositoryProvider.get(), trialsProvider.get(), storeSourceProvider.get(), storeContentConfigurationProvider.get());
  }

  public static UpgradesModule_ProvidesStoreViewModelFactory create(
      Provider<Analytics> analyticsProvider, Provider<Upgrades> upgradesProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<CouponRepository> couponRepositoryProvider, Provider<Trials> trialsProvider,
      Provider<StoreSubscriptionSource> storeSourceProvider,
      Provider<StoreContentConfiguration> storeContentConfigurationProvider) {
    return new UpgradesModule_ProvidesStoreViewModelFactory(analyticsProvider, upgradesProvider, connectivityProvider, accountRepositoryProvider, couponRepositoryProvider, trialsProvider, storeSourceProvider, storeContentConfigurationProvider);
  }

  /**
   * Can be called directly with ready-made dependencies; it performs the same null check as get().
   */
  public static StoreViewModel providesStoreViewModel(Analytics analytics, Upgrades upgrades,
      Connectivity connectivity, AccountRepository accountRepository,
      CouponRepository couponRepository, Trials trials, StoreSubscriptionSource storeSource,
      StoreContentConfiguration storeContentConfiguration) {
    return Preconditions.checkNotNullFromProvides(UpgradesModule.INSTANCE.providesStoreViewModel(analytics, upgrades, connectivity, accountRepository, couponRepository, trials, storeSource, storeContentConfiguration));
  }
}
