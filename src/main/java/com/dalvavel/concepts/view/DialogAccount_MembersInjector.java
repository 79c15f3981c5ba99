/*
 * Fills five fields of a DialogAccount: a connectivity flow, the accounts view model, user
 * support, the terms and privacy listener, and the Activity. injectMembers reads each provider
 * once, in that order, and passes the value to a static setter that assigns the field. This means
 * the fields must be visible in this package.
 */
package com.dalvavel.concepts.view;

import android.app.Activity;

import com.dalvavel.concepts.accounts.AccountsViewModel;
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener;
import com.dalvavel.concepts.support.UserSupport;
import com.dalvavel.concepts.utility.Connectivity;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class DialogAccount_MembersInjector implements MembersInjector<DialogAccount> {
  /**
   * Provides the Flow object; connectivity is observed only when the dialog collects it.
   */
  private final Provider<Flow<Connectivity.ConnectionAvailability>> connectivityFlowProvider;

  private final Provider<AccountsViewModel> viewModelProvider;

  private final Provider<UserSupport> userSupportProvider;

  private final Provider<TermsPrivacyListener> termsPrivacyListenerProvider;

  /**
   * Yields the Activity bound in the injecting component, and the dialog then holds a direct
   * reference to it.
   */
  private final Provider<Activity> activityProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers.
   */
  public DialogAccount_MembersInjector(
      Provider<Flow<Connectivity.ConnectionAvailability>> connectivityFlowProvider,
      Provider<AccountsViewModel> viewModelProvider, Provider<UserSupport> userSupportProvider,
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<Activity> activityProvider) {
    this.connectivityFlowProvider = connectivityFlowProvider;
    this.viewModelProvider = viewModelProvider;
    this.userSupportProvider = userSupportProvider;
    this.termsPrivacyListenerProvider = termsPrivacyListenerProvider;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<DialogAccount> create(
      Provider<Flow<Connectivity.ConnectionAvailability>> connectivityFlowProvider,
      Provider<AccountsViewModel> viewModelProvider, Provider<UserSupport> userSupportProvider,
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<Activity> activityProvider) {
    return new DialogAccount_MembersInjector(connectivityFlowProvider, viewModelProvider, userSupportProvider, termsPrivacyListenerProvider, activityProvider);
  }

  @Override
  public void injectMembers(DialogAccount instance) {
    // The order is fixed; if a get throws, the fields after it keep their old values.
    injectConnectivityFlow(instance, connectivityFlowProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectUserSupport(instance, userSupportProvider.get());
    injectTermsPrivacyListener(instance, termsPrivacyListenerProvider.get());
    injectActivity(instance, activityProvider.get());
  }

  public static void injectConnectivityFlow(DialogAccount instance,
      Flow<Connectivity.ConnectionAvailability> connectivityFlow) {
    instance.connectivityFlow = connectivityFlow;
  }

  public static void injectViewModel(DialogAccount instance, AccountsViewModel viewModel) {
    // The view model arrives through its provider like any other dependency, so its lifetime
    // follows that binding, not this setter.
    instance.viewModel = viewModel;
  }

  public static void injectUserSupport(DialogAccount instance, UserSupport userSupport) {
    instance.userSupport = userSupport;
  }

  public static void injectTermsPrivacyListener(DialogAccount instance,
      TermsPrivacyListener termsPrivacyListener) {
    instance.termsPrivacyListener = termsPrivacyListener;
  }

  public static void injectActivity(DialogAccount instance, Activity activity) {
    // Direct assignment that replaces any earlier Activity reference.
    instance.activity = activity;
  }
}
