/*
 * Supplies a Flow<NewsletterSignUpState> to Dagger, taken from AccountsModule.INSTANCE given an
 * AccountRepository. get fetches the repository from its provider each time and routes it through
 * the static provideEngineAccountEmailState.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.NewsletterSignUpState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class AccountsModule_ProvideEngineAccountEmailStateFactory implements Factory<Flow<NewsletterSignUpState>> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private AccountsModule_ProvideEngineAccountEmailStateFactory(
      Provider<AccountRepository> accountRepositoryProvider) {
    // Stored as given, with no null check.
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public Flow<NewsletterSignUpState> get() {
    return provideEngineAccountEmailState(accountRepositoryProvider.get());
  }

  public static AccountsModule_ProvideEngineAccountEmailStateFactory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AccountsModule_ProvideEngineAccountEmailStateFactory(accountRepositoryProvider);
  }

  /**
   * This class neither collects nor wraps the returned flow. A null result throws
   * NullPointerException instead of being returned.
   */
  public static Flow<NewsletterSignUpState> provideEngineAccountEmailState(
      AccountRepository accountRepository) {
    return Preconditions.checkNotNullFromProvides(AccountsModule.INSTANCE.provideEngineAccountEmailState(accountRepository));
  }
}
