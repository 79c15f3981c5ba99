/*
 * Supplies a WhatsNewViewModel to Dagger by gathering five dependencies from providers and passing
 * them to the InterstitialModule instance this factory holds. get() reads the providers, then the
 * static provide method calls the module and turns a null return into an exception. No value is
 * cached, so every get() call repeats the lookups and goes through the module again.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.store.StoreContentConfiguration;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.whatsnew.model.WhatsNew;
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InterstitialModule_ProvideWhatsNewViewModelFactory implements Factory<WhatsNewViewModel> {
  private final InterstitialModule module;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<WhatsNew> whatsNewProvider;

  private final Provider<Connectivity> connectivityProvider;

  private final Provider<StoreSubscriptionSource> storeSourceProvider;

  private final Provider<StoreContentConfiguration> storeContentConfigurationProvider;

  /**
   * Private, so create() is the only way to build one. It passes all six arguments through in the
   * same order as the fields below.
   */
  private InterstitialModule_ProvideWhatsNewViewModelFactory(InterstitialModule module,
      Provider<Upgrades> upgradesProvider, Provider<WhatsNew> whatsNewProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<StoreSubscriptionSource> storeSourceProvider,
      Provider<StoreContentConfiguration> storeContentConfigurationProvider) {
    this.module = module;
    this.upgradesProvider = upgradesProvider;
    this.whatsNewProvider = whatsNewProvider;
    this.connectivityProvider = connectivityProvider;
    this.storeSourceProvider = storeSourceProvider;
    this.storeContentConfigurationProvider = storeContentConfigurationProvider;
  }

  @Override
  public WhatsNewViewModel get() {
    // Java evaluates arguments left to right, so upgrades is fetched first and
    // storeContentConfiguration last. If any provider throws, later providers are not read and the
    // module method is never reached.
    return provideWhatsNewViewModel(module, upgradesProvider.get(), whatsNewProvider.get(), connectivityProvider.get(), storeSourceProvider.get(), storeContentConfigurationProvider.get());
  }

  public static InterstitialModule_ProvideWhatsNewViewModelFactory create(InterstitialModule module,
      Provider<Upgrades> upgradesProvider, Provider<WhatsNew> whatsNewProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<StoreSubscriptionSource> storeSourceProvider,
      Provider<StoreContentConfiguration> storeContentConfigurationProvider) {
    return new InterstitialModule_ProvideWhatsNewViewModelFactory(module, upgradesProvider, whatsNewProvider, connectivityProvider, storeSourceProvider, storeContentConfigurationProvider);
  }

  /**
   * Can be called without a factory instance by a caller that already holds the five values. It
   * still throws if the module returns null.
   */
  public static WhatsNewViewModel provideWhatsNewViewModel(InterstitialModule instance,
      Upgrades upgrades, WhatsNew whatsNew, Connectivity connectivity,
      StoreSubscriptionSource storeSource, StoreContentConfiguration storeContentConfiguration) {
    return Preconditions.checkNotNullFromProvides(instance.provideWhatsNewViewModel(upgrades, whatsNew, connectivity, storeSource, storeContentConfiguration));
  }
}
