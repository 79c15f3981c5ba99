/*
 * Builds the OnboardingStoreViewModel from coupons, upgrades, a list of brush packs, a
 * connectivity flow and store content configuration, using UpgradesModule's shared instance. The
 * five providers are stored once through create and queried again on every get(). The static
 * provideOnboardingStoreViewModel then forwards the values to the module and rejects a null result
 * with a NullPointerException. The Upgrades argument is the same type that
 * UpgradesModule_ProvideUpgradesFactory produces.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.CouponRepository;
import com.dalvavel.concepts.common.model.BrushPack;
import com.dalvavel.concepts.store.StoreContentConfiguration;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class UpgradesModule_ProvideOnboardingStoreViewModelFactory implements Factory<OnboardingStoreViewModel> {
  private final Provider<CouponRepository> couponRepositoryProvider;

  private final Provider<Upgrades> upgradesProvider;

  /**
   * This factory passes the list on exactly as the provider returns it, with no filtering here.
   */
  private final Provider<List<BrushPack>> brushPacksProvider;

  /**
   * Connectivity arrives as a Flow of ConnectionAvailability values, not as the Connectivity
   * object that the store view model factory takes.
   */
  private final Provider<Flow<Connectivity.ConnectionAvailability>> connectivityProvider;

  private final Provider<StoreContentConfiguration> storeContentConfigurationProvider;

  private UpgradesModule_ProvideOnboardingStoreViewModelFactory(
      Provider<CouponRepository> couponRepositoryProvider, Provider<Upgrades> upgradesProvider,
      Provider<List<BrushPack>> brushPacksProvider,
      Provider<Flow<Connectivity.ConnectionAvailability>> connectivityProvider,
      Provider<StoreContentConfiguration> storeContentConfigurationProvider) {
    this.couponRepositoryProvider = couponRepositoryProvider;
    this.upgradesProvider = upgradesProvider;
    this.brushPacksProvider = brushPacksProvider;
    this.connectivityProvider = connectivityProvider;
    this.storeContentConfigurationProvider = storeContentConfigurationProvider;
  }

  @Override
  public OnboardingStoreViewModel get() {
    // Each call queries all five providers in parameter order, so a failure inside any provider
    // surfaces here before the module runs.
    return provideOnboardingStoreViewModel(couponRepositoryProvider.get(), upgradesProvider.get(), brushPacksProvider.get(), connectivityProvider.get(), storeContentConfigurationProvider.get());
  }

  public static UpgradesModule_ProvideOnboardingStoreViewModelFactory create(
      Provider<CouponRepository> couponRepositoryProvider, Provider<Upgrades> upgradesProvider,
      Provider<List<BrushPack>> brushPacksProvider,
      Provider<Flow<Connectivity.ConnectionAvailability>> connectivityProvider,
      Provider<StoreContentConfiguration> storeContentConfigurationProvider) {
    return new UpgradesModule_ProvideOnboardingStoreViewModelFactory(couponRepositoryProvider, upgradesProvider, brushPacksProvider, connectivityProvider, storeContentConfigurationProvider);
  }

  /**
   * Static, so callers that hold the dependencies can build the view model without a factory
   * instance; it applies the same null check as get().
   */
  public static OnboardingStoreViewModel provideOnboardingStoreViewModel(
      CouponRepository couponRepository, Upgrades upgrades, List<BrushPack> brushPacks,
      Flow<Connectivity.ConnectionAvailability> connectivity,
      StoreContentConfiguration storeContentConfiguration) {
    return Preconditions.checkNotNullFromProvides(UpgradesModule.INSTANCE.provideOnboardingStoreViewModel(couponRepository, upgrades, brushPacks, connectivity, storeContentConfiguration));
  }
}
