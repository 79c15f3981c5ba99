/*
 * Sets the colorStates field of an AccountSignUpView from a Dagger provider. create wraps the
 * provider, and injectMembers asks it for a value on every call and hands it to injectColorStates,
 * which writes the field directly.
 */
package com.dalvavel.concepts.accounts.view;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountSignUpView_MembersInjector implements MembersInjector<AccountSignUpView> {
  private final Provider<ColorStates> colorStatesProvider;

  private AccountSignUpView_MembersInjector(Provider<ColorStates> colorStatesProvider) {
    this.colorStatesProvider = colorStatesProvider;
  }

  @Override
  public void injectMembers(AccountSignUpView instance) {
    // The provider is queried at each call, so whether views share one ColorStates depends on how
    // it is bound.
    injectColorStates(instance, colorStatesProvider.get());
  }

  public static MembersInjector<AccountSignUpView> create(
      Provider<ColorStates> colorStatesProvider) {
    return new AccountSignUpView_MembersInjector(colorStatesProvider);
  }

  @InjectedFieldSignature("com.dalvavel.concepts.accounts.view.AccountSignUpView.colorStates")
  public static void injectColorStates(AccountSignUpView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }
}
