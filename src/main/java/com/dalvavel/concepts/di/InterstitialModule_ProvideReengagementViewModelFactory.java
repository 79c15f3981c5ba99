/*
 * Supplies ReengagementViewModel to the dependency graph by taking a StoreSubscriptionSource,
 * ReengagementAnalytics, NewsletterSignUpViewModel and UserPreferences from their providers and
 * passing them to InterstitialModule.provideReengagementViewModel. create builds the factory, and
 * get resolves the four dependencies on every call. The static provideReengagementViewModel makes
 * the module call and checks the result for null, so code that already holds the dependencies can
 * call it without providers.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.newsletter.NewsletterSignUpViewModel;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.reengagement.ReengagementAnalytics;
import com.dalvavel.concepts.reengagement.ReengagementViewModel;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InterstitialModule_ProvideReengagementViewModelFactory implements Factory<ReengagementViewModel> {
  /**
   * Receiver for every provideReengagementViewModel call; this one module instance is used for the
   * whole life of the factory.
   */
  private final InterstitialModule module;

  private final Provider<StoreSubscriptionSource> storeSourceProvider;

  private final Provider<ReengagementAnalytics> analyticsProvider;

  private final Provider<NewsletterSignUpViewModel> newsletterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Private, so instances come only from create, which takes the same five arguments in the same
   * order.
   */
  private InterstitialModule_ProvideReengagementViewModelFactory(InterstitialModule module,
      Provider<StoreSubscriptionSource> storeSourceProvider,
      Provider<ReengagementAnalytics> analyticsProvider,
      Provider<NewsletterSignUpViewModel> newsletterProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.storeSourceProvider = storeSourceProvider;
    this.analyticsProvider = analyticsProvider;
    this.newsletterProvider = newsletterProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ReengagementViewModel get() {
    // Asks all four providers again on each call, left to right in argument order, and caches
    // nothing here; whether two calls share a view model depends on the providers and the module
    // method.
    return provideReengagementViewModel(module, storeSourceProvider.get(), analyticsProvider.get(), newsletterProvider.get(), userPreferencesProvider.get());
  }

  public static InterstitialModule_ProvideReengagementViewModelFactory create(
      InterstitialModule module, Provider<StoreSubscriptionSource> storeSourceProvider,
      Provider<ReengagementAnalytics> analyticsProvider,
      Provider<NewsletterSignUpViewModel> newsletterProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new InterstitialModule_ProvideReengagementViewModelFactory(module, storeSourceProvider, analyticsProvider, newsletterProvider, userPreferencesProvider);
  }

  public static ReengagementViewModel provideReengagementViewModel(InterstitialModule instance,
      StoreSubscriptionSource storeSource, ReengagementAnalytics analytics,
      NewsletterSignUpViewModel newsletter, UserPreferences userPreferences) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null view model never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideReengagementViewModel(storeSource, analytics, newsletter, userPreferences));
  }
}
