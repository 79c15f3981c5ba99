/*
 * Gives an existing OnboardingStoreSubscriptionsFragment its view model, data and service objects
 * by assigning its fields directly. create captures one provider per field. injectMembers then
 * asks each provider for a value and forwards it to a static setter, one per field. A setter can
 * also be called on its own to replace a single dependency. Nothing is constructed here: the
 * fragment must already exist, and its fields stay unset until injectMembers or a setter runs.
 */
package com.dalvavel.concepts.store;

import com.dalvavel.concepts.common.model.BrushPack;
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.support.Startup;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.List;

public final class OnboardingStoreSubscriptionsFragment_MembersInjector implements MembersInjector<OnboardingStoreSubscriptionsFragment> {
  /**
   * Providers are held rather than values, so separate injectMembers calls may receive different
   * objects, depending on each binding.
   */
  private final Provider<OnboardingStoreViewModel> viewModelProvider;

  private final Provider<List<BrushPack>> brushPacksProvider;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<Connectivity> connectivityProvider;

  private final Provider<TermsPrivacyListener> termsPrivacyListenerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Startup> startupProvider;

  /**
   * The constructor is private, so create is the only way to obtain an injector, and it passes the
   * seven providers through in the same order.
   */
  private OnboardingStoreSubscriptionsFragment_MembersInjector(
      Provider<OnboardingStoreViewModel> viewModelProvider,
      Provider<List<BrushPack>> brushPacksProvider, Provider<Upgrades> upgradesProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<Analytics> analyticsProvider, Provider<Startup> startupProvider) {
    this.viewModelProvider = viewModelProvider;
    this.brushPacksProvider = brushPacksProvider;
    this.upgradesProvider = upgradesProvider;
    this.connectivityProvider = connectivityProvider;
    this.termsPrivacyListenerProvider = termsPrivacyListenerProvider;
    this.analyticsProvider = analyticsProvider;
    this.startupProvider = startupProvider;
  }

  public static MembersInjector<OnboardingStoreSubscriptionsFragment> create(
      Provider<OnboardingStoreViewModel> viewModelProvider,
      Provider<List<BrushPack>> brushPacksProvider, Provider<Upgrades> upgradesProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<Analytics> analyticsProvider, Provider<Startup> startupProvider) {
    return new OnboardingStoreSubscriptionsFragment_MembersInjector(viewModelProvider, brushPacksProvider, upgradesProvider, connectivityProvider, termsPrivacyListenerProvider, analyticsProvider, startupProvider);
  }

  @Override
  public void injectMembers(OnboardingStoreSubscriptionsFragment instance) {
    // The view model is assigned first and Startup last. A provider that throws midway leaves the
    // fields before it set and those after it untouched.
    injectViewModel(instance, viewModelProvider.get());
    injectBrushPacks(instance, brushPacksProvider.get());
    injectUpgrades(instance, upgradesProvider.get());
    injectConnectivity(instance, connectivityProvider.get());
    injectTermsPrivacyListener(instance, termsPrivacyListenerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectStartup(instance, startupProvider.get());
  }

  public static void injectViewModel(OnboardingStoreSubscriptionsFragment instance,
      OnboardingStoreViewModel viewModel) {
    // The assignment is unconditional and replaces any earlier value, null included.
    instance.viewModel = viewModel;
  }

  public static void injectBrushPacks(OnboardingStoreSubscriptionsFragment instance,
      List<BrushPack> brushPacks) {
    // The list is stored as the same reference that was passed in, with no copy made here, so
    // later changes to it show through the fragment.
    instance.brushPacks = brushPacks;
  }

  public static void injectUpgrades(OnboardingStoreSubscriptionsFragment instance,
      Upgrades upgrades) {
    instance.upgrades = upgrades;
  }

  public static void injectConnectivity(OnboardingStoreSubscriptionsFragment instance,
      Connectivity connectivity) {
    instance.connectivity = connectivity;
  }

  public static void injectTermsPrivacyListener(OnboardingStoreSubscriptionsFragment instance,
      TermsPrivacyListener termsPrivacyListener) {
    instance.termsPrivacyListener = termsPrivacyListener;
  }

  public static void injectAnalytics(OnboardingStoreSubscriptionsFragment instance,
      Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectStartup(OnboardingStoreSubscriptionsFragment instance,
      Startup startup) {
    // Startup is the last value written by injectMembers, so once it is non-null after a full
    // injection, every earlier field has also been assigned.
    instance.startup = startup;
  }
}
