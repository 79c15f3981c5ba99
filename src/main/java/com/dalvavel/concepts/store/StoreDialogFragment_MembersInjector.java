/*
 * Gives an existing StoreDialogFragment five dependencies by direct field assignment. create
 * stores one provider per field. injectMembers reads each provider once and passes the value to
 * the matching static setter, and each setter can also be called alone to set a single field. The
 * fragment must already exist, and nothing here checks for null.
 */
package com.dalvavel.concepts.store;

import com.dalvavel.concepts.store.model.StoreViewModel;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.support.UserSupport;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StoreDialogFragment_MembersInjector implements MembersInjector<StoreDialogFragment> {
  /**
   * This provider and viewModelProvider supply two different view model types. Only the
   * StoreViewModel goes into the viewModel field.
   */
  private final Provider<FragmentsViewModel> fragmentsViewModelProvider;

  private final Provider<ConceptsLinks> conceptsLinksProvider;

  private final Provider<StoreViewModel> viewModelProvider;

  private final Provider<UserSupport> userSupportProvider;

  private final Provider<Upgrades> upgradesProvider;

  /**
   * Instances come only from create, which forwards its five providers in the same order.
   */
  private StoreDialogFragment_MembersInjector(
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<ConceptsLinks> conceptsLinksProvider, Provider<StoreViewModel> viewModelProvider,
      Provider<UserSupport> userSupportProvider, Provider<Upgrades> upgradesProvider) {
    this.fragmentsViewModelProvider = fragmentsViewModelProvider;
    this.conceptsLinksProvider = conceptsLinksProvider;
    this.viewModelProvider = viewModelProvider;
    this.userSupportProvider = userSupportProvider;
    this.upgradesProvider = upgradesProvider;
  }

  public static MembersInjector<StoreDialogFragment> create(
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<ConceptsLinks> conceptsLinksProvider, Provider<StoreViewModel> viewModelProvider,
      Provider<UserSupport> userSupportProvider, Provider<Upgrades> upgradesProvider) {
    return new StoreDialogFragment_MembersInjector(fragmentsViewModelProvider, conceptsLinksProvider, viewModelProvider, userSupportProvider, upgradesProvider);
  }

  @Override
  public void injectMembers(StoreDialogFragment instance) {
    // Fields are set in the fixed order shown. If one provider throws, the fields before it are
    // already assigned and the later ones keep their previous values.
    injectFragmentsViewModel(instance, fragmentsViewModelProvider.get());
    injectConceptsLinks(instance, conceptsLinksProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectUserSupport(instance, userSupportProvider.get());
    injectUpgrades(instance, upgradesProvider.get());
  }

  public static void injectFragmentsViewModel(StoreDialogFragment instance,
      FragmentsViewModel fragmentsViewModel) {
    instance.fragmentsViewModel = fragmentsViewModel;
  }

  public static void injectConceptsLinks(StoreDialogFragment instance,
      ConceptsLinks conceptsLinks) {
    instance.conceptsLinks = conceptsLinks;
  }

  public static void injectViewModel(StoreDialogFragment instance, StoreViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectUserSupport(StoreDialogFragment instance, UserSupport userSupport) {
    instance.userSupport = userSupport;
  }

  /**
   * Whether this Upgrades is the same object other fragments receive depends on the provider's
   * binding.
   */
  public static void injectUpgrades(StoreDialogFragment instance, Upgrades upgrades) {
    instance.upgrades = upgrades;
  }
}
