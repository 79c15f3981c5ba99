/*
 * Produces an AccountRepository for Dagger by delegating to the AccountsModule singleton. The
 * factory keeps five providers, and get pulls one value from each of them. It hands those values
 * to the static provideAccountRepo, which forwards to AccountsModule.INSTANCE and checks the
 * result for null. The static method also serves callers that already hold the five dependencies
 * and need no providers.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.core.Engine;
import com.dalvavel.concepts.google.GoogleAccountWrapper;
import com.dalvavel.concepts.prefs.UserValueStore;
import com.dalvavel.concepts.support.UserSupport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountsModule_ProvideAccountRepoFactory implements Factory<AccountRepository> {
  private final Provider<Engine> engineProvider;

  private final Provider<UserSupport> userSupportProvider;

  private final Provider<UserValueStore> userStoreProvider;

  private final Provider<GoogleAccountWrapper> googleAccountWrapperProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Private, so instances come only from create; the providers are stored as given and are not
   * checked for null here.
   */
  private AccountsModule_ProvideAccountRepoFactory(Provider<Engine> engineProvider,
      Provider<UserSupport> userSupportProvider, Provider<UserValueStore> userStoreProvider,
      Provider<GoogleAccountWrapper> googleAccountWrapperProvider,
      Provider<Analytics> analyticsProvider) {
    this.engineProvider = engineProvider;
    this.userSupportProvider = userSupportProvider;
    this.userStoreProvider = userStoreProvider;
    this.googleAccountWrapperProvider = googleAccountWrapperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AccountRepository get() {
    // Arguments are fetched left to right, so any side effects in the providers happen in this
    // order. Nothing is cached, and each call asks the module again.
    return provideAccountRepo(engineProvider.get(), userSupportProvider.get(), userStoreProvider.get(), googleAccountWrapperProvider.get(), analyticsProvider.get());
  }

  public static AccountsModule_ProvideAccountRepoFactory create(Provider<Engine> engineProvider,
      Provider<UserSupport> userSupportProvider, Provider<UserValueStore> userStoreProvider,
      Provider<GoogleAccountWrapper> googleAccountWrapperProvider,
      Provider<Analytics> analyticsProvider) {
    return new AccountsModule_ProvideAccountRepoFactory(engineProvider, userSupportProvider, userStoreProvider, googleAccountWrapperProvider, analyticsProvider);
  }

  public static AccountRepository provideAccountRepo(Engine engine, UserSupport userSupport,
      UserValueStore userStore, GoogleAccountWrapper googleAccountWrapper, Analytics analytics) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null repository never enters the graph.
    return Preconditions.checkNotNullFromProvides(AccountsModule.INSTANCE.provideAccountRepo(engine, userSupport, userStore, googleAccountWrapper, analytics));
  }
}
