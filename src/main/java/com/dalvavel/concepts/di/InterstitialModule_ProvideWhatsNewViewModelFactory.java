package com.dalvavel.concepts.di;

import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.whatsnew.model.WhatsNew;
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds WhatsNewViewModel through the stored module instance on every get(). No result is kept
 * between calls.
 */
public final class InterstitialModule_ProvideWhatsNewViewModelFactory implements Factory<WhatsNewViewModel> {
  private final InterstitialModule module;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<WhatsNew> whatsNewProvider;

  private final Provider<Connectivity> connectivityProvider;

  private final Provider<StoreSubscriptionSource> storeSourceProvider;

  public InterstitialModule_ProvideWhatsNewViewModelFactory(InterstitialModule module,
      Provider<Upgrades> upgradesProvider, Provider<WhatsNew> whatsNewProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<StoreSubscriptionSource> storeSourceProvider) {
    this.module = module;
    this.upgradesProvider = upgradesProvider;
    this.whatsNewProvider = whatsNewProvider;
    this.connectivityProvider = connectivityProvider;
    this.storeSourceProvider = storeSourceProvider;
  }

  @Override
  public WhatsNewViewModel get() {
    // The four providers are resolved left to right on each call, so every view model receives
    // dependencies fetched at that moment.
    return provideWhatsNewViewModel(module, upgradesProvider.get(), whatsNewProvider.get(), connectivityProvider.get(), storeSourceProvider.get());
  }

  public static InterstitialModule_ProvideWhatsNewViewModelFactory create(
      InterstitialModule module, Provider<Upgrades> upgradesProvider,
      Provider<WhatsNew> whatsNewProvider, Provider<Connectivity> connectivityProvider,
      Provider<StoreSubscriptionSource> storeSourceProvider) {
    return new InterstitialModule_ProvideWhatsNewViewModelFactory(module, upgradesProvider, whatsNewProvider, connectivityProvider, storeSourceProvider);
  }

  public static WhatsNewViewModel provideWhatsNewViewModel(InterstitialModule instance,
      Upgrades upgrades, WhatsNew whatsNew, Connectivity connectivity,
      StoreSubscriptionSource storeSource) {
    // A null from the module method is rejected here with NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideWhatsNewViewModel(upgrades, whatsNew, connectivity, storeSource));
  }
}
