/*
 * Builds an AccountsViewModel for Dagger from an AccountRepository and a QuestionnaireModel. get
 * reads both providers, repository first, and passes the values through the static
 * provideAccountsViewModel to AccountsModule.INSTANCE.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.AccountsViewModel;
import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountsModule_ProvideAccountsViewModelFactory implements Factory<AccountsViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<QuestionnaireModel> questionnaireModelProvider;

  /**
   * Only create calls this constructor; both providers are kept as given for later get calls.
   */
  private AccountsModule_ProvideAccountsViewModelFactory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<QuestionnaireModel> questionnaireModelProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.questionnaireModelProvider = questionnaireModelProvider;
  }

  @Override
  public AccountsViewModel get() {
    // Each call asks the module again, so whether the same view model comes back depends on the
    // module method, not on this factory.
    return provideAccountsViewModel(accountRepositoryProvider.get(), questionnaireModelProvider.get());
  }

  public static AccountsModule_ProvideAccountsViewModelFactory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<QuestionnaireModel> questionnaireModelProvider) {
    return new AccountsModule_ProvideAccountsViewModelFactory(accountRepositoryProvider, questionnaireModelProvider);
  }

  public static AccountsViewModel provideAccountsViewModel(
      AccountRepository accountRepository, QuestionnaireModel questionnaireModel) {
    // A null from the module method raises NullPointerException here, so callers of get never see
    // null.
    return Preconditions.checkNotNullFromProvides(AccountsModule.INSTANCE.provideAccountsViewModel(accountRepository, questionnaireModel));
  }
}
