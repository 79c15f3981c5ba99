/*
 * Components cast to this interface to inject dependencies into AccountSignedOutView.
 */
package com.dalvavel.concepts.accounts.view;

public interface AccountSignedOutView_GeneratedInjector {
  void injectAccountSignedOutView(AccountSignedOutView accountSignedOutView);
}
