/*
 * Fills seven fields of a ReengagementDialogFragment from seven providers: two view models, the
 * store, upgrades, color states, an account repository and links. create wraps the providers in an
 * injector, and each injectMembers call asks every provider for one value. Each value goes to the
 * matching static inject method, which assigns it straight to the fragment's field. The fields
 * must be reachable from this package, because they are written directly rather than through
 * setters.
 */
package com.dalvavel.concepts.reengagement;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.newsletter.NewsletterSignUpViewModel;
import com.dalvavel.concepts.store.Store;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReengagementDialogFragment_MembersInjector implements MembersInjector<ReengagementDialogFragment> {
  // Providers are held instead of values, so each injectMembers call gets fresh get() results.
  // Whether those are new or shared objects depends on how each provider is bound.
  private final Provider<ReengagementViewModel> reengagementViewModelProvider;

  private final Provider<NewsletterSignUpViewModel> newsletterSignUpViewModelProvider;

  private final Provider<Store> storeProvider;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<AccountRepository> accountsRepositoryProvider;

  private final Provider<ConceptsLinks> conceptsLinksProvider;

  // Private: instances are made only through create, which takes the providers in this same order.
  private ReengagementDialogFragment_MembersInjector(
      Provider<ReengagementViewModel> reengagementViewModelProvider,
      Provider<NewsletterSignUpViewModel> newsletterSignUpViewModelProvider,
      Provider<Store> storeProvider, Provider<Upgrades> upgradesProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<AccountRepository> accountsRepositoryProvider,
      Provider<ConceptsLinks> conceptsLinksProvider) {
    this.reengagementViewModelProvider = reengagementViewModelProvider;
    this.newsletterSignUpViewModelProvider = newsletterSignUpViewModelProvider;
    this.storeProvider = storeProvider;
    this.upgradesProvider = upgradesProvider;
    this.colorStatesProvider = colorStatesProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.conceptsLinksProvider = conceptsLinksProvider;
  }

  @Override
  public void injectMembers(ReengagementDialogFragment instance) {
    // Fields are set in a fixed order. If a provider throws partway through, the earlier fields
    // stay assigned and the later ones are left unchanged.
    injectReengagementViewModel(instance, reengagementViewModelProvider.get());
    injectNewsletterSignUpViewModel(instance, newsletterSignUpViewModelProvider.get());
    injectStore(instance, storeProvider.get());
    injectUpgrades(instance, upgradesProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectConceptsLinks(instance, conceptsLinksProvider.get());
  }

  // Returns the injector typed only as MembersInjector, so callers depend on the interface rather
  // than this class.
  public static MembersInjector<ReengagementDialogFragment> create(
      Provider<ReengagementViewModel> reengagementViewModelProvider,
      Provider<NewsletterSignUpViewModel> newsletterSignUpViewModelProvider,
      Provider<Store> storeProvider, Provider<Upgrades> upgradesProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<AccountRepository> accountsRepositoryProvider,
      Provider<ConceptsLinks> conceptsLinksProvider) {
    return new ReengagementDialogFragment_MembersInjector(reengagementViewModelProvider, newsletterSignUpViewModelProvider, storeProvider, upgradesProvider, colorStatesProvider, accountsRepositoryProvider, conceptsLinksProvider);
  }

  // The annotation names the fully qualified field that this method writes.
  @InjectedFieldSignature("com.dalvavel.concepts.reengagement.ReengagementDialogFragment.reengagementViewModel")
  public static void injectReengagementViewModel(ReengagementDialogFragment instance,
      ReengagementViewModel reengagementViewModel) {
    // Plain assignment with no check: any value passed, null included, replaces the field.
    instance.reengagementViewModel = reengagementViewModel;
  }

  @InjectedFieldSignature("com.dalvavel.concepts.reengagement.ReengagementDialogFragment.newsletterSignUpViewModel")
  public static void injectNewsletterSignUpViewModel(ReengagementDialogFragment instance,
      NewsletterSignUpViewModel newsletterSignUpViewModel) {
    // Like the other static inject methods, this can be called alone to set one field without
    // building an injector.
    instance.newsletterSignUpViewModel = newsletterSignUpViewModel;
  }

  @InjectedFieldSignature("com.dalvavel.concepts.reengagement.ReengagementDialogFragment.store")
  public static void injectStore(ReengagementDialogFragment instance, Store store) {
    instance.store = store;
  }

  @InjectedFieldSignature("com.dalvavel.concepts.reengagement.ReengagementDialogFragment.upgrades")
  public static void injectUpgrades(ReengagementDialogFragment instance, Upgrades upgrades) {
    instance.upgrades = upgrades;
  }

  @InjectedFieldSignature("com.dalvavel.concepts.reengagement.ReengagementDialogFragment.colorStates")
  public static void injectColorStates(ReengagementDialogFragment instance,
      ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  @InjectedFieldSignature("com.dalvavel.concepts.reengagement.ReengagementDialogFragment.accountsRepository")
  public static void injectAccountsRepository(ReengagementDialogFragment instance,
      AccountRepository accountsRepository) {
    // The field is named accountsRepository, plural, while its type is AccountRepository; the
    // injected field signature uses the field's name.
    instance.accountsRepository = accountsRepository;
  }

  @InjectedFieldSignature("com.dalvavel.concepts.reengagement.ReengagementDialogFragment.conceptsLinks")
  public static void injectConceptsLinks(ReengagementDialogFragment instance,
      ConceptsLinks conceptsLinks) {
    // Last step of injectMembers; once it returns, all seven fields hold provider values.
    instance.conceptsLinks = conceptsLinks;
  }
}
