/*
 * Assembles Upgrades from the store, account and coupon repositories, a mutable Bytebot state
 * flow, caching and trials, delegating construction to UpgradesModule's shared instance. create
 * captures six providers, and get() queries them in declared order. It passes the values to the
 * static provideUpgrades, which throws if the module returns null. Trials is the type built by
 * TrialsModule_ProvideTrialsFactory, and the resulting Upgrades type is consumed by both store
 * view model factories in this package.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.CouponRepository;
import com.dalvavel.concepts.interstitial.model.Trials;
import com.dalvavel.concepts.store.Bytebot;
import com.dalvavel.concepts.store.Caching;
import com.dalvavel.concepts.store.Store;
import com.dalvavel.concepts.store.Upgrades;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class UpgradesModule_ProvideUpgradesFactory implements Factory<Upgrades> {
  private final Provider<Store> storeProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  /**
   * Because this is a MutableStateFlow, whatever receives it can write Bytebot state as well as
   * read it; this factory hands the provider's flow object to the module unchanged.
   */
  private final Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotProvider;

  private final Provider<Caching> cachingProvider;

  private final Provider<Trials> trialsProvider;

  private UpgradesModule_ProvideUpgradesFactory(
      Provider<Store> storeProvider, Provider<AccountRepository> accountRepositoryProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotProvider,
      Provider<Caching> cachingProvider, Provider<Trials> trialsProvider) {
    this.storeProvider = storeProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
    this.bytebotProvider = bytebotProvider;
    this.cachingProvider = cachingProvider;
    this.trialsProvider = trialsProvider;
  }

  @Override
  public Upgrades get() {
    // Each call makes six provider lookups, in this argument order.
    return provideUpgrades(storeProvider.get(), accountRepositoryProvider.get(), couponRepositoryProvider.get(), bytebotProvider.get(), cachingProvider.get(), trialsProvider.get());
  }

  public static UpgradesModule_ProvideUpgradesFactory create(Provider<Store> storeProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotProvider, Provider<Caching> cachingProvider,
      Provider<Trials> trialsProvider) {
    return new UpgradesModule_ProvideUpgradesFactory(storeProvider, accountRepositoryProvider, couponRepositoryProvider, bytebotProvider, cachingProvider, trialsProvider);
  }

  /**
   * Static entry point that bypasses the providers and applies the same null check as get().
   */
  public static Upgrades provideUpgrades(Store store, AccountRepository accountRepository,
      CouponRepository couponRepository, MutableStateFlow<Bytebot.BytebotState> bytebot, Caching caching,
      Trials trials) {
    return Preconditions.checkNotNullFromProvides(UpgradesModule.INSTANCE.provideUpgrades(store, accountRepository, couponRepository, bytebot, caching, trials));
  }
}
