/*
 * Exposes the account status as a Flow<UserAccountStatus> for Dagger. On every get call it asks
 * AccountsModule.INSTANCE, using an AccountRepository taken from the stored provider.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.UserAccountStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class AccountsModule_ProvideAccountStateFactory implements Factory<Flow<UserAccountStatus>> {
  /**
   * Read once per get; the factory adds no scoping of its own.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  private AccountsModule_ProvideAccountStateFactory(
      Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public Flow<UserAccountStatus> get() {
    return provideAccountState(accountRepositoryProvider.get());
  }

  public static AccountsModule_ProvideAccountStateFactory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AccountsModule_ProvideAccountStateFactory(accountRepositoryProvider);
  }

  /**
   * Usable without a factory when the repository is already at hand. Throws NullPointerException
   * if the module yields null instead of a flow.
   */
  public static Flow<UserAccountStatus> provideAccountState(
      AccountRepository accountRepository) {
    return Preconditions.checkNotNullFromProvides(AccountsModule.INSTANCE.provideAccountState(accountRepository));
  }
}
