/*
 * Builds a MiniStore for Dagger from Upgrades, a FragmentsViewModel, ConceptsLinks and
 * UserSupport, by way of the ActivityModule instance held in the factory. get reads the four
 * providers in that order. It passes the values to the static provideMiniStore, which invokes the
 * module and refuses a null result.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.store.MiniStore;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.support.UserSupport;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ActivityModule_ProvideMiniStoreFactory implements Factory<MiniStore> {
  private final ActivityModule module;

  private final Provider<Upgrades> upgradesProvider;

  /**
   * Read on every get call, so the MiniStore receives whatever FragmentsViewModel this provider
   * hands out at that moment.
   */
  private final Provider<FragmentsViewModel> fragmentsViewModelProvider;

  private final Provider<ConceptsLinks> conceptsLinksProvider;

  private final Provider<UserSupport> userSupportProvider;

  /**
   * Private, so create is the only way in; the five arguments are stored as given, without null
   * checks.
   */
  private ActivityModule_ProvideMiniStoreFactory(ActivityModule module,
      Provider<Upgrades> upgradesProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<ConceptsLinks> conceptsLinksProvider, Provider<UserSupport> userSupportProvider) {
    this.module = module;
    this.upgradesProvider = upgradesProvider;
    this.fragmentsViewModelProvider = fragmentsViewModelProvider;
    this.conceptsLinksProvider = conceptsLinksProvider;
    this.userSupportProvider = userSupportProvider;
  }

  @Override
  public MiniStore get() {
    // No caching: each call reads all four providers and calls the module again.
    return provideMiniStore(module, upgradesProvider.get(), fragmentsViewModelProvider.get(), conceptsLinksProvider.get(), userSupportProvider.get());
  }

  public static ActivityModule_ProvideMiniStoreFactory create(ActivityModule module,
      Provider<Upgrades> upgradesProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<ConceptsLinks> conceptsLinksProvider, Provider<UserSupport> userSupportProvider) {
    return new ActivityModule_ProvideMiniStoreFactory(module, upgradesProvider, fragmentsViewModelProvider, conceptsLinksProvider, userSupportProvider);
  }

  public static MiniStore provideMiniStore(ActivityModule instance, Upgrades upgrades,
      FragmentsViewModel fragmentsViewModel, ConceptsLinks conceptsLinks, UserSupport userSupport) {
    // Throws NullPointerException if provideMiniStore on the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMiniStore(upgrades, fragmentsViewModel, conceptsLinks, userSupport));
  }
}
