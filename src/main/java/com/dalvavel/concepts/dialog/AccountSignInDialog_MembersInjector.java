/*
 * Sets eight dependency fields on an AccountSignInDialog that already exists, rather than building
 * the dialog. The injector holds one provider per field. injectMembers asks each provider for a
 * value in turn and passes it to the matching static inject method, which assigns the field
 * directly. The static methods need no injector instance, so a caller can set one field on its
 * own.
 */
package com.dalvavel.concepts.dialog;

import com.dalvavel.concepts.account.dialog.AccountAlertDialogs;
import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.AccountsViewModel;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.support.UserSupport;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Holds no state besides the eight final providers set at construction, so one injector can fill
 * any number of dialogs.
 */
public final class AccountSignInDialog_MembersInjector implements MembersInjector<AccountSignInDialog> {
  private final Provider<AppViewModel> appViewModelProvider;

  private final Provider<AccountAlertDialogs> accountAlertDialogsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<UserSupport> userSupportProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AccountsViewModel> accountViewModelProvider;

  private final Provider<FragmentsViewModel> fragmentsViewModelProvider;

  private final Provider<ColorStates> colorStatesProvider;

  /**
   * Stores each provider as given, with no null check. A null provider only fails later, when
   * injectMembers calls get on it.
   */
  public AccountSignInDialog_MembersInjector(Provider<AppViewModel> appViewModelProvider,
      Provider<AccountAlertDialogs> accountAlertDialogsProvider,
      Provider<Analytics> analyticsProvider, Provider<UserSupport> userSupportProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AccountsViewModel> accountViewModelProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<ColorStates> colorStatesProvider) {
    this.appViewModelProvider = appViewModelProvider;
    this.accountAlertDialogsProvider = accountAlertDialogsProvider;
    this.analyticsProvider = analyticsProvider;
    this.userSupportProvider = userSupportProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.accountViewModelProvider = accountViewModelProvider;
    this.fragmentsViewModelProvider = fragmentsViewModelProvider;
    this.colorStatesProvider = colorStatesProvider;
  }

  /**
   * Returns the new injector under the MembersInjector interface. The arguments are passed
   * straight through, so their order must match the constructor's.
   */
  public static MembersInjector<AccountSignInDialog> create(
      Provider<AppViewModel> appViewModelProvider,
      Provider<AccountAlertDialogs> accountAlertDialogsProvider,
      Provider<Analytics> analyticsProvider, Provider<UserSupport> userSupportProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AccountsViewModel> accountViewModelProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<ColorStates> colorStatesProvider) {
    return new AccountSignInDialog_MembersInjector(appViewModelProvider, accountAlertDialogsProvider, analyticsProvider, userSupportProvider, accountRepositoryProvider, accountViewModelProvider, fragmentsViewModelProvider, colorStatesProvider);
  }

  /**
   * Calls get on every provider once per call, in field order, and assigns each result. Calling
   * this twice on one dialog asks each provider again and overwrites all eight fields; whether the
   * second value is the same object depends on how the provider is bound. Null values from a
   * provider are assigned without a check.
   */
  @Override
  public void injectMembers(AccountSignInDialog instance) {
    injectAppViewModel(instance, appViewModelProvider.get());
    injectAccountAlertDialogs(instance, accountAlertDialogsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUserSupport(instance, userSupportProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectAccountViewModel(instance, accountViewModelProvider.get());
    injectFragmentsViewModel(instance, fragmentsViewModelProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
  }

  /**
   * Each static inject method writes one field and nothing else, with no null check and no read of
   * the old value.
   */
  public static void injectAppViewModel(AccountSignInDialog instance, AppViewModel appViewModel) {
    instance.appViewModel = appViewModel;
  }

  public static void injectAccountAlertDialogs(AccountSignInDialog instance,
      AccountAlertDialogs accountAlertDialogs) {
    instance.accountAlertDialogs = accountAlertDialogs;
  }

  public static void injectAnalytics(AccountSignInDialog instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserSupport(AccountSignInDialog instance, UserSupport userSupport) {
    instance.userSupport = userSupport;
  }

  public static void injectAccountRepository(AccountSignInDialog instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectAccountViewModel(AccountSignInDialog instance,
      AccountsViewModel accountViewModel) {
    instance.accountViewModel = accountViewModel;
  }

  public static void injectFragmentsViewModel(AccountSignInDialog instance,
      FragmentsViewModel fragmentsViewModel) {
    instance.fragmentsViewModel = fragmentsViewModel;
  }

  /**
   * This is the last field set. Adding a field needs a new provider field, a constructor and
   * create parameter, and a get call in injectMembers.
   */
  public static void injectColorStates(AccountSignInDialog instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }
}
