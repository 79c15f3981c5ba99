/*
 * Supplies the termsPrivacyListener field of an AccountSignedOutView through Dagger. create stores
 * the provider, and injectMembers fetches one listener per call and passes it to
 * injectTermsPrivacyListener, which assigns the field with no null check.
 */
package com.dalvavel.concepts.accounts.view;

import com.dalvavel.concepts.common.privacy.TermsPrivacyListener;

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
public final class AccountSignedOutView_MembersInjector implements MembersInjector<AccountSignedOutView> {
  private final Provider<TermsPrivacyListener> termsPrivacyListenerProvider;

  private AccountSignedOutView_MembersInjector(
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider) {
    this.termsPrivacyListenerProvider = termsPrivacyListenerProvider;
  }

  @Override
  public void injectMembers(AccountSignedOutView instance) {
    // A fresh get per call means each injected view receives whatever the binding yields, shared
    // or new.
    injectTermsPrivacyListener(instance, termsPrivacyListenerProvider.get());
  }

  public static MembersInjector<AccountSignedOutView> create(
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider) {
    return new AccountSignedOutView_MembersInjector(termsPrivacyListenerProvider);
  }

  @InjectedFieldSignature("com.dalvavel.concepts.accounts.view.AccountSignedOutView.termsPrivacyListener")
  public static void injectTermsPrivacyListener(AccountSignedOutView instance,
      TermsPrivacyListener termsPrivacyListener) {
    // Being static, this assignment can be called without a provider instance, with any listener
    // the caller supplies.
    instance.termsPrivacyListener = termsPrivacyListener;
  }
}
