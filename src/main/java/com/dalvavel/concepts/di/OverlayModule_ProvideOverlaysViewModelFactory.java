/*
 * Builds the OverlaysViewModel from Analytics, an XRFeature and the AccountRepository, using the
 * OverlayModule instance passed to create. get resolves the three providers and hands their values
 * to the static provideOverlaysViewModel, which calls the module and null-checks the result. Each
 * get calls the module method again, so any sharing of one view model must come from scoping
 * outside this class.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.dialog.OverlaysViewModel;
import com.dalvavel.concepts.features.xr.XRFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OverlayModule_ProvideOverlaysViewModelFactory implements Factory<OverlaysViewModel> {
  private final OverlayModule module;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<XRFeature> xrFeatureProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private OverlayModule_ProvideOverlaysViewModelFactory(OverlayModule module,
      Provider<Analytics> analyticsProvider, Provider<XRFeature> xrFeatureProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.xrFeatureProvider = xrFeatureProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public OverlaysViewModel get() {
    // Java evaluates these arguments left to right: analytics first, then xrFeature, then
    // accountRepository. If an earlier provider throws, the later ones are never called.
    return provideOverlaysViewModel(module, analyticsProvider.get(), xrFeatureProvider.get(), accountRepositoryProvider.get());
  }

  public static OverlayModule_ProvideOverlaysViewModelFactory create(OverlayModule module,
      Provider<Analytics> analyticsProvider, Provider<XRFeature> xrFeatureProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new OverlayModule_ProvideOverlaysViewModelFactory(module, analyticsProvider, xrFeatureProvider, accountRepositoryProvider);
  }

  public static OverlaysViewModel provideOverlaysViewModel(OverlayModule instance,
      Analytics analytics, XRFeature xrFeature, AccountRepository accountRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideOverlaysViewModel(analytics, xrFeature, accountRepository));
  }
}
