/*
 * Derives a Flow<Boolean> from the Flow<UserAccountStatus> for Dagger. get takes the status flow
 * from its provider and passes it through the static provideAccountSignedIn to
 * AccountsModule.INSTANCE.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.UserAccountStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class AccountsModule_ProvideAccountSignedInFactory implements Factory<Flow<Boolean>> {
  private final Provider<Flow<UserAccountStatus>> userAccountStatusProvider;

  private AccountsModule_ProvideAccountSignedInFactory(
      Provider<Flow<UserAccountStatus>> userAccountStatusProvider) {
    this.userAccountStatusProvider = userAccountStatusProvider;
  }

  @Override
  public Flow<Boolean> get() {
    // The status flow is looked up afresh on each get, and no result is kept.
    return provideAccountSignedIn(userAccountStatusProvider.get());
  }

  public static AccountsModule_ProvideAccountSignedInFactory create(
      Provider<Flow<UserAccountStatus>> userAccountStatusProvider) {
    return new AccountsModule_ProvideAccountSignedInFactory(userAccountStatusProvider);
  }

  public static Flow<Boolean> provideAccountSignedIn(
      Flow<UserAccountStatus> userAccountStatus) {
    // The flow object is handed over without being collected here; a null return from the module
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AccountsModule.INSTANCE.provideAccountSignedIn(userAccountStatus));
  }
}
