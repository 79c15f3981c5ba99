/*
 * Hilt_AccountSignInDialog casts its component to this to inject the dialog.
 */
package com.dalvavel.concepts.dialog;

public interface AccountSignInDialog_GeneratedInjector {
  void injectAccountSignInDialog(AccountSignInDialog accountSignInDialog);
}
