/*
 * Supplies a Flow of EngineAccountState for dependency injection: get() takes an AccountRepository
 * from the stored provider and hands it to the singleton AccountsModule's provider method.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.EngineAccountState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class AccountsModule_ProvideEngineAccountStateFactory implements Factory<Flow<EngineAccountState>> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public AccountsModule_ProvideEngineAccountStateFactory(
      Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public Flow<EngineAccountState> get() {
    // The repository is requested on every call and nothing is cached here, so each get() yields
    // whatever the module method returns.
    return provideEngineAccountState(accountRepositoryProvider.get());
  }

  public static AccountsModule_ProvideEngineAccountStateFactory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AccountsModule_ProvideEngineAccountStateFactory(accountRepositoryProvider);
  }

  public static Flow<EngineAccountState> provideEngineAccountState(
      AccountRepository accountRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AccountsModule.INSTANCE.provideEngineAccountState(accountRepository));
  }
}
