package com.dalvavel.concepts.di;

import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.reengagement.ReengagementViewModel;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Bound to the InterstitialModule given at construction. Each get() resolves the store source
 * before analytics, then asks that module again.
 */
public final class InterstitialModule_ProvideReengagementViewModelFactory implements Factory<ReengagementViewModel> {
  private final InterstitialModule module;

  private final Provider<StoreSubscriptionSource> storeSourceProvider;

  private final Provider<Analytics> analyticsProvider;

  public InterstitialModule_ProvideReengagementViewModelFactory(InterstitialModule module,
      Provider<StoreSubscriptionSource> storeSourceProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.storeSourceProvider = storeSourceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ReengagementViewModel get() {
    return provideReengagementViewModel(module, storeSourceProvider.get(), analyticsProvider.get());
  }

  public static InterstitialModule_ProvideReengagementViewModelFactory create(
      InterstitialModule module, Provider<StoreSubscriptionSource> storeSourceProvider,
      Provider<Analytics> analyticsProvider) {
    return new InterstitialModule_ProvideReengagementViewModelFactory(module, storeSourceProvider, analyticsProvider);
  }

  /**
   * Arguments follow the module method's order: store source, then analytics. A null result raises
   * an exception instead of being returned.
   */
  public static ReengagementViewModel provideReengagementViewModel(InterstitialModule instance,
      StoreSubscriptionSource storeSource, Analytics analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideReengagementViewModel(storeSource, analytics));
  }
}
