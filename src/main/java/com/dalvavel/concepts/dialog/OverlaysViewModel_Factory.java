/*
 * Builds OverlaysViewModel instances from three providers: analytics, the account repository, and
 * the XR feature. get calls each provider once and passes the three values to newInstance, which
 * runs the view model constructor. So every get call returns a new OverlaysViewModel. create wraps
 * the providers without constructing anything, and newInstance can be called directly with values
 * already in hand.
 */
package com.dalvavel.concepts.dialog;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.features.xr.XRFeature;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OverlaysViewModel_Factory implements Factory<OverlaysViewModel> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<XRFeature> xrFeatureProvider;

  public OverlaysViewModel_Factory(Provider<Analytics> analyticsProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<XRFeature> xrFeatureProvider) {
    this.analyticsProvider = analyticsProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.xrFeatureProvider = xrFeatureProvider;
  }

  @Override
  public OverlaysViewModel get() {
    // The providers are read in constructor-argument order, and a new OverlaysViewModel is made on
    // every call, with no caching here.
    return newInstance(analyticsProvider.get(), accountRepositoryProvider.get(), xrFeatureProvider.get());
  }

  public static OverlaysViewModel_Factory create(Provider<Analytics> analyticsProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<XRFeature> xrFeatureProvider) {
    return new OverlaysViewModel_Factory(analyticsProvider, accountRepositoryProvider, xrFeatureProvider);
  }

  // Passes its arguments straight to the constructor, in the same order and without null checks.
  public static OverlaysViewModel newInstance(Analytics analytics,
      AccountRepository accountRepository, XRFeature xrFeature) {
    return new OverlaysViewModel(analytics, accountRepository, xrFeature);
  }
}
