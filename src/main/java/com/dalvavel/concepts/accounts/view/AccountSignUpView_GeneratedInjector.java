/*
 * Components cast to this interface to inject dependencies into AccountSignUpView.
 */
package com.dalvavel.concepts.accounts.view;

public interface AccountSignUpView_GeneratedInjector {
  void injectAccountSignUpView(AccountSignUpView accountSignUpView);
}
