/*
 * Sets the three dependencies of NewsletterDialogFragment by assigning its fields directly: the
 * sign-up view model, the account repository and the links helper. injectMembers asks each
 * provider once and assigns the fields in a fixed order. The static inject methods can also set a
 * single field without going through a provider.
 */
package com.dalvavel.concepts.newsletter;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.support.ConceptsLinks;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NewsletterDialogFragment_MembersInjector implements MembersInjector<NewsletterDialogFragment> {
  private final Provider<NewsletterSignUpViewModel> newsletterSignUpViewModelProvider;

  private final Provider<AccountRepository> accountsRepositoryProvider;

  private final Provider<ConceptsLinks> conceptsLinksProvider;

  /**
   * The fields hold providers rather than values, so each injectMembers call fetches the
   * dependencies anew from them.
   */
  private NewsletterDialogFragment_MembersInjector(
      Provider<NewsletterSignUpViewModel> newsletterSignUpViewModelProvider,
      Provider<AccountRepository> accountsRepositoryProvider,
      Provider<ConceptsLinks> conceptsLinksProvider) {
    this.newsletterSignUpViewModelProvider = newsletterSignUpViewModelProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.conceptsLinksProvider = conceptsLinksProvider;
  }

  @Override
  public void injectMembers(NewsletterDialogFragment instance) {
    // The fields are assigned one after another. If a provider throws, the fields before it are
    // already set and the later ones are not.
    injectNewsletterSignUpViewModel(instance, newsletterSignUpViewModelProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectConceptsLinks(instance, conceptsLinksProvider.get());
  }

  public static MembersInjector<NewsletterDialogFragment> create(
      Provider<NewsletterSignUpViewModel> newsletterSignUpViewModelProvider,
      Provider<AccountRepository> accountsRepositoryProvider,
      Provider<ConceptsLinks> conceptsLinksProvider) {
    return new NewsletterDialogFragment_MembersInjector(newsletterSignUpViewModelProvider, accountsRepositoryProvider, conceptsLinksProvider);
  }

  public static void injectNewsletterSignUpViewModel(NewsletterDialogFragment instance,
      NewsletterSignUpViewModel newsletterSignUpViewModel) {
    // These are plain field assignments, so the fragment's fields must be visible in this package.
    // No null check is made.
    instance.newsletterSignUpViewModel = newsletterSignUpViewModel;
  }

  public static void injectAccountsRepository(NewsletterDialogFragment instance,
      AccountRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectConceptsLinks(NewsletterDialogFragment instance,
      ConceptsLinks conceptsLinks) {
    instance.conceptsLinks = conceptsLinks;
  }
}
